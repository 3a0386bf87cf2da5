/*
 * Binds one group list row from R.layout.d_trans_group_list_item: a CheckBox and a group name
 * TextView under a LinearLayout root. Callers either inflate a new row, which also binds it, or
 * bind an existing view. Either way, both children are checked before the object exists.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * 分组列表的item
 */
public final class DTransGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 分组复选框
   */
  @NonNull
  public final CheckBox checkBox1;

  /**
   * 分组名
   */
  @NonNull
  public final TextView groupname;

  /**
   * Private; it is reached only after both lookups in bind succeed.
   */
  private DTransGroupListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox1,
      @NonNull TextView groupname) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.groupname = groupname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DTransGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DTransGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.d_trans_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DTransGroupListItemBinding bind(@NonNull View rootView) {
    int id;
    // checkBox1 is looked up first, so a row missing both children reports checkBox1.
    missingId: {
      id = R.id.checkBox1;
      CheckBox checkBox1 = rootView.findViewById(id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.groupname;
      TextView groupname = rootView.findViewById(id);
      if (groupname == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new DTransGroupListItemBinding((LinearLayout) rootView, checkBox1, groupname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
