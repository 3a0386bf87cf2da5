/*
 * Binds the two views of the d_rotate_reglanguage_view layout, a ListView and a RotateLayout, to
 * final fields. inflate creates the tree and hands its root to bind, which finds both ids or
 * throws. The root is expected to be a LinearLayout.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.RotateLayout;

import mellerel.doc.reader.R;

public final class DRotateReglanguageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dOcrLanguageListview;

  @NonNull
  public final RotateLayout rlRotate;

  /**
   * Private, so instances exist only through bind and never hold a null view.
   */
  private DRotateReglanguageViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dOcrLanguageListview, @NonNull RotateLayout rlRotate) {
    this.rootView = rootView;
    this.dOcrLanguageListview = dOcrLanguageListview;
    this.rlRotate = rlRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DRotateReglanguageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DRotateReglanguageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_rotate_reglanguage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree with these ids; a root of another type fails with
   * ClassCastException only after both lookups pass.
   */
  @NonNull
  public static DRotateReglanguageViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The list view is looked up first, so when both ids are absent the exception names
      // d_ocr_language_listview.
      id = R.id.d_ocr_language_listview;
      ListView dOcrLanguageListview = rootView.findViewById(id);
      if (dOcrLanguageListview == null) {
        break missingId;
      }

      id = R.id.rl_rotate;
      RotateLayout rlRotate = rootView.findViewById(id);
      if (rlRotate == null) {
        break missingId;
      }

      // Reached only when both lookups found views; rootView is then cast for the root field.
      return new DRotateReglanguageViewBinding((LinearLayout) rootView, dOcrLanguageListview, rlRotate);
    }
    // The id is turned into its full resource name for the message, and getResourceName throws by
    // itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
