/*
 * Binds the two views of the d_rotate_picture_size_set_view layout, a ListView and a RotateLayout,
 * to final fields. inflate builds the tree and calls bind on its root, which must be a
 * LinearLayout. bind throws with the first id it cannot find.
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

import com.fenvatia.aipim.d.views.RotateLayout;

import mellerel.doc.reader.R;

public final class DRotatePictureSizeSetViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dPictureSizeListview;

  @NonNull
  public final RotateLayout pictureSizeRotate;

  /**
   * Private; only bind constructs it, after both lookups have returned non-null views.
   */
  private DRotatePictureSizeSetViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dPictureSizeListview, @NonNull RotateLayout pictureSizeRotate) {
    this.rootView = rootView;
    this.dPictureSizeListview = dPictureSizeListview;
    this.pictureSizeRotate = pictureSizeRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DRotatePictureSizeSetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DRotatePictureSizeSetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_rotate_picture_size_set_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view whose subtree holds both ids; a root that is not a LinearLayout causes a
   * ClassCastException at the final cast.
   */
  @NonNull
  public static DRotatePictureSizeSetViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // d_picture_size_listview is checked first, so if both ids are absent the message names it
      // and not picture_size_rotate.
      id = R.id.d_picture_size_listview;
      ListView dPictureSizeListview = rootView.findViewById(id);
      if (dPictureSizeListview == null) {
        break missingId;
      }

      id = R.id.picture_size_rotate;
      RotateLayout pictureSizeRotate = rootView.findViewById(id);
      if (pictureSizeRotate == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded; the root is cast here, after the id checks.
      return new DRotatePictureSizeSetViewBinding((LinearLayout) rootView, dPictureSizeListview,
          pictureSizeRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
