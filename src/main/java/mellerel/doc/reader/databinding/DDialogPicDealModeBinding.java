/*
 * Binds the d_dialog_pic_deal_mode layout, with a RelativeLayout root, to typed fields. These are
 * a MaxHeightListView and the two TextViews bound to the lollipopdialog cancel and title IDs. bind
 * is the only factory, and both inflate overloads end in it. It returns an instance only when all
 * three children are found; otherwise it throws an exception naming the first absent ID.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.MaxHeightListView;

import mellerel.doc.reader.R;

public final class DDialogPicDealModeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so another root class fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from the generic findViewById in bind. A view of another class under
   * lv_lollipopdialog therefore fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final MaxHeightListView lvLollipopdialog;

  @NonNull
  public final TextView tvLollipopdialogCancel;

  @NonNull
  public final TextView tvLollipopdialogTitle;

  private DDialogPicDealModeBinding(@NonNull RelativeLayout rootView,
      @NonNull MaxHeightListView lvLollipopdialog, @NonNull TextView tvLollipopdialogCancel,
      @NonNull TextView tvLollipopdialogTitle) {
    this.rootView = rootView;
    this.lvLollipopdialog = lvLollipopdialog;
    this.tvLollipopdialogCancel = tvLollipopdialogCancel;
    this.tvLollipopdialogTitle = tvLollipopdialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDialogPicDealModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDialogPicDealModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A true attachToParent leads to a manual addView,
    // so the parent must then be non-null.
    View root = inflater.inflate(R.layout.d_dialog_pic_deal_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDialogPicDealModeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up. If tv_lollipopdialog_title alone is absent, the two
    // earlier lookups succeed, and id equals R.id.tv_lollipopdialog_title at the break.
    missingId: {
      id = R.id.lv_lollipopdialog;
      MaxHeightListView lvLollipopdialog = rootView.findViewById(id);
      if (lvLollipopdialog == null) {
        break missingId;
      }

      id = R.id.tv_lollipopdialog_cancel;
      TextView tvLollipopdialogCancel = rootView.findViewById(id);
      if (tvLollipopdialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_lollipopdialog_title;
      TextView tvLollipopdialogTitle = rootView.findViewById(id);
      if (tvLollipopdialogTitle == null) {
        break missingId;
      }

      return new DDialogPicDealModeBinding((RelativeLayout) rootView, lvLollipopdialog,
          tvLollipopdialogCancel, tvLollipopdialogTitle);
    }
    // Turns the held ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
