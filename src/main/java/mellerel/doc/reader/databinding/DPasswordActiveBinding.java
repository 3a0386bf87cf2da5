/*
 * Binds the d_password_active layout, a LinearLayout root with a tips text view, a back layout and
 * a resend text view. Inflation goes through bind, which finds the three children by ID and reuses
 * the root as main. It returns a holder whose final fields keep pointing at that one tree.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DPasswordActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dActiveAccountTipsTv;

  @NonNull
  public final LinearLayout dPasswordActiveBackBtn;

  @NonNull
  public final TextView dResendBtn;

  /**
   * Same object as rootView, supplied by bind from the root instead of an ID lookup.
   */
  @NonNull
  public final LinearLayout main;

  private DPasswordActiveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dActiveAccountTipsTv, @NonNull LinearLayout dPasswordActiveBackBtn,
      @NonNull TextView dResendBtn, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.dActiveAccountTipsTv = dActiveAccountTipsTv;
    this.dPasswordActiveBackBtn = dPasswordActiveBackBtn;
    this.dResendBtn = dResendBtn;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPasswordActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachment off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPasswordActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and adding the root by hand keeps the returned view equal to
    // the layout's root, which bind depends on.
    View root = inflater.inflate(R.layout.d_password_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPasswordActiveBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: tips text, back layout, resend text; id records the one being searched, so
    // a break reports it.
    missingId: {
      id = R.id.d_active_account_tips_tv;
      TextView dActiveAccountTipsTv = rootView.findViewById(id);
      if (dActiveAccountTipsTv == null) {
        break missingId;
      }

      id = R.id.d_password_active_back_btn;
      LinearLayout dPasswordActiveBackBtn = rootView.findViewById(id);
      if (dPasswordActiveBackBtn == null) {
        break missingId;
      }

      id = R.id.d_resend_btn;
      TextView dResendBtn = rootView.findViewById(id);
      if (dResendBtn == null) {
        break missingId;
      }

      // Cast, not lookup: a root that is not a LinearLayout throws ClassCastException even when
      // all three IDs exist.
      LinearLayout main = (LinearLayout) rootView;

      return new DPasswordActiveBinding((LinearLayout) rootView, dActiveAccountTipsTv,
          dPasswordActiveBackBtn, dResendBtn, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
