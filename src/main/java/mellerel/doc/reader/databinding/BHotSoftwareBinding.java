/*
 * Binds the b_hot_software screen: bind resolves its required children by id and also exposes the
 * root itself under a second name. Any missing child ends in a NullPointerException that names it,
 * so a returned binding has no null fields. inflate builds the layout detached and attaches it
 * only when asked.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class BHotSoftwareBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llBtnSettingBack;

  public final ListView lvHotSoftware;

  /**
   * Same object as the private root, exposed as a public field under this name.
   */
  public final LinearLayout main;

  public final LinearLayout noAppTipLayout;

  private BHotSoftwareBinding(LinearLayout rootView, LinearLayout llBtnSettingBack,
      ListView lvHotSoftware, LinearLayout main, LinearLayout noAppTipLayout) {
    this.rootView = rootView;
    this.llBtnSettingBack = llBtnSettingBack;
    this.lvHotSoftware = lvHotSoftware;
    this.main = main;
    this.noAppTipLayout = noAppTipLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BHotSoftwareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BHotSoftwareBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.b_hot_software, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BHotSoftwareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_btn_setting_back;
      LinearLayout llBtnSettingBack = rootView.findViewById(id);
      if (llBtnSettingBack == null) {
        break missingId;
      }

      id = R.id.lv_hot_software;
      ListView lvHotSoftware = rootView.findViewById(id);
      if (lvHotSoftware == null) {
        break missingId;
      }

      // Not looked up by id, so id still holds R.id.lv_hot_software here; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      // The id checks resume after main; a missing no_app_tip_layout is reported only once both
      // earlier lookups have succeeded.
      id = R.id.no_app_tip_layout;
      LinearLayout noAppTipLayout = rootView.findViewById(id);
      if (noAppTipLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so getRoot and main return the same
      // view.
      return new BHotSoftwareBinding((LinearLayout) rootView, llBtnSettingBack, lvHotSoftware, main,
          noAppTipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
