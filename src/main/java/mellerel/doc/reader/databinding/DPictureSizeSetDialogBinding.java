/*
 * Binds the d_picture_size_set_dialog layout, a LinearLayout root holding a single ListView, so
 * callers get that list without doing their own lookup. inflate builds the tree and calls bind.
 * bind fails with a NullPointerException naming the id if the list is absent.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DPictureSizeSetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dPictureSizeListview;

  private DPictureSizeSetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dPictureSizeListview) {
    this.rootView = rootView;
    this.dPictureSizeListview = dPictureSizeListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPictureSizeSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root stays detached, and its layout params are not generated from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPictureSizeSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_picture_size_set_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPictureSizeSetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.d_picture_size_listview;
      // If a view with this id exists but is not a ListView, this assignment throws
      // ClassCastException instead of taking the null branch.
      ListView dPictureSizeListview = rootView.findViewById(id);
      if (dPictureSizeListview == null) {
        break missingId;
      }

      return new DPictureSizeSetDialogBinding((LinearLayout) rootView, dPictureSizeListview);
    }
    // With only one lookup, id here can only be R.id.d_picture_size_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
