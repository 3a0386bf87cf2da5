/*
 * Wraps the root of the d_edit_image_activity layout and keeps direct references to its named
 * views, so callers avoid repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind finds each required child by id in a fixed order and throws, naming the first one
 * that is absent. The root LinearLayout is exposed both by getRoot and as dEditImageLayout.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.cropper.CropImageView;

import mellerel.doc.reader.R;

public final class DEditImageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in bind; this and the other public view fields are final, so a binding always refers
   * to the same views.
   */
  @NonNull
  public final ImageView dChangeRectImage;

  @NonNull
  public final LinearLayout dChangeRectImageBtn;

  @NonNull
  public final CropImageView dEditImage;

  @NonNull
  public final LinearLayout dEditImageBackBtn;

  /**
   * Same object as rootView: bind casts the root instead of looking up an id for it.
   */
  @NonNull
  public final LinearLayout dEditImageLayout;

  @NonNull
  public final LinearLayout dFinishBtn;

  private DEditImageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dChangeRectImage, @NonNull LinearLayout dChangeRectImageBtn,
      @NonNull CropImageView dEditImage, @NonNull LinearLayout dEditImageBackBtn,
      @NonNull LinearLayout dEditImageLayout, @NonNull LinearLayout dFinishBtn) {
    this.rootView = rootView;
    this.dChangeRectImage = dChangeRectImage;
    this.dChangeRectImageBtn = dChangeRectImageBtn;
    this.dEditImage = dEditImage;
    this.dEditImageBackBtn = dEditImageBackBtn;
    this.dEditImageLayout = dEditImageLayout;
    this.dFinishBtn = dFinishBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DEditImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DEditImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params here; addView below does
    // the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.d_edit_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DEditImageActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.d_change_rect_image;
      ImageView dChangeRectImage = rootView.findViewById(id);
      if (dChangeRectImage == null) {
        break missingId;
      }

      id = R.id.d_change_rect_image_btn;
      LinearLayout dChangeRectImageBtn = rootView.findViewById(id);
      if (dChangeRectImageBtn == null) {
        break missingId;
      }

      id = R.id.d_edit_image;
      CropImageView dEditImage = rootView.findViewById(id);
      if (dEditImage == null) {
        break missingId;
      }

      id = R.id.d_edit_image_back_btn;
      LinearLayout dEditImageBackBtn = rootView.findViewById(id);
      if (dEditImageBackBtn == null) {
        break missingId;
      }

      // Not looked up, so it cannot take the missing-id exit; a root that is not a LinearLayout
      // fails here with ClassCastException instead.
      LinearLayout dEditImageLayout = (LinearLayout) rootView;

      id = R.id.d_finish_btn;
      LinearLayout dFinishBtn = rootView.findViewById(id);
      if (dFinishBtn == null) {
        break missingId;
      }

      return new DEditImageActivityBinding((LinearLayout) rootView, dChangeRectImage,
          dChangeRectImageBtn, dEditImage, dEditImageBackBtn, dEditImageLayout, dFinishBtn);
    }
    // Example: if d_edit_image is absent, id still holds R.id.d_edit_image, and the message ends
    // with id/d_edit_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
