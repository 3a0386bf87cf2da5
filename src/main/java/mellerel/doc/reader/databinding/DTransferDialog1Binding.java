/*
 * Binds the transfer dialog layout R.layout.d_transfer_dialog1, which holds seven children named
 * for a group list, an add-group button, a group name, a group files area, and cancel and enter
 * buttons. inflate builds the tree and calls bind, which resolves the children in field order and
 * builds the object only when every lookup succeeds. A missing child ends the binding with an
 * exception naming its id, so a caller never gets a partly bound dialog.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * 转发对话框
 */
public final class DTransferDialog1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 箭头
   */
  @NonNull
  public final TextView jiantouView;

  /**
   * 添加分组按钮
   */
  @NonNull
  public final ImageButton transAddGroup;

  /**
   * 分组文件布局
   */
  @NonNull
  public final LinearLayout transGroupFilesLayout;

  /**
   * 分组列表
   */
  @NonNull
  public final ListView transGroupList;

  /**
   * 分组名称文本
   */
  @NonNull
  public final TextView transGroupNameTv;

  /**
   * 取消按钮
   */
  @NonNull
  public final TextView transferCancel;

  /**
   * 确认按钮
   */
  @NonNull
  public final TextView transferEnter;

  /**
   * Private; bind supplies every argument after checking it against null.
   */
  private DTransferDialog1Binding(@NonNull LinearLayout rootView, @NonNull TextView jiantouView,
      @NonNull ImageButton transAddGroup, @NonNull LinearLayout transGroupFilesLayout,
      @NonNull ListView transGroupList, @NonNull TextView transGroupNameTv,
      @NonNull TextView transferCancel, @NonNull TextView transferEnter) {
    this.rootView = rootView;
    this.jiantouView = jiantouView;
    this.transAddGroup = transAddGroup;
    this.transGroupFilesLayout = transGroupFilesLayout;
    this.transGroupList = transGroupList;
    this.transGroupNameTv = transGroupNameTv;
    this.transferCancel = transferCancel;
    this.transferEnter = transferEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DTransferDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DTransferDialog1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The branch below attaches once, when asked, and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.d_transfer_dialog1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DTransferDialog1Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup shares one exit. A null result breaks out with id still set to that view, so
    // the first missing id in the order below is the one reported.
    missingId: {
      id = R.id.jiantou_view;
      TextView jiantouView = rootView.findViewById(id);
      if (jiantouView == null) {
        break missingId;
      }

      id = R.id.trans_add_group;
      ImageButton transAddGroup = rootView.findViewById(id);
      if (transAddGroup == null) {
        break missingId;
      }

      id = R.id.trans_group_files_layout;
      LinearLayout transGroupFilesLayout = rootView.findViewById(id);
      if (transGroupFilesLayout == null) {
        break missingId;
      }

      id = R.id.trans_group_list;
      // transGroupList is typed ListView. A view under trans_group_list of another type fails with
      // ClassCastException at this assignment, not at the null check.
      ListView transGroupList = rootView.findViewById(id);
      if (transGroupList == null) {
        break missingId;
      }

      id = R.id.trans_group_name_tv;
      TextView transGroupNameTv = rootView.findViewById(id);
      if (transGroupNameTv == null) {
        break missingId;
      }

      id = R.id.transfer_cancel;
      TextView transferCancel = rootView.findViewById(id);
      if (transferCancel == null) {
        break missingId;
      }

      id = R.id.transfer_enter;
      TextView transferEnter = rootView.findViewById(id);
      if (transferEnter == null) {
        break missingId;
      }

      return new DTransferDialog1Binding((LinearLayout) rootView, jiantouView, transAddGroup,
          transGroupFilesLayout, transGroupList, transGroupNameTv, transferCancel, transferEnter);
    }
    // For example, if only transfer_enter is missing, six lookups pass, id stays
    // R.id.transfer_enter, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
