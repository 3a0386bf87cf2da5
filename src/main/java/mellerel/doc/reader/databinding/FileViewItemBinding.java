/*
 * Binds a file list row layout: a LinearLayout root with an ImageView, three TextViews and a
 * CheckBox, all exposed as public final fields. Either inflate overload inflates the layout and
 * passes the root to bind. Bind checks the five children in field order and builds the instance
 * through the private constructor. A caller can also call bind on an existing row view instead of
 * inflating again, and each call searches the tree anew and returns a new instance.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class FileViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView fileModifiedTime;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * This view is looked up last, so a layout missing both this and an earlier child reports the
   * earlier one.
   */
  @NonNull
  public final CheckBox selected;

  private FileViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileImage,
      @NonNull TextView fileModifiedTime, @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull CheckBox selected) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileModifiedTime = fileModifiedTime;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attach. The root is returned
    // detached, and the caller must add it to a container before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById also matches the root view itself, so an ID set on the root would satisfy a
    // lookup here.
    missingId: {
      id = R.id.file_image;
      ImageView fileImage = rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.file_modified_time;
      TextView fileModifiedTime = rootView.findViewById(id);
      if (fileModifiedTime == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.selected;
      CheckBox selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      return new FileViewItemBinding((LinearLayout) rootView, fileImage, fileModifiedTime,
          fileName, fileSize, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
