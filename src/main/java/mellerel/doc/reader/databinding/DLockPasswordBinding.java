/*
 * Holds typed references to the views of the d_lock_password layout, whose root is a
 * RelativeLayout, so callers can reach them without repeated lookups. Either inflate overload
 * creates the view tree and passes it to bind. bind looks up eight child views by ID and builds
 * the instance through the private constructor. A holder can also be built from an already
 * inflated tree by calling bind directly. Every field is final and set once, so a holder stays
 * tied to the one tree it was built from.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.DMyGridView;

import mellerel.doc.reader.R;

public final class DLockPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dCoverView;

  @NonNull
  public final TextView dInputPasswordEt;

  @NonNull
  public final RelativeLayout dInputPasswordLayout;

  @NonNull
  public final DMyGridView dKeyboardgv;

  @NonNull
  public final TextView dLockChange;

  @NonNull
  public final TextView dLockDeleteTv;

  @NonNull
  public final TextView dLockPasswordTips;

  @NonNull
  public final ImageView dWhiteLineView;

  private DLockPasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dCoverView,
      @NonNull TextView dInputPasswordEt, @NonNull RelativeLayout dInputPasswordLayout,
      @NonNull DMyGridView dKeyboardgv, @NonNull TextView dLockChange,
      @NonNull TextView dLockDeleteTv, @NonNull TextView dLockPasswordTips,
      @NonNull ImageView dWhiteLineView) {
    this.rootView = rootView;
    this.dCoverView = dCoverView;
    this.dInputPasswordEt = dInputPasswordEt;
    this.dInputPasswordLayout = dInputPasswordLayout;
    this.dKeyboardgv = dKeyboardgv;
    this.dLockChange = dLockChange;
    this.dLockDeleteTv = dLockDeleteTv;
    this.dLockPasswordTips = dLockPasswordTips;
    this.dWhiteLineView = dWhiteLineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLockPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a container's layout parameters and is
    // not attached anywhere; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLockPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes are resolved
    // against it. Attachment is always off here and is done by the addView below instead, so the
    // returned view is the layout's own root rather than the parent. Passing attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.d_lock_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLockPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so any break out of this labeled block
    // leaves id naming the first required view that was not found; the checks run in this fixed
    // order.
    missingId: {
      id = R.id.d_cover_view;
      ImageView dCoverView = rootView.findViewById(id);
      if (dCoverView == null) {
        break missingId;
      }

      id = R.id.d_input_password_et;
      TextView dInputPasswordEt = rootView.findViewById(id);
      if (dInputPasswordEt == null) {
        break missingId;
      }

      id = R.id.d_input_password_layout;
      RelativeLayout dInputPasswordLayout = rootView.findViewById(id);
      if (dInputPasswordLayout == null) {
        break missingId;
      }

      id = R.id.d_keyboardgv;
      DMyGridView dKeyboardgv = rootView.findViewById(id);
      if (dKeyboardgv == null) {
        break missingId;
      }

      id = R.id.d_lock_change;
      TextView dLockChange = rootView.findViewById(id);
      if (dLockChange == null) {
        break missingId;
      }

      id = R.id.d_lock_delete_tv;
      TextView dLockDeleteTv = rootView.findViewById(id);
      if (dLockDeleteTv == null) {
        break missingId;
      }

      id = R.id.d_lock_password_tips;
      TextView dLockPasswordTips = rootView.findViewById(id);
      if (dLockPasswordTips == null) {
        break missingId;
      }

      id = R.id.d_white_line_view;
      ImageView dWhiteLineView = rootView.findViewById(id);
      if (dWhiteLineView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a tree with another root type
      // makes bind throw ClassCastException even when every ID is found.
      return new DLockPasswordBinding((RelativeLayout) rootView, dCoverView, dInputPasswordEt,
          dInputPasswordLayout, dKeyboardgv, dLockChange, dLockDeleteTv, dLockPasswordTips,
          dWhiteLineView);
    }
    // Reached only after a break. It turns the missing ID into its full resource name for the
    // message; for example, a tree lacking d_cover_view reports that view even if later views are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
