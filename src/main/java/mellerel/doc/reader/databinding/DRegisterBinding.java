/*
 * Binds the views of the d_register layout to typed final fields. inflate builds the tree and
 * passes its root to bind, which resolves each required id under that root in a fixed order. bind
 * either constructs the binding or throws with the first id it could not find. The root must be a
 * LinearLayout, and it is exposed twice, through getRoot and through the field main.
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

public final class DRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as main, since both come from the one root passed
   * to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dUserProtocolLayout;

  /**
   * Not found by id: bind fills it by casting the root itself, so it has no missing-view case.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ClearEditText registerActivityAccount;

  @NonNull
  public final LinearLayout registerActivityBackBtn;

  @NonNull
  public final ClearEditText registerActivityEmail;

  @NonNull
  public final ClearEditText registerActivityPassword;

  @NonNull
  public final ImageView registerActivityPwdShow;

  @NonNull
  public final LinearLayout registerActivityPwdShowLayout;

  @NonNull
  public final TextView registerActivityRegisterBtn;

  @NonNull
  public final ClearEditText registerActivityRepeatPassword;

  /**
   * Private, so only bind can create an instance, after each of its lookups has succeeded; no
   * argument is checked here.
   */
  private DRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dUserProtocolLayout, @NonNull LinearLayout main,
      @NonNull ClearEditText registerActivityAccount,
      @NonNull LinearLayout registerActivityBackBtn,
      @NonNull ClearEditText registerActivityEmail, @NonNull ClearEditText registerActivityPassword,
      @NonNull ImageView registerActivityPwdShow,
      @NonNull LinearLayout registerActivityPwdShowLayout,
      @NonNull TextView registerActivityRegisterBtn,
      @NonNull ClearEditText registerActivityRepeatPassword) {
    this.rootView = rootView;
    this.dUserProtocolLayout = dUserProtocolLayout;
    this.main = main;
    this.registerActivityAccount = registerActivityAccount;
    this.registerActivityBackBtn = registerActivityBackBtn;
    this.registerActivityEmail = registerActivityEmail;
    this.registerActivityPassword = registerActivityPassword;
    this.registerActivityPwdShow = registerActivityPwdShow;
    this.registerActivityPwdShowLayout = registerActivityPwdShowLayout;
    this.registerActivityRegisterBtn = registerActivityRegisterBtn;
    this.registerActivityRepeatPassword = registerActivityRepeatPassword;
  }

  /**
   * Covariant override: callers get a LinearLayout instead of a plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are dropped and the view is returned
   * unattached.
   */
  @NonNull
  public static DRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root and not the
    // parent, which bind needs; the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.d_register, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all these ids, whether or not it came from inflate.
   */
  @NonNull
  public static DRegisterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The lookups are checked in the order written. If register_activity_email and
      // register_activity_password are both absent, the exception names register_activity_email,
      // because id still holds that value when the block is left.
      id = R.id.d_user_protocol_layout;
      LinearLayout dUserProtocolLayout = rootView.findViewById(id);
      if (dUserProtocolLayout == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a LinearLayout fails
      // with ClassCastException even if a later id is also missing.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.register_activity_account;
      ClearEditText registerActivityAccount = rootView.findViewById(id);
      if (registerActivityAccount == null) {
        break missingId;
      }

      id = R.id.register_activity_back_btn;
      LinearLayout registerActivityBackBtn = rootView.findViewById(id);
      if (registerActivityBackBtn == null) {
        break missingId;
      }

      id = R.id.register_activity_email;
      ClearEditText registerActivityEmail = rootView.findViewById(id);
      if (registerActivityEmail == null) {
        break missingId;
      }

      id = R.id.register_activity_password;
      ClearEditText registerActivityPassword = rootView.findViewById(id);
      if (registerActivityPassword == null) {
        break missingId;
      }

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

      id = R.id.register_activity_register_btn;
      TextView registerActivityRegisterBtn = rootView.findViewById(id);
      if (registerActivityRegisterBtn == null) {
        break missingId;
      }

      id = R.id.register_activity_repeat_password;
      ClearEditText registerActivityRepeatPassword = rootView.findViewById(id);
      if (registerActivityRepeatPassword == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; rootView is cast again for the root field,
      // giving the same object as main.
      return new DRegisterBinding((LinearLayout) rootView, dUserProtocolLayout, main,
          registerActivityAccount, registerActivityBackBtn, registerActivityEmail,
          registerActivityPassword, registerActivityPwdShow, registerActivityPwdShowLayout,
          registerActivityRegisterBtn, registerActivityRepeatPassword);
    }
    // getResourceName gives the full resource name for the id, and it throws on its own if the id
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
