/*
 * Binds the d_bar_code layout, whose root is a RelativeLayout holding an ImageView and a
 * LinearLayout. The root is also exposed as the main field, so getRoot and main return the same
 * object. inflate creates the tree, and bind resolves the two children before casting the root.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DBarCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBarCodeBig;

  @NonNull
  public final LinearLayout llBtnSettingBack;

  /**
   * Same object as the root; bind never looks it up by ID.
   */
  @NonNull
  public final RelativeLayout main;

  private DBarCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBarCodeBig,
      @NonNull LinearLayout llBtnSettingBack, @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.ivBarCodeBig = ivBarCodeBig;
    this.llBtnSettingBack = llBtnSettingBack;
    this.main = main;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBarCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBarCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attaching is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.d_bar_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DBarCodeBinding bind(@NonNull View rootView) {
    // After a break, id names the first of the two IDs that was not found.
    int id;
    missingId: {
      id = R.id.iv_bar_code_big;
      ImageView ivBarCodeBig = rootView.findViewById(id);
      if (ivBarCodeBig == null) {
        break missingId;
      }

      id = R.id.ll_btn_setting_back;
      LinearLayout llBtnSettingBack = rootView.findViewById(id);
      if (llBtnSettingBack == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so a missing child is reported before a
      // root that is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      // The same RelativeLayout is passed both as the root and as main.
      return new DBarCodeBinding((RelativeLayout) rootView, ivBarCodeBig, llBtnSettingBack, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iv_bar_code_big is present but ll_btn_setting_back is absent, the message
    // carries the ll_btn_setting_back resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
