/*
 * Inflates d_crop_image_view into a caller-supplied parent and binds the CropOverlayView and
 * ImageView found there. The parent itself becomes the binding root, so inflate requires a parent
 * and has no parent-less overload. bind either returns both views or throws an exception naming
 * the absent ID.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.cropper.cropwindow.CropOverlayView;

import mellerel.doc.reader.R;

import java.util.Objects;

public final class DCropImageViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind was given, usually the parent from
   * inflate. No cast is made, so any root class is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CropOverlayView CropOverlayView;

  @NonNull
  public final ImageView ImageViewImage;

  private DCropImageViewBinding(@NonNull View rootView,
      @NonNull CropOverlayView CropOverlayView, @NonNull ImageView ImageViewImage) {
    this.rootView = rootView;
    this.CropOverlayView = CropOverlayView;
    this.ImageViewImage = ImageViewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DCropImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast, with "parent" as the message, before any inflating.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. bind therefore searches parent itself for the two IDs.
    inflater.inflate(R.layout.d_crop_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DCropImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.CropOverlayView;
      CropOverlayView CropOverlayView = rootView.findViewById(id);
      if (CropOverlayView == null) {
        break missingId;
      }

      id = R.id.ImageView_image;
      ImageView ImageViewImage = rootView.findViewById(id);
      if (ImageViewImage == null) {
        break missingId;
      }

      return new DCropImageViewBinding(rootView, CropOverlayView, ImageViewImage);
    }
    // Reached only through a break, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
