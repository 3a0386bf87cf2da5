/*
 * Provides typed fields for the d_modify_psw layout, rooted in a LinearLayout. It holds old and
 * new password fields, a back layout, a confirm text view, and an image with its wrapping layout.
 * Inflation through either overload ends in bind, which resolves six views by ID, reuses the root
 * as main and returns a holder; a missing view makes bind throw instead.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.ClearEditText;

import mellerel.doc.reader.R;

public final class DModifyPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText etNewPsw;

  @NonNull
  public final ClearEditText etOldPsw;

  @NonNull
  public final LinearLayout llBtnSettingBack;

  @NonNull
  public final TextView loginActivityLoginBtn;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView registerActivityPwdShow;

  @NonNull
  public final LinearLayout registerActivityPwdShowLayout;

  private DModifyPswBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etNewPsw,
      @NonNull ClearEditText etOldPsw, @NonNull LinearLayout llBtnSettingBack,
      @NonNull TextView loginActivityLoginBtn, @NonNull LinearLayout main,
      @NonNull ImageView registerActivityPwdShow,
      @NonNull LinearLayout registerActivityPwdShowLayout) {
    this.rootView = rootView;
    this.etNewPsw = etNewPsw;
    this.etOldPsw = etOldPsw;
    this.llBtnSettingBack = llBtnSettingBack;
    this.loginActivityLoginBtn = loginActivityLoginBtn;
    this.main = main;
    this.registerActivityPwdShow = registerActivityPwdShow;
    this.registerActivityPwdShowLayout = registerActivityPwdShowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DModifyPswBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so this overload never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DModifyPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView rather than the inflater, so bind always gets the
    // inflated root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.d_modify_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DModifyPswBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: reaching its end means every lookup succeeded, while breaking leaves id set
    // to the view that could not be found.
    missingId: {
      id = R.id.et_new_psw;
      ClearEditText etNewPsw = rootView.findViewById(id);
      if (etNewPsw == null) {
        break missingId;
      }

      id = R.id.et_old_psw;
      ClearEditText etOldPsw = rootView.findViewById(id);
      if (etOldPsw == null) {
        break missingId;
      }

      id = R.id.ll_btn_setting_back;
      LinearLayout llBtnSettingBack = rootView.findViewById(id);
      if (llBtnSettingBack == null) {
        break missingId;
      }

      id = R.id.login_activity_login_btn;
      TextView loginActivityLoginBtn = rootView.findViewById(id);
      if (loginActivityLoginBtn == null) {
        break missingId;
      }

      // Assigned between the lookups but not itself a lookup, so it never causes a break. Its cast
      // throws ClassCastException if the root is not a LinearLayout, before
      // register_activity_pwd_show is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.register_activity_pwd_show;
      ImageView registerActivityPwdShow = rootView.findViewById(id);
      if (registerActivityPwdShow == null) {
        break missingId;
      }

      id = R.id.register_activity_pwd_show_layout;
      LinearLayout registerActivityPwdShowLayout = rootView.findViewById(id);
      if (registerActivityPwdShowLayout == null) {
        break missingId;
      }

      return new DModifyPswBinding((LinearLayout) rootView, etNewPsw, etOldPsw, llBtnSettingBack,
          loginActivityLoginBtn, main, registerActivityPwdShow, registerActivityPwdShowLayout);
    }
    // Reached only on a break; the resource name of the missing ID is placed in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
