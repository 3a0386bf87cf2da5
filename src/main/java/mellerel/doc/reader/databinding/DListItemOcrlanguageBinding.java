/*
 * Gives typed access to the d_list_item_ocrlanguage layout: its LinearLayout root, check_image and
 * ocr_language_type. inflate creates the layout, adds it to parent only when attachToParent is
 * true, and hands the root to bind. bind looks up both children in order and throws with the
 * resource name of the first one missing.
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

public final class DListItemOcrlanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView ocrLanguageType;

  private DListItemOcrlanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImage, @NonNull TextView ocrLanguageType) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.ocrLanguageType = ocrLanguageType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DListItemOcrlanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DListItemOcrlanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the item root rather than the parent; attaching, when
    // asked for, happens by hand below.
    View root = inflater.inflate(R.layout.d_list_item_ocrlanguage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DListItemOcrlanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_image;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.ocr_language_type;
      TextView ocrLanguageType = rootView.findViewById(id);
      if (ocrLanguageType == null) {
        break missingId;
      }

      // Both lookups have passed, so the only failure left is this cast, which throws
      // ClassCastException for a root that is not a LinearLayout.
      return new DListItemOcrlanguageBinding((LinearLayout) rootView, checkImage, ocrLanguageType);
    }
    // id still holds the failed lookup. For example, it is R.id.ocr_language_type when check_image
    // was found but ocr_language_type was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
