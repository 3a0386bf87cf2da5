/*
 * Gives typed access to the views of the d_forget_psw layout so callers look each one up only
 * once. inflate builds the layout and passes its root to bind, which finds the three required
 * children by id in a fixed order, stops at the first one that is absent and throws with that id's
 * resource name, or else builds the immutable binding. The root must be a LinearLayout because
 * bind casts it, and that same object is stored as both rootView and main.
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

public final class DForgetPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dForgetPasswordActivityBackBtn;

  @NonNull
  public final ClearEditText dLoginIdInput;

  @NonNull
  public final TextView dResetPasswordBtn;

  @NonNull
  public final LinearLayout main;

  private DForgetPswBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dForgetPasswordActivityBackBtn,
      @NonNull ClearEditText dLoginIdInput, @NonNull TextView dResetPasswordBtn,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.dForgetPasswordActivityBackBtn = dForgetPasswordActivityBackBtn;
    this.dLoginIdInput = dLoginIdInput;
    this.dResetPasswordBtn = dResetPasswordBtn;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DForgetPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DForgetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, while parent
    // can still supply layout parameters. Because the view is added by hand afterwards, a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.d_forget_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DForgetPswBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after any break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.d_forget_password_activity_back_btn;
      LinearLayout dForgetPasswordActivityBackBtn = rootView.findViewById(id);
      if (dForgetPasswordActivityBackBtn == null) {
        break missingId;
      }

      id = R.id.d_login_id_input;
      ClearEditText dLoginIdInput = rootView.findViewById(id);
      if (dLoginIdInput == null) {
        break missingId;
      }

      id = R.id.d_reset_password_btn;
      TextView dResetPasswordBtn = rootView.findViewById(id);
      if (dResetPasswordBtn == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself, so this step can never take the break.
      LinearLayout main = (LinearLayout) rootView;

      return new DForgetPswBinding((LinearLayout) rootView, dForgetPasswordActivityBackBtn,
          dLoginIdInput, dResetPasswordBtn, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
