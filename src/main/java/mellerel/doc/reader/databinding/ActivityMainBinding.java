/*
 * Binds the activity_main layout: a FrameLayout root holding two included views bound through
 * DLockPasswordBinding and DLockSlideBinding, a content FrameLayout, a RadioGroup, four
 * RadioButtons and the ImageView tvMainCamera. inflate creates the view tree and calls bind, which
 * resolves every required ID in a fixed order. bind either returns a fully populated binding or
 * throws NullPointerException naming the first missing ID.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included view found under R.id.d_lock_password, produced by
   * DLockPasswordBinding.bind on that view.
   */
  @NonNull
  public final DLockPasswordBinding dLockPassword;

  @NonNull
  public final DLockSlideBinding dLockSlide;

  @NonNull
  public final FrameLayout flMainContent;

  @NonNull
  public final RadioGroup rgMainContainer;

  @NonNull
  public final RadioButton tvMainApp;

  /**
   * Typed ImageView, unlike the RadioButton fields, so the view with ID tv_main_camera must be an
   * ImageView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvMainCamera;

  @NonNull
  public final RadioButton tvMainDoc;

  @NonNull
  public final RadioButton tvMainIndex;

  @NonNull
  public final RadioButton tvMainMine;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull DLockPasswordBinding dLockPassword, @NonNull DLockSlideBinding dLockSlide,
      @NonNull FrameLayout flMainContent, @NonNull RadioGroup rgMainContainer,
      @NonNull RadioButton tvMainApp, @NonNull ImageView tvMainCamera,
      @NonNull RadioButton tvMainDoc, @NonNull RadioButton tvMainIndex,
      @NonNull RadioButton tvMainMine) {
    this.rootView = rootView;
    this.dLockPassword = dLockPassword;
    this.dLockSlide = dLockSlide;
    this.flMainContent = flMainContent;
    this.rgMainContainer = rgMainContainer;
    this.tvMainApp = tvMainApp;
    this.tvMainCamera = tvMainCamera;
    this.tvMainDoc = tvMainDoc;
    this.tvMainIndex = tvMainIndex;
    this.tvMainMine = tvMainMine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view to parent only when asked; in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it at the first ID that was not found, and
    // the exception text reports that ID by resource name.
    missingId: {
      id = R.id.d_lock_password;
      View dLockPassword = rootView.findViewById(id);
      if (dLockPassword == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, before any later ID is checked.
      DLockPasswordBinding binddLockPassword = DLockPasswordBinding.bind(dLockPassword);

      id = R.id.d_lock_slide;
      View dLockSlide = rootView.findViewById(id);
      if (dLockSlide == null) {
        break missingId;
      }
      // Same pattern as above for the second included view, which is bound before the remaining
      // IDs are checked.
      DLockSlideBinding binddLockSlide = DLockSlideBinding.bind(dLockSlide);

      id = R.id.fl_main_content;
      FrameLayout flMainContent = rootView.findViewById(id);
      if (flMainContent == null) {
        break missingId;
      }

      id = R.id.rg_main_container;
      RadioGroup rgMainContainer = rootView.findViewById(id);
      if (rgMainContainer == null) {
        break missingId;
      }

      id = R.id.tv_main_app;
      RadioButton tvMainApp = rootView.findViewById(id);
      if (tvMainApp == null) {
        break missingId;
      }

      id = R.id.tv_main_camera;
      ImageView tvMainCamera = rootView.findViewById(id);
      if (tvMainCamera == null) {
        break missingId;
      }

      id = R.id.tv_main_doc;
      RadioButton tvMainDoc = rootView.findViewById(id);
      if (tvMainDoc == null) {
        break missingId;
      }

      id = R.id.tv_main_index;
      RadioButton tvMainIndex = rootView.findViewById(id);
      if (tvMainIndex == null) {
        break missingId;
      }

      id = R.id.tv_main_mine;
      RadioButton tvMainMine = rootView.findViewById(id);
      if (tvMainMine == null) {
        break missingId;
      }

      // The root view itself must be a FrameLayout; any other type throws ClassCastException here.
      return new ActivityMainBinding((FrameLayout) rootView, binddLockPassword, binddLockSlide,
          flMainContent, rgMainContainer, tvMainApp, tvMainCamera, tvMainDoc, tvMainIndex,
          tvMainMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
