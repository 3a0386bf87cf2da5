/*
 * Binds the d_login layout, whose LinearLayout root holds two clearable text fields for account
 * and password, plus text views and a layout used as buttons and links. The inflate overloads
 * produce the view tree and delegate to bind. bind resolves seven child views by ID and reuses the
 * root as the main field. It either returns a filled holder or throws, naming the first missing
 * view.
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

import com.fenvatia.aipim.d.views.ClearEditText;

import mellerel.doc.reader.R;

public final class DLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dForgetPasswordTv;

  @NonNull
  public final TextView dRegisterUserExclusiveTv;

  @NonNull
  public final ClearEditText loginActivityAccount;

  @NonNull
  public final LinearLayout loginActivityBackBtn;

  @NonNull
  public final TextView loginActivityLoginBtn;

  @NonNull
  public final ClearEditText loginActivityPassword;

  @NonNull
  public final TextView loginActivityRegisterBtn;

  /**
   * Refers to the same object as rootView; bind never looks it up by ID, so it is present whenever
   * the root is a LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  private DLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView dForgetPasswordTv,
      @NonNull TextView dRegisterUserExclusiveTv, @NonNull ClearEditText loginActivityAccount,
      @NonNull LinearLayout loginActivityBackBtn, @NonNull TextView loginActivityLoginBtn,
      @NonNull ClearEditText loginActivityPassword, @NonNull TextView loginActivityRegisterBtn,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.dForgetPasswordTv = dForgetPasswordTv;
    this.dRegisterUserExclusiveTv = dRegisterUserExclusiveTv;
    this.loginActivityAccount = loginActivityAccount;
    this.loginActivityBackBtn = loginActivityBackBtn;
    this.loginActivityLoginBtn = loginActivityLoginBtn;
    this.loginActivityPassword = loginActivityPassword;
    this.loginActivityRegisterBtn = loginActivityRegisterBtn;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added by hand below, so the
    // value returned from inflate is always the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.d_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed in field order. When one returns null, id carries the current ID out of the
    // block, and the code after the block runs only on that failure path.
    missingId: {
      id = R.id.d_forget_password_tv;
      TextView dForgetPasswordTv = rootView.findViewById(id);
      if (dForgetPasswordTv == null) {
        break missingId;
      }

      id = R.id.d_register_user_exclusive_tv;
      TextView dRegisterUserExclusiveTv = rootView.findViewById(id);
      if (dRegisterUserExclusiveTv == null) {
        break missingId;
      }

      id = R.id.login_activity_account;
      ClearEditText loginActivityAccount = rootView.findViewById(id);
      if (loginActivityAccount == null) {
        break missingId;
      }

      id = R.id.login_activity_back_btn;
      LinearLayout loginActivityBackBtn = rootView.findViewById(id);
      if (loginActivityBackBtn == null) {
        break missingId;
      }

      id = R.id.login_activity_login_btn;
      TextView loginActivityLoginBtn = rootView.findViewById(id);
      if (loginActivityLoginBtn == null) {
        break missingId;
      }

      id = R.id.login_activity_password;
      ClearEditText loginActivityPassword = rootView.findViewById(id);
      if (loginActivityPassword == null) {
        break missingId;
      }

      id = R.id.login_activity_register_btn;
      TextView loginActivityRegisterBtn = rootView.findViewById(id);
      if (loginActivityRegisterBtn == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, before the constructor runs.
      LinearLayout main = (LinearLayout) rootView;

      return new DLoginBinding((LinearLayout) rootView, dForgetPasswordTv, dRegisterUserExclusiveTv,
          loginActivityAccount, loginActivityBackBtn, loginActivityLoginBtn, loginActivityPassword,
          loginActivityRegisterBtn, main);
    }
    // Example: if login_activity_password is absent, the five lookups before it succeed, id holds
    // that ID, and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
