/*
 * Wraps the d_cancel_sync_dialog layout, rooted at a RelativeLayout, and exposes four TextViews,
 * three RadioButtons and a RadioGroup as typed final fields. Both inflate overloads build the tree
 * and pass it to bind. bind finds the eight children by ID one at a time and throws as soon as one
 * is missing, naming that ID. No binding exists unless every lookup succeeded, so callers can use
 * the fields without null checks.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * Fields are public and final and set once in the private constructor, so a binding keeps pointing
 * at the same view objects for its whole life.
 */
public final class DCancelSyncDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dCancelSyncContent;

  @NonNull
  public final TextView dCancelSyncTitle;

  @NonNull
  public final TextView dSyncCancelBtn;

  @NonNull
  public final TextView dSyncConfirmBtn;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioGroup radiogroup;

  private DCancelSyncDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dCancelSyncContent, @NonNull TextView dCancelSyncTitle,
      @NonNull TextView dSyncCancelBtn, @NonNull TextView dSyncConfirmBtn,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton3, @NonNull RadioGroup radiogroup) {
    this.rootView = rootView;
    this.dCancelSyncContent = dCancelSyncContent;
    this.dCancelSyncTitle = dCancelSyncTitle;
    this.dSyncCancelBtn = dSyncCancelBtn;
    this.dSyncConfirmBtn = dSyncConfirmBtn;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radiogroup = radiogroup;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View the interface promises, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DCancelSyncDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DCancelSyncDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params because attachToRoot is false; the root is added
    // afterwards by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_cancel_sync_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCancelSyncDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      // findViewById is generic, so a view with this ID but another class throws
      // ClassCastException at the assignment instead of breaking out of the block.
      id = R.id.d_cancel_sync_content;
      TextView dCancelSyncContent = rootView.findViewById(id);
      if (dCancelSyncContent == null) {
        break missingId;
      }

      id = R.id.d_cancel_sync_title;
      TextView dCancelSyncTitle = rootView.findViewById(id);
      if (dCancelSyncTitle == null) {
        break missingId;
      }

      id = R.id.d_sync_cancel_btn;
      TextView dSyncCancelBtn = rootView.findViewById(id);
      if (dSyncCancelBtn == null) {
        break missingId;
      }

      id = R.id.d_sync_confirm_btn;
      TextView dSyncConfirmBtn = rootView.findViewById(id);
      if (dSyncConfirmBtn == null) {
        break missingId;
      }

      // The buttons are looked up before radiogroup, so if a button and the group are both
      // missing, the message names the button.
      id = R.id.radioButton1;
      RadioButton radioButton1 = rootView.findViewById(id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = rootView.findViewById(id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = rootView.findViewById(id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = rootView.findViewById(id);
      if (radiogroup == null) {
        break missingId;
      }

      return new DCancelSyncDialogBinding((RelativeLayout) rootView, dCancelSyncContent,
          dCancelSyncTitle, dSyncCancelBtn, dSyncConfirmBtn, radioButton1, radioButton2,
          radioButton3, radiogroup);
    }
    // id is whichever lookup failed first; e.g. it is d_sync_cancel_btn when the content and title
    // were found, resolved to package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
