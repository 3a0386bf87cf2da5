/*
 * Binds the b_msg_center screen: bind finds its required children by id and exposes the root
 * itself as main. A missing child stops bind with a NullPointerException naming that id, so a
 * returned binding never holds null. inflate builds the layout detached, optionally attaches it,
 * then delegates to bind.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class BMsgCenterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llBtnSettingBack;

  public final ListView lvMsg;

  /**
   * The same view as the private root, exposed publicly under this name.
   */
  public final LinearLayout main;

  public final LinearLayout noMessageTipLayout;

  private BMsgCenterBinding(LinearLayout rootView, LinearLayout llBtnSettingBack, ListView lvMsg,
      LinearLayout main, LinearLayout noMessageTipLayout) {
    this.rootView = rootView;
    this.llBtnSettingBack = llBtnSettingBack;
    this.lvMsg = lvMsg;
    this.main = main;
    this.noMessageTipLayout = noMessageTipLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BMsgCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BMsgCenterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.b_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails at the first findViewById with a plain NullPointerException, before any
   * message is built.
   */
  public static BMsgCenterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_btn_setting_back;
      LinearLayout llBtnSettingBack = rootView.findViewById(id);
      if (llBtnSettingBack == null) {
        break missingId;
      }

      id = R.id.lv_msg;
      ListView lvMsg = rootView.findViewById(id);
      if (lvMsg == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so id is unchanged and this step cannot trigger
      // the missing-id path; a root of another type throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      // Looked up only after both earlier children were found; if all three are absent,
      // ll_btn_setting_back is the one reported.
      id = R.id.no_message_tip_layout;
      LinearLayout noMessageTipLayout = rootView.findViewById(id);
      if (noMessageTipLayout == null) {
        break missingId;
      }

      return new BMsgCenterBinding((LinearLayout) rootView, llBtnSettingBack, lvMsg, main,
          noMessageTipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
