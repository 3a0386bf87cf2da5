/*
 * Wraps a web screen layout whose root is a LinearLayout holding a WebView and a second
 * LinearLayout, and gives typed access to them. Callers create it through either inflate overload,
 * and both end in bind, or they call bind directly on a view tree they already have. Bind is where
 * every lookup and check happens, so a constructed instance always holds non-null views.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DWebActivityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root: bind fills it by casting rootView itself rather than by
   * an ID lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout payBackImagebtn;

  @NonNull
  public final WebView webView;

  private DWebActivityViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull LinearLayout payBackImagebtn, @NonNull WebView webView) {
    this.rootView = rootView;
    this.main = main;
    this.payBackImagebtn = payBackImagebtn;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DWebActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DWebActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.d_web_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DWebActivityViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.pay_back_imagebtn;
      LinearLayout payBackImagebtn = rootView.findViewById(id);
      if (payBackImagebtn == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new DWebActivityViewBinding((LinearLayout) rootView, main, payBackImagebtn, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
