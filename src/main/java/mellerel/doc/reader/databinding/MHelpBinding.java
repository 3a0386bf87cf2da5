/*
 * Holds typed references to the views of the m_help layout: a RelativeLayout root with five
 * ImageViews, a ViewPager, a bottom LinearLayout and three TextViews. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up each child by ID and throws on
 * the first one that is absent. Callers keep the returned object and reach the views through its
 * public final fields, which are set once in the constructor.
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
import androidx.viewpager.widget.ViewPager;

import mellerel.doc.reader.R;

public final class MHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dPoint1;

  @NonNull
  public final ImageView dPoint2;

  @NonNull
  public final ImageView dPoint3;

  @NonNull
  public final ImageView dPoint4;

  @NonNull
  public final ImageView dPoint5;

  @NonNull
  public final ViewPager loadViewPager;

  @NonNull
  public final LinearLayout loginBottomLayout;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView registerBtn;

  @NonNull
  public final TextView skipBtn;

  /**
   * Private, so instances come only from bind, which has already checked every lookup; main and
   * rootView receive the same object.
   */
  private MHelpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dPoint1,
      @NonNull ImageView dPoint2, @NonNull ImageView dPoint3, @NonNull ImageView dPoint4,
      @NonNull ImageView dPoint5, @NonNull ViewPager loadViewPager,
      @NonNull LinearLayout loginBottomLayout, @NonNull TextView loginBtn,
      @NonNull RelativeLayout main, @NonNull TextView registerBtn, @NonNull TextView skipBtn) {
    this.rootView = rootView;
    this.dPoint1 = dPoint1;
    this.dPoint2 = dPoint2;
    this.dPoint3 = dPoint3;
    this.dPoint4 = dPoint4;
    this.dPoint5 = dPoint5;
    this.loadViewPager = loadViewPager;
    this.loginBottomLayout = loginBottomLayout;
    this.loginBtn = loginBtn;
    this.main = main;
    this.registerBtn = registerBtn;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new view is left detached and the caller must add
    // getRoot() to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false even when the caller asks to attach, so the inflater returns the
    // new root rather than parent, while parent still supplies layout params. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.m_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MHelpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path. id is reassigned
    // before each lookup, so the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.d_point_1;
      ImageView dPoint1 = (ImageView) rootView.findViewById(id);
      if (dPoint1 == null) {
        break missingId;
      }

      id = R.id.d_point_2;
      ImageView dPoint2 = (ImageView) rootView.findViewById(id);
      if (dPoint2 == null) {
        break missingId;
      }

      id = R.id.d_point_3;
      ImageView dPoint3 = (ImageView) rootView.findViewById(id);
      if (dPoint3 == null) {
        break missingId;
      }

      id = R.id.d_point_4;
      ImageView dPoint4 = (ImageView) rootView.findViewById(id);
      if (dPoint4 == null) {
        break missingId;
      }

      id = R.id.d_point_5;
      ImageView dPoint5 = (ImageView) rootView.findViewById(id);
      if (dPoint5 == null) {
        break missingId;
      }

      id = R.id.load_viewPager;
      ViewPager loadViewPager = (ViewPager) rootView.findViewById(id);
      if (loadViewPager == null) {
        break missingId;
      }

      id = R.id.login_bottom_layout;
      LinearLayout loginBottomLayout = (LinearLayout) rootView.findViewById(id);
      if (loginBottomLayout == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = (TextView) rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      // main needs no lookup because it is the root view itself, so it cannot be missing; a root
      // of another type throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.register_btn;
      TextView registerBtn = (TextView) rootView.findViewById(id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipBtn = (TextView) rootView.findViewById(id);
      if (skipBtn == null) {
        break missingId;
      }

      return new MHelpBinding((RelativeLayout) rootView, dPoint1, dPoint2, dPoint3, dPoint4,
          dPoint5, loadViewPager, loginBottomLayout, loginBtn, main, registerBtn, skipBtn);
    }
    // Reached only by a break. For example, if d_point_3 is absent, id is still R.id.d_point_3 and
    // the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
