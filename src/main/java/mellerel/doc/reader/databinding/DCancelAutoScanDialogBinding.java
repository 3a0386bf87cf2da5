/*
 * Wraps the d_cancel_auto_scan_dialog layout, a LinearLayout root holding two Buttons, and exposes
 * them as typed fields. Both inflate overloads build the tree and pass it to bind. bind finds both
 * buttons by ID, then either returns a binding or throws naming the first missing one.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DCancelAutoScanDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteCancel;

  @NonNull
  public final Button deleteSure;

  private DCancelAutoScanDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteCancel, @NonNull Button deleteSure) {
    this.rootView = rootView;
    this.deleteCancel = deleteCancel;
    this.deleteSure = deleteSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DCancelAutoScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DCancelAutoScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the root is added afterwards by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_cancel_auto_scan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCancelAutoScanDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.delete_cancel;
      Button deleteCancel = rootView.findViewById(id);
      if (deleteCancel == null) {
        break missingId;
      }

      id = R.id.delete_sure;
      Button deleteSure = rootView.findViewById(id);
      if (deleteSure == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root
      // view is not a LinearLayout.
      return new DCancelAutoScanDialogBinding((LinearLayout) rootView, deleteCancel, deleteSure);
    }
    // id is the ID that returned null; e.g. it is delete_sure when delete_cancel was found,
    // resolved to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
