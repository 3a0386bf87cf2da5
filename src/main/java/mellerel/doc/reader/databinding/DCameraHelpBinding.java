/*
 * Binds the d_camera_help layout: a RelativeLayout root holding a ViewPager, four ImageViews and a
 * skip TextView. The root is also exposed as dCameraHelpLayout. bind casts the root first, then
 * resolves five child IDs in order and stops at the first absent one. The inflate overloads create
 * the tree and then delegate to bind.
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
import androidx.viewpager.widget.ViewPager;

import mellerel.doc.reader.R;

public final class DCameraHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as the root; bind passes rootView0 for both.
   */
  @NonNull
  public final RelativeLayout dCameraHelpLayout;

  @NonNull
  public final ViewPager dHelpViewPager;

  @NonNull
  public final ImageView dPoint1;

  @NonNull
  public final ImageView dPoint2;

  @NonNull
  public final ImageView dPoint3;

  @NonNull
  public final ImageView dPoint4;

  @NonNull
  public final TextView dSkipBut;

  private DCameraHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dCameraHelpLayout, @NonNull ViewPager dHelpViewPager,
      @NonNull ImageView dPoint1, @NonNull ImageView dPoint2, @NonNull ImageView dPoint3,
      @NonNull ImageView dPoint4, @NonNull TextView dSkipBut) {
    this.rootView = rootView;
    this.dCameraHelpLayout = dCameraHelpLayout;
    this.dHelpViewPager = dHelpViewPager;
    this.dPoint1 = dPoint1;
    this.dPoint2 = dPoint2;
    this.dPoint3 = dPoint3;
    this.dPoint4 = dPoint4;
    this.dSkipBut = dSkipBut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DCameraHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must attach it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DCameraHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.d_camera_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCameraHelpBinding bind(@NonNull View rootView) {
    // id holds the latest lookup's ID, so a break leaves it pointing at the first missing view.
    int id;
    missingId: {
      // Casting before the lookups means a root that is not a RelativeLayout throws
      // ClassCastException before any child is checked.
      RelativeLayout rootView0 = (RelativeLayout) rootView;
      id = R.id.d_help_viewPager;
      ViewPager dHelpViewPager = rootView.findViewById(id);
      if (dHelpViewPager == null) {
        break missingId;
      }

      // The four point views are checked in order, 1 through 4. For example, if d_point_1 and
      // d_point_2 exist but d_point_3 does not, id ends at d_point_3 and d_point_4 is never looked
      // up.
      id = R.id.d_point_1;
      ImageView dPoint1 = rootView.findViewById(id);
      if (dPoint1 == null) {
        break missingId;
      }

      id = R.id.d_point_2;
      ImageView dPoint2 = rootView.findViewById(id);
      if (dPoint2 == null) {
        break missingId;
      }

      id = R.id.d_point_3;
      ImageView dPoint3 = rootView.findViewById(id);
      if (dPoint3 == null) {
        break missingId;
      }

      id = R.id.d_point_4;
      ImageView dPoint4 = rootView.findViewById(id);
      if (dPoint4 == null) {
        break missingId;
      }

      id = R.id.d_skip_but;
      TextView dSkipBut = rootView.findViewById(id);
      if (dSkipBut == null) {
        break missingId;
      }

      // rootView0 fills both the root and the dCameraHelpLayout parameter, so getRoot and
      // dCameraHelpLayout return the same view.
      return new DCameraHelpBinding(rootView0, rootView0, dHelpViewPager, dPoint1, dPoint2, dPoint3,
          dPoint4, dSkipBut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a failed lookup leads here, and the message names that view's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
