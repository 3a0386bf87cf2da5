/*
 * Binds the d_bund_email layout: a LinearLayout root with a LinearLayout, a TextView and a
 * ClearEditText input. The root is also exposed as main. bind resolves the three children in
 * order, casts the root, and then builds the binding. Both inflate overloads funnel into bind, so
 * every path checks for the same views.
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

public final class DBundEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dBundEmailActivityBackBtn;

  @NonNull
  public final TextView dBundEmailBtn;

  /**
   * Typed as ClearEditText, so the view with ID d_email_input must be that type or a subtype, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ClearEditText dEmailInput;

  /**
   * Same object as the root view, not found by ID.
   */
  @NonNull
  public final LinearLayout main;

  private DBundEmailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dBundEmailActivityBackBtn, @NonNull TextView dBundEmailBtn,
      @NonNull ClearEditText dEmailInput, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.dBundEmailActivityBackBtn = dBundEmailActivityBackBtn;
    this.dBundEmailBtn = dBundEmailBtn;
    this.dEmailInput = dEmailInput;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBundEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBundEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. Attaching is done by addView and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_bund_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DBundEmailBinding bind(@NonNull View rootView) {
    // id tracks each lookup in turn, so the error path can report the first one that returned
    // null.
    int id;
    missingId: {
      id = R.id.d_bund_email_activity_back_btn;
      LinearLayout dBundEmailActivityBackBtn = rootView.findViewById(id);
      if (dBundEmailActivityBackBtn == null) {
        break missingId;
      }

      id = R.id.d_bund_email_btn;
      TextView dBundEmailBtn = rootView.findViewById(id);
      if (dBundEmailBtn == null) {
        break missingId;
      }

      // If the back and button views exist but this input is absent, id stays at d_email_input for
      // the error message.
      id = R.id.d_email_input;
      ClearEditText dEmailInput = rootView.findViewById(id);
      if (dEmailInput == null) {
        break missingId;
      }

      // Cast after the three lookups, so a missing child is reported before a root that is not a
      // LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      return new DBundEmailBinding((LinearLayout) rootView, dBundEmailActivityBackBtn, dBundEmailBtn,
          dEmailInput, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view by its resource name rather than its numeric value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
