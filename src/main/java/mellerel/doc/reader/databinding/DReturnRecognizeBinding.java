/*
 * Binds the views of the d_return_recognize layout to typed final fields. inflate creates the tree
 * and forwards its root to bind. bind searches for each of eleven ids under that root, always in
 * the same order. It returns a binding only when all of them are found, and otherwise throws with
 * the first absent id's name. getRoot returns that root as a RelativeLayout.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.ProgressBarCircularIndeterminate;

import mellerel.doc.reader.R;

public final class DReturnRecognizeBinding implements ViewBinding {
  /**
   * Private and reachable only via getRoot; the public fields are all found under it by
   * findViewById.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dCropBut;

  @NonNull
  public final LinearLayout dDealledBottomLayout;

  @NonNull
  public final ImageView dDealledImage;

  @NonNull
  public final LinearLayout dDealledImageLayout;

  @NonNull
  public final RelativeLayout dDealledTopLayout;

  @NonNull
  public final TextView dFilterBut;

  @NonNull
  public final LinearLayout dFilterButLayout;

  @NonNull
  public final ProgressBarCircularIndeterminate dProgressBar;

  @NonNull
  public final LinearLayout dRecognizeBackBtnLayout;

  @NonNull
  public final LinearLayout dRotateBut;

  @NonNull
  public final LinearLayout dSaveImageBtnLayout;

  /**
   * Private; bind is the only caller and passes it views it has already checked for null.
   */
  private DReturnRecognizeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dCropBut, @NonNull LinearLayout dDealledBottomLayout,
      @NonNull ImageView dDealledImage, @NonNull LinearLayout dDealledImageLayout,
      @NonNull RelativeLayout dDealledTopLayout, @NonNull TextView dFilterBut,
      @NonNull LinearLayout dFilterButLayout,
      @NonNull ProgressBarCircularIndeterminate dProgressBar,
      @NonNull LinearLayout dRecognizeBackBtnLayout, @NonNull LinearLayout dRotateBut,
      @NonNull LinearLayout dSaveImageBtnLayout) {
    this.rootView = rootView;
    this.dCropBut = dCropBut;
    this.dDealledBottomLayout = dDealledBottomLayout;
    this.dDealledImage = dDealledImage;
    this.dDealledImageLayout = dDealledImageLayout;
    this.dDealledTopLayout = dDealledTopLayout;
    this.dFilterBut = dFilterBut;
    this.dFilterButLayout = dFilterButLayout;
    this.dProgressBar = dProgressBar;
    this.dRecognizeBackBtnLayout = dRecognizeBackBtnLayout;
    this.dRotateBut = dRotateBut;
    this.dSaveImageBtnLayout = dSaveImageBtnLayout;
  }

  /**
   * Returns the RelativeLayout type directly, narrowing the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout attributes are ignored and the view is not attached
   * anywhere.
   */
  @NonNull
  public static DReturnRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DReturnRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the inflated root itself, not the parent; a
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.d_return_recognize, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast with an exception instead of returning a binding that has null fields.
   */
  @NonNull
  public static DReturnRecognizeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // id tracks the view being sought. For example, with d_crop_but and d_save_image_btn_layout
      // both absent, the block exits at the first check and the message names d_crop_but.
      id = R.id.d_crop_but;
      LinearLayout dCropBut = rootView.findViewById(id);
      if (dCropBut == null) {
        break missingId;
      }

      id = R.id.d_dealled_bottom_layout;
      LinearLayout dDealledBottomLayout = rootView.findViewById(id);
      if (dDealledBottomLayout == null) {
        break missingId;
      }

      id = R.id.d_dealled_image;
      ImageView dDealledImage = rootView.findViewById(id);
      if (dDealledImage == null) {
        break missingId;
      }

      id = R.id.d_dealled_image_layout;
      LinearLayout dDealledImageLayout = rootView.findViewById(id);
      if (dDealledImageLayout == null) {
        break missingId;
      }

      id = R.id.d_dealled_top_layout;
      RelativeLayout dDealledTopLayout = rootView.findViewById(id);
      if (dDealledTopLayout == null) {
        break missingId;
      }

      id = R.id.d_filter_but;
      TextView dFilterBut = rootView.findViewById(id);
      if (dFilterBut == null) {
        break missingId;
      }

      id = R.id.d_filter_but_layout;
      LinearLayout dFilterButLayout = rootView.findViewById(id);
      if (dFilterButLayout == null) {
        break missingId;
      }

      id = R.id.d_progress_bar;
      ProgressBarCircularIndeterminate dProgressBar = rootView.findViewById(id);
      if (dProgressBar == null) {
        break missingId;
      }

      id = R.id.d_recognize_back_btn_layout;
      LinearLayout dRecognizeBackBtnLayout = rootView.findViewById(id);
      if (dRecognizeBackBtnLayout == null) {
        break missingId;
      }

      id = R.id.d_rotate_but;
      LinearLayout dRotateBut = rootView.findViewById(id);
      if (dRotateBut == null) {
        break missingId;
      }

      id = R.id.d_save_image_btn_layout;
      LinearLayout dSaveImageBtnLayout = rootView.findViewById(id);
      if (dSaveImageBtnLayout == null) {
        break missingId;
      }

      // Only reached once all eleven views were found. The root is cast to RelativeLayout only at
      // this point, so a root of any other type fails here with ClassCastException after the
      // lookups.
      return new DReturnRecognizeBinding((RelativeLayout) rootView, dCropBut, dDealledBottomLayout,
          dDealledImage, dDealledImageLayout, dDealledTopLayout, dFilterBut, dFilterButLayout,
          dProgressBar, dRecognizeBackBtnLayout, dRotateBut, dSaveImageBtnLayout);
    }
    // Converts the failing id to its resource name for the message; getResourceName throws if the
    // id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
