/*
 * Binds the layout_picture_selector layout: a RelativeLayout root containing three Buttons and a
 * LinearLayout, found by the IDs picture_selector_cancel_btn, picture_selector_pick_picture_btn,
 * picture_selector_take_photo_btn and pop_layout. The inflate overloads inflate the layout without
 * attaching it and then call bind. bind checks the four IDs in that order, casts each result to
 * its expected widget type, and builds the binding only when all four are present.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class LayoutPictureSelectorBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button pictureSelectorCancelBtn;

  @NonNull
  public final Button pictureSelectorPickPictureBtn;

  @NonNull
  public final Button pictureSelectorTakePhotoBtn;

  @NonNull
  public final LinearLayout popLayout;

  private LayoutPictureSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button pictureSelectorCancelBtn, @NonNull Button pictureSelectorPickPictureBtn,
      @NonNull Button pictureSelectorTakePhotoBtn, @NonNull LinearLayout popLayout) {
    this.rootView = rootView;
    this.pictureSelectorCancelBtn = pictureSelectorCancelBtn;
    this.pictureSelectorPickPictureBtn = pictureSelectorPickPictureBtn;
    this.pictureSelectorTakePhotoBtn = pictureSelectorTakePhotoBtn;
    this.popLayout = popLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root's layout_
    // attributes are not applied and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPictureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPictureSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup skip to the throw after it. A view that has the
    // right ID but another class, such as a plain TextView under a button ID, fails its cast with
    // ClassCastException instead.
    missingId: {
      id = R.id.picture_selector_cancel_btn;
      Button pictureSelectorCancelBtn = (Button) rootView.findViewById(id);
      if (pictureSelectorCancelBtn == null) {
        break missingId;
      }

      id = R.id.picture_selector_pick_picture_btn;
      Button pictureSelectorPickPictureBtn = (Button) rootView.findViewById(id);
      if (pictureSelectorPickPictureBtn == null) {
        break missingId;
      }

      id = R.id.picture_selector_take_photo_btn;
      Button pictureSelectorTakePhotoBtn = (Button) rootView.findViewById(id);
      if (pictureSelectorTakePhotoBtn == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      LinearLayout popLayout = (LinearLayout) rootView.findViewById(id);
      if (popLayout == null) {
        break missingId;
      }

      return new LayoutPictureSelectorBinding((RelativeLayout) rootView,
          pictureSelectorCancelBtn, pictureSelectorPickPictureBtn, pictureSelectorTakePhotoBtn,
          popLayout);
    }
    // getResourceName turns the failing numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
