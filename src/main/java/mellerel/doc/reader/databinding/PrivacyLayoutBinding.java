/*
 * Binds the privacy_layout tree: a RelativeLayout root with two LinearLayouts and a WebView. Both
 * inflate overloads end in bind. bind checks d_back_btn, d_top_layout and webView in that order.
 * It either returns a binding holding all three or throws a NullPointerException naming the first
 * one not found.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class PrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dBackBtn;

  @NonNull
  public final LinearLayout dTopLayout;

  @NonNull
  public final WebView webView;

  private PrivacyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dBackBtn,
      @NonNull LinearLayout dTopLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.dBackBtn = dBackBtn;
    this.dTopLayout = dTopLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and the caller must
    // attach getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried, so later lookups are
    // skipped and only the first gap is reported.
    missingId: {
      id = R.id.d_back_btn;
      LinearLayout dBackBtn = (LinearLayout) rootView.findViewById(id);
      if (dBackBtn == null) {
        break missingId;
      }

      id = R.id.d_top_layout;
      LinearLayout dTopLayout = (LinearLayout) rootView.findViewById(id);
      if (dTopLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new PrivacyLayoutBinding((RelativeLayout) rootView, dBackBtn, dTopLayout, webView);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
