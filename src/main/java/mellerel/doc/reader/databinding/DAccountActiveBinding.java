/*
 * Binds the d_account_active layout, which puts a back-button container, a tips text view and a
 * resend text view under a LinearLayout root. The root is exposed a second time as main. inflate
 * inflates against an optional parent and delegates to bind. bind resolves the three children by
 * ID in order and returns only when all are present; otherwise it throws with the name of the
 * first missing one.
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

/**
 * Class association between view and layout
 */
@SuppressWarnings("all")
public final class DAccountActiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dAccountActiveActivityBackBtn;

  @NonNull
  public final TextView dActiveAccountTipsTv;

  @NonNull
  public final TextView dResendBtn;

  /**
   * Aliases rootView; both always refer to the same view, and holding it twice needs no extra
   * lookup.
   */
  @NonNull
  public final LinearLayout main;

  private DAccountActiveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dAccountActiveActivityBackBtn, @NonNull TextView dActiveAccountTipsTv,
      @NonNull TextView dResendBtn, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.dAccountActiveActivityBackBtn = dAccountActiveActivityBackBtn;
    this.dActiveAccountTipsTv = dActiveAccountTipsTv;
    this.dResendBtn = dResendBtn;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAccountActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAccountActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return the parent, so false keeps root as the
    // layout root that bind casts. The optional attach is done by hand below.
    View root = inflater.inflate(R.layout.d_account_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAccountActiveBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing view and falls through to the error below.
    int id;
    missingId: {
      // If this lookup fails, the tips and resend views are never searched. Fixing one missing ID
      // can therefore reveal the next one on a later run.
      LinearLayout dAccountActiveActivityBackBtn = rootView.findViewById(R.id.d_account_active_activity_back_btn);
      if (dAccountActiveActivityBackBtn == null) {
        id = R.id.d_account_active_activity_back_btn;
        break missingId;
      }
      TextView dActiveAccountTipsTv = rootView.findViewById(R.id.d_active_account_tips_tv);
      if (dActiveAccountTipsTv == null) {
        id = R.id.d_active_account_tips_tv;
        break missingId;
      }
      TextView dResendBtn = rootView.findViewById(R.id.d_resend_btn);
      if (dResendBtn == null) {
        id = R.id.d_resend_btn;
        break missingId;
      }
      // Taken from the root without a null check, so main can never be the reported missing view.
      LinearLayout main = (LinearLayout) rootView;
      return new DAccountActiveBinding((LinearLayout) rootView, dAccountActiveActivityBackBtn, dActiveAccountTipsTv, dResendBtn, main);
    }
    // getResourceName yields a name ending in id/d_resend_btn when only the last lookup fails. It
    // throws Resources.NotFoundException for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
