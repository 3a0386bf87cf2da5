/*
 * Wraps one d_filter_image_item view: a RelativeLayout root with an ImageView and a TextView found
 * by id. inflate builds it and calls bind, which throws naming the first missing id; callers then
 * read dItemImage and dItemText directly.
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

import mellerel.doc.reader.R;

public final class DFilterImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dItemImage;

  @NonNull
  public final TextView dItemText;

  /**
   * Private: only bind constructs it, after both lookups succeed.
   */
  private DFilterImageItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dItemImage,
      @NonNull TextView dItemText) {
    this.rootView = rootView;
    this.dItemImage = dItemImage;
    this.dItemText = dItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFilterImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFilterImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_filter_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFilterImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The image is checked before the text, so with both absent the message names d_itemImage.
    missingId: {
      id = R.id.d_itemImage;
      ImageView dItemImage = rootView.findViewById(id);
      if (dItemImage == null) {
        break missingId;
      }

      id = R.id.d_itemText;
      TextView dItemText = rootView.findViewById(id);
      if (dItemText == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException
      // after both lookups pass.
      return new DFilterImageItemBinding((RelativeLayout) rootView, dItemImage, dItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
