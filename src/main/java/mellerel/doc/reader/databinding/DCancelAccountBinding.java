/*
 * Wraps the d_cancel_account layout, rooted at a LinearLayout, so callers reach its child views
 * through typed final fields instead of repeated lookups. Both inflate overloads build the view
 * tree and hand it to bind. bind looks up each required child by ID in a fixed order, then either
 * returns a full binding or throws naming the first ID it could not find. Instances are made only
 * by bind, so no field of a live instance is null.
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

public final class DCancelAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * bind passes the cast root for both rootView and main, so those two fields hold the same
   * object.
   */
  private DCancelAccountBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText etOldPsw,
      @NonNull LinearLayout llBtnSettingBack, @NonNull TextView loginActivityLoginBtn,
      @NonNull LinearLayout main, @NonNull ImageView registerActivityPwdShow,
      @NonNull LinearLayout registerActivityPwdShowLayout) {
    this.rootView = rootView;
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
  public static DCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so a given parent only supplies layout params, then adds the
   * root itself; attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static DCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCancelAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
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

      // main is the root itself, not a found child, so it needs no null check; the cast throws
      // ClassCastException if the root is not a LinearLayout.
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

      return new DCancelAccountBinding((LinearLayout) rootView, etOldPsw, llBtnSettingBack,
          loginActivityLoginBtn, main, registerActivityPwdShow, registerActivityPwdShowLayout);
    }
    // id still holds the ID that returned null; e.g. with et_old_psw found and ll_btn_setting_back
    // missing, the message names ll_btn_setting_back in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
