/*
 * Wraps the root of the d_filter_image_activity layout: a LinearLayout holding a back layout and
 * four numbered sets, each an ImageView, a LinearLayout and a TextView with a matching digit.
 * inflate builds the tree and passes it to bind, which checks thirteen ids in field order and
 * throws with the first missing one. The root itself is exposed both by getRoot and as
 * dFilterLayout.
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

public final class DFilterImageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dBackBtn;

  /**
   * dFilterImage1 to 4 come from ids d_filter_image_1 to _4; the digit in each field name matches
   * its id, as it does for the layout and title fields below.
   */
  @NonNull
  public final ImageView dFilterImage1;

  @NonNull
  public final ImageView dFilterImage2;

  @NonNull
  public final ImageView dFilterImage3;

  @NonNull
  public final ImageView dFilterImage4;

  @NonNull
  public final LinearLayout dFilterImageLayout1;

  @NonNull
  public final LinearLayout dFilterImageLayout2;

  @NonNull
  public final LinearLayout dFilterImageLayout3;

  @NonNull
  public final LinearLayout dFilterImageLayout4;

  /**
   * Not a child: bind fills this with the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout dFilterLayout;

  @NonNull
  public final TextView dFilterTitle1;

  @NonNull
  public final TextView dFilterTitle2;

  @NonNull
  public final TextView dFilterTitle3;

  @NonNull
  public final TextView dFilterTitle4;

  /**
   * Private: only bind calls it, after all thirteen lookups are non-null, so every public field of
   * a binding is set.
   */
  private DFilterImageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dBackBtn, @NonNull ImageView dFilterImage1,
      @NonNull ImageView dFilterImage2, @NonNull ImageView dFilterImage3,
      @NonNull ImageView dFilterImage4, @NonNull LinearLayout dFilterImageLayout1,
      @NonNull LinearLayout dFilterImageLayout2, @NonNull LinearLayout dFilterImageLayout3,
      @NonNull LinearLayout dFilterImageLayout4, @NonNull LinearLayout dFilterLayout,
      @NonNull TextView dFilterTitle1, @NonNull TextView dFilterTitle2,
      @NonNull TextView dFilterTitle3, @NonNull TextView dFilterTitle4) {
    this.rootView = rootView;
    this.dBackBtn = dBackBtn;
    this.dFilterImage1 = dFilterImage1;
    this.dFilterImage2 = dFilterImage2;
    this.dFilterImage3 = dFilterImage3;
    this.dFilterImage4 = dFilterImage4;
    this.dFilterImageLayout1 = dFilterImageLayout1;
    this.dFilterImageLayout2 = dFilterImageLayout2;
    this.dFilterImageLayout3 = dFilterImageLayout3;
    this.dFilterImageLayout4 = dFilterImageLayout4;
    this.dFilterLayout = dFilterLayout;
    this.dFilterTitle1 = dFilterTitle1;
    this.dFilterTitle2 = dFilterTitle2;
    this.dFilterTitle3 = dFilterTitle3;
    this.dFilterTitle4 = dFilterTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFilterImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFilterImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the root is always created unattached and then
    // added with addView; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.d_filter_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFilterImageActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // After d_back_btn, lookups run images 1-4, then layouts 1-4, then titles 1-4; if
    // d_filter_image_layout_2 and d_filter_title_1 are both absent, the message names the layout
    // id.
    missingId: {
      id = R.id.d_back_btn;
      LinearLayout dBackBtn = rootView.findViewById(id);
      if (dBackBtn == null) {
        break missingId;
      }

      id = R.id.d_filter_image_1;
      ImageView dFilterImage1 = rootView.findViewById(id);
      if (dFilterImage1 == null) {
        break missingId;
      }

      id = R.id.d_filter_image_2;
      ImageView dFilterImage2 = rootView.findViewById(id);
      if (dFilterImage2 == null) {
        break missingId;
      }

      id = R.id.d_filter_image_3;
      ImageView dFilterImage3 = rootView.findViewById(id);
      if (dFilterImage3 == null) {
        break missingId;
      }

      id = R.id.d_filter_image_4;
      ImageView dFilterImage4 = rootView.findViewById(id);
      if (dFilterImage4 == null) {
        break missingId;
      }

      id = R.id.d_filter_image_layout_1;
      LinearLayout dFilterImageLayout1 = rootView.findViewById(id);
      if (dFilterImageLayout1 == null) {
        break missingId;
      }

      id = R.id.d_filter_image_layout_2;
      LinearLayout dFilterImageLayout2 = rootView.findViewById(id);
      if (dFilterImageLayout2 == null) {
        break missingId;
      }

      id = R.id.d_filter_image_layout_3;
      LinearLayout dFilterImageLayout3 = rootView.findViewById(id);
      if (dFilterImageLayout3 == null) {
        break missingId;
      }

      id = R.id.d_filter_image_layout_4;
      LinearLayout dFilterImageLayout4 = rootView.findViewById(id);
      if (dFilterImageLayout4 == null) {
        break missingId;
      }

      // Cast instead of looked up, so a wrong root type surfaces as ClassCastException, not as the
      // missing-view message.
      LinearLayout dFilterLayout = (LinearLayout) rootView;

      id = R.id.d_filter_title_1;
      TextView dFilterTitle1 = rootView.findViewById(id);
      if (dFilterTitle1 == null) {
        break missingId;
      }

      id = R.id.d_filter_title_2;
      TextView dFilterTitle2 = rootView.findViewById(id);
      if (dFilterTitle2 == null) {
        break missingId;
      }

      id = R.id.d_filter_title_3;
      TextView dFilterTitle3 = rootView.findViewById(id);
      if (dFilterTitle3 == null) {
        break missingId;
      }

      id = R.id.d_filter_title_4;
      TextView dFilterTitle4 = rootView.findViewById(id);
      if (dFilterTitle4 == null) {
        break missingId;
      }

      // rootView and dFilterLayout are passed as the same LinearLayout, once for each parameter.
      return new DFilterImageActivityBinding((LinearLayout) rootView, dBackBtn, dFilterImage1,
          dFilterImage2, dFilterImage3, dFilterImage4, dFilterImageLayout1, dFilterImageLayout2,
          dFilterImageLayout3, dFilterImageLayout4, dFilterLayout, dFilterTitle1, dFilterTitle2,
          dFilterTitle3, dFilterTitle4);
    }
    // id still holds the lookup that failed, and getResourceName converts it into a name ending in
    // id/ followed by the entry, e.g. id/d_filter_title_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
