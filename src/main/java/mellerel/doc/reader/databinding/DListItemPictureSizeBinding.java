/*
 * Gives typed access to the d_list_item_picture_size layout: a LinearLayout root with a check_box
 * CheckBox and a picture_size TextView. inflate creates it, optionally adds it to parent, and
 * calls bind. bind fetches check_box and then picture_size and fails on the first one absent, so a
 * returned binding always has both.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DListItemPictureSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView pictureSize;

  private DListItemPictureSizeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView pictureSize) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.pictureSize = pictureSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DListItemPictureSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DListItemPictureSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root, which is then attached by hand; if
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.d_list_item_picture_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DListItemPictureSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // check_box is looked up first, so when both ids are missing only check_box is named in the
      // exception.
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.picture_size;
      TextView pictureSize = rootView.findViewById(id);
      if (pictureSize == null) {
        break missingId;
      }

      return new DListItemPictureSizeBinding((LinearLayout) rootView, checkBox, pictureSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
