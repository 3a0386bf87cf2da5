/*
 * Gives typed access to the nine child views of the d_password_locksetting layout, whose root is a
 * RelativeLayout. The children are a password input with its wrapper, titles, a back layout, a top
 * bar, two footer text buttons and an image button. Either inflate overload inflates this layout
 * and hands the root to bind. bind resolves each ID in a fixed order and builds the holder through
 * the private constructor, or throws naming the first ID it could not find. The holder's fields
 * are final and refer only to views inside that one tree.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DPasswordLocksettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as EditText here, so the view with d_input_password_et in this layout must be an
   * EditText or a subclass; the lock-password binding requires only a TextView for the same ID
   * name.
   */
  @NonNull
  public final EditText dInputPasswordEt;

  @NonNull
  public final RelativeLayout dInputPasswordLayout;

  @NonNull
  public final TextView dPasswordProtectTitle;

  @NonNull
  public final LinearLayout dSetLockPasswordBackBtn;

  @NonNull
  public final TextView dSetLockPasswordTitle;

  @NonNull
  public final LinearLayout dTopBarLayout;

  @NonNull
  public final TextView footerLeftButton;

  @NonNull
  public final TextView footerRightButton;

  @NonNull
  public final ImageButton lockBackImagebtn;

  private DPasswordLocksettingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText dInputPasswordEt, @NonNull RelativeLayout dInputPasswordLayout,
      @NonNull TextView dPasswordProtectTitle, @NonNull LinearLayout dSetLockPasswordBackBtn,
      @NonNull TextView dSetLockPasswordTitle, @NonNull LinearLayout dTopBarLayout,
      @NonNull TextView footerLeftButton, @NonNull TextView footerRightButton,
      @NonNull ImageButton lockBackImagebtn) {
    this.rootView = rootView;
    this.dInputPasswordEt = dInputPasswordEt;
    this.dInputPasswordLayout = dInputPasswordLayout;
    this.dPasswordProtectTitle = dPasswordProtectTitle;
    this.dSetLockPasswordBackBtn = dSetLockPasswordBackBtn;
    this.dSetLockPasswordTitle = dSetLockPasswordTitle;
    this.dTopBarLayout = dTopBarLayout;
    this.footerLeftButton = footerLeftButton;
    this.footerRightButton = footerRightButton;
    this.lockBackImagebtn = lockBackImagebtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPasswordLocksettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPasswordLocksettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off and then added by hand, so the root passed to bind is always
    // the layout's own root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.d_password_locksetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPasswordLocksettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A null result breaks out of the block with id still
    // naming that view, so with nine checks only the first missing one is reported.
    missingId: {
      id = R.id.d_input_password_et;
      // findViewById returns the first match in the tree, including the root; a match of the wrong
      // type makes this assignment throw ClassCastException rather than break.
      EditText dInputPasswordEt = rootView.findViewById(id);
      if (dInputPasswordEt == null) {
        break missingId;
      }

      id = R.id.d_input_password_layout;
      RelativeLayout dInputPasswordLayout = rootView.findViewById(id);
      if (dInputPasswordLayout == null) {
        break missingId;
      }

      id = R.id.d_password_protect_title;
      TextView dPasswordProtectTitle = rootView.findViewById(id);
      if (dPasswordProtectTitle == null) {
        break missingId;
      }

      id = R.id.d_set_lock_password_back_btn;
      LinearLayout dSetLockPasswordBackBtn = rootView.findViewById(id);
      if (dSetLockPasswordBackBtn == null) {
        break missingId;
      }

      id = R.id.d_set_lock_password_title;
      TextView dSetLockPasswordTitle = rootView.findViewById(id);
      if (dSetLockPasswordTitle == null) {
        break missingId;
      }

      id = R.id.d_top_bar_layout;
      LinearLayout dTopBarLayout = rootView.findViewById(id);
      if (dTopBarLayout == null) {
        break missingId;
      }

      id = R.id.footerLeftButton;
      TextView footerLeftButton = rootView.findViewById(id);
      if (footerLeftButton == null) {
        break missingId;
      }

      id = R.id.footerRightButton;
      TextView footerRightButton = rootView.findViewById(id);
      if (footerRightButton == null) {
        break missingId;
      }

      id = R.id.lock_back_imagebtn;
      ImageButton lockBackImagebtn = rootView.findViewById(id);
      if (lockBackImagebtn == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, else the cast throws ClassCastException.
      return new DPasswordLocksettingBinding((RelativeLayout) rootView, dInputPasswordEt,
          dInputPasswordLayout, dPasswordProtectTitle, dSetLockPasswordBackBtn,
          dSetLockPasswordTitle, dTopBarLayout, footerLeftButton, footerRightButton,
          lockBackImagebtn);
    }
    // Example: if footerRightButton is missing, the seven lookups before it succeed, id holds
    // footerRightButton's ID, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
