/*
 * Binds the d_about_new layout, whose LinearLayout root holds a back-button container and two
 * included sub-layouts, view_ch and view_en. bind finds each include's root by ID and hands it to
 * DAboutChBinding.bind or DAboutEnBinding.bind. The nested bindings are therefore built inside
 * this one, and any exception they throw propagates out unchanged. The returned object exposes
 * both language variants at once.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * Class association between view and layout
 */
@SuppressWarnings("all")
public final class DAboutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBtnSettingBack;

  /**
   * Refers to the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final DAboutChBinding viewCh;

  @NonNull
  public final DAboutEnBinding viewEn;

  private DAboutNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBtnSettingBack,
      @NonNull LinearLayout main, @NonNull DAboutChBinding viewCh, @NonNull DAboutEnBinding viewEn) {
    this.rootView = rootView;
    this.llBtnSettingBack = llBtnSettingBack;
    this.main = main;
    this.viewCh = viewCh;
    this.viewEn = viewEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAboutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAboutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own root rather than the parent, which bind's
    // LinearLayout cast requires.
    View root = inflater.inflate(R.layout.d_about_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAboutNewBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing view and falls through to the error below.
    int id;
    missingId: {
      LinearLayout llBtnSettingBack = rootView.findViewById(R.id.ll_btn_setting_back);
      if (llBtnSettingBack == null) {
        id = R.id.ll_btn_setting_back;
        break missingId;
      }
      // No lookup is needed here: main is the root itself, so this step cannot fail and main is
      // never the reported ID.
      LinearLayout main = (LinearLayout) rootView;
      View viewCh = rootView.findViewById(R.id.view_ch);
      if (viewCh == null) {
        id = R.id.view_ch;
        break missingId;
      }
      // Binding from the include's own root scopes the child lookups to view_ch, so the IDs it
      // shares with view_en cannot resolve to the other copy. If this nested bind throws, view_en
      // is never searched.
      DAboutChBinding binding_viewCh = DAboutChBinding.bind(viewCh);
      View viewEn = rootView.findViewById(R.id.view_en);
      if (viewEn == null) {
        id = R.id.view_en;
        break missingId;
      }
      // The English subtree is bound the same way, from its own root, so that its duplicated IDs
      // resolve within view_en.
      DAboutEnBinding binding_viewEn = DAboutEnBinding.bind(viewEn);
      return new DAboutNewBinding((LinearLayout) rootView, llBtnSettingBack, main, binding_viewCh, binding_viewEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
