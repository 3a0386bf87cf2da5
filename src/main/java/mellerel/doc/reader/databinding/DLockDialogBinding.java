/*
 * Gives typed access to the d_lock_dialog layout, whose root is a ScrollView and whose three
 * required TextViews are clearpwd, lock_cancel and resetpwd. inflate creates the layout,
 * optionally adds it to parent, and passes the root to bind. bind looks the three up in that
 * order, ends at the first one not found and throws with its resource name, so a returned binding
 * has all three.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DLockDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView clearpwd;

  @NonNull
  public final TextView lockCancel;

  @NonNull
  public final TextView resetpwd;

  private DLockDialogBinding(@NonNull ScrollView rootView, @NonNull TextView clearpwd,
      @NonNull TextView lockCancel, @NonNull TextView resetpwd) {
    this.rootView = rootView;
    this.clearpwd = clearpwd;
    this.lockCancel = lockCancel;
    this.resetpwd = resetpwd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the ScrollView root. The addView below attaches it only when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.d_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLockDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clearpwd;
      TextView clearpwd = rootView.findViewById(id);
      if (clearpwd == null) {
        break missingId;
      }

      id = R.id.lock_cancel;
      TextView lockCancel = rootView.findViewById(id);
      if (lockCancel == null) {
        break missingId;
      }

      id = R.id.resetpwd;
      TextView resetpwd = rootView.findViewById(id);
      if (resetpwd == null) {
        break missingId;
      }

      // The ScrollView cast is the only check on the root's type, so a root of another type throws
      // ClassCastException.
      return new DLockDialogBinding((ScrollView) rootView, clearpwd, lockCancel, resetpwd);
    }
    // For example, if clearpwd is found but lock_cancel is not, id is R.id.lock_cancel and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
