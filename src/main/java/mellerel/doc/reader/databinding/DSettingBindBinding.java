/*
 * Binds the R.layout.d_setting_bind tree. inflate inflates the layout and hands its root to bind,
 * which finds one Button, two ClearEditText fields and one TextView by id, in that order. Only
 * when all four are present does it build the instance through the private constructor. A missing
 * id ends bind with a NullPointerException that names the first absent resource, and the root must
 * be a LinearLayout for the final cast.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.ClearEditText;

import mellerel.doc.reader.R;

public final class DSettingBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btVerify;

  @NonNull
  public final ClearEditText loginActivityCode;

  @NonNull
  public final ClearEditText loginActivityTelephone;

  @NonNull
  public final TextView setingDialogBind;

  private DSettingBindBinding(@NonNull LinearLayout rootView, @NonNull Button btVerify,
      @NonNull ClearEditText loginActivityCode,
      @NonNull ClearEditText loginActivityTelephone, @NonNull TextView setingDialogBind) {
    this.rootView = rootView;
    this.btVerify = btVerify;
    this.loginActivityCode = loginActivityCode;
    this.loginActivityTelephone = loginActivityTelephone;
    this.setingDialogBind = setingDialogBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSettingBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSettingBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent; a true
    // attachToParent then needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.d_setting_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSettingBindBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bt_verify;
      // The cast throws ClassCastException if the view under this id is not a Button.
      Button btVerify = (Button) rootView.findViewById(id);
      if (btVerify == null) {
        break missingId;
      }

      id = R.id.login_activity_code;
      // Both input fields use the imported ClearEditText class, so each must be declared with that
      // class or a subclass.
      ClearEditText loginActivityCode = (ClearEditText) rootView.findViewById(id);
      if (loginActivityCode == null) {
        break missingId;
      }

      id = R.id.login_activity_telephone;
      ClearEditText loginActivityTelephone = (ClearEditText) rootView.findViewById(id);
      if (loginActivityTelephone == null) {
        break missingId;
      }

      id = R.id.seting_dialog_bind;
      TextView setingDialogBind = (TextView) rootView.findViewById(id);
      if (setingDialogBind == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a LinearLayout.
      return new DSettingBindBinding((LinearLayout) rootView, btVerify, loginActivityCode,
          loginActivityTelephone, setingDialogBind);
    }
    // getResourceName gives the full name of the failing id for the message and throws
    // Resources.NotFoundException for an id that is not defined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
