/*
 * Gives typed access to the d_pay_select_activity layout: a LinearLayout root holding two
 * ImageViews and one LinearLayout, each found by id. The inflate overloads produce the tree and
 * delegate to bind. bind checks the three lookups in turn and throws on the first that comes back
 * null; only when all succeed does it construct the binding.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DPaySelectActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dAlipayBut;

  @NonNull
  public final ImageView dGooglePayBut;

  @NonNull
  public final LinearLayout dPaySelectActivityBackBtn;

  /**
   * Private, so instances come only from bind, after all three views have been checked for null.
   */
  private DPaySelectActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView dAlipayBut,
      @NonNull ImageView dGooglePayBut, @NonNull LinearLayout dPaySelectActivityBackBtn) {
    this.rootView = rootView;
    this.dAlipayBut = dAlipayBut;
    this.dGooglePayBut = dGooglePayBut;
    this.dPaySelectActivityBackBtn = dPaySelectActivityBackBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPaySelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPaySelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by hand after inflation, so the returned view is always the layout
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.d_pay_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPaySelectActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.d_alipay_but;
      ImageView dAlipayBut = rootView.findViewById(id);
      if (dAlipayBut == null) {
        break missingId;
      }

      id = R.id.d_google_pay_but;
      // findViewById searches the root and its descendants and returns the first match. If an id
      // is duplicated inside the layout, whichever view the search reaches first is bound.
      ImageView dGooglePayBut = rootView.findViewById(id);
      if (dGooglePayBut == null) {
        break missingId;
      }

      id = R.id.d_pay_select_activity_back_btn;
      LinearLayout dPaySelectActivityBackBtn = rootView.findViewById(id);
      if (dPaySelectActivityBackBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even after all
      // three children were found.
      return new DPaySelectActivityBinding((LinearLayout) rootView, dAlipayBut, dGooglePayBut,
          dPaySelectActivityBackBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
