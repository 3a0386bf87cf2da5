/*
 * Binds the item_people_face_listview layout: a LinearLayout root with one ImageView and two
 * TextViews found by the IDs face_img, face_name and text_time. Callers use an inflate method or
 * call bind on a view that is already inflated. bind checks the three IDs in that order and throws
 * on the first one absent.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class ItemPeopleFaceListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faceImg;

  @NonNull
  public final TextView faceName;

  @NonNull
  public final TextView textTime;

  private ItemPeopleFaceListviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView faceImg,
      @NonNull TextView faceName, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.faceImg = faceImg;
    this.faceName = faceName;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleFaceListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleFaceListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A supplied parent only shapes the root's layout parameters here. Attachment is decided by
    // attachToParent, and a true value with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_people_face_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleFaceListviewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw below, with id still set to the ID that
    // failed. For example, if a layout is missing both face_name and text_time, the message names
    // face_name.
    missingId: {
      id = R.id.face_img;
      ImageView faceImg = (ImageView) rootView.findViewById(id);
      if (faceImg == null) {
        break missingId;
      }

      id = R.id.face_name;
      TextView faceName = (TextView) rootView.findViewById(id);
      if (faceName == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = (TextView) rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      return new ItemPeopleFaceListviewBinding((LinearLayout) rootView, faceImg, faceName,
          textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
