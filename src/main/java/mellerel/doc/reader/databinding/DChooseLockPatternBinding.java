/*
 * Binds the views of the d_choose_lock_pattern layout to typed final fields, so callers can reach
 * them without their own lookups. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated tree straight to bind. bind looks
 * up each required child by ID and either returns a fully populated instance or throws. Every
 * public field of a returned object is therefore non-null. The root is a
 * LinearLayoutWithDefaultTouchRecepient and is exposed both by getRoot and as topLayout.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.lock.LinearLayoutWithDefaultTouchRecepient;
import com.fenvatia.aipim.d.lock.LockPatternView;

import mellerel.doc.reader.R;

public final class DChooseLockPatternBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to this type, so a root
   * of any other class fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final LinearLayoutWithDefaultTouchRecepient rootView;

  @NonNull
  public final LinearLayout dChooseLockDownLayout;

  @NonNull
  public final TextView dGesturePasswordTitle;

  @NonNull
  public final LinearLayout dLockActivityBackBtn;

  @NonNull
  public final TextView footerLeftButton;

  @NonNull
  public final TextView footerRightButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LockPatternView lockPattern;

  /**
   * Same object as rootView. bind fills it by casting the root, not by an ID lookup, so it never
   * goes through the missing-view check.
   */
  @NonNull
  public final LinearLayoutWithDefaultTouchRecepient topLayout;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private DChooseLockPatternBinding(@NonNull LinearLayoutWithDefaultTouchRecepient rootView,
      @NonNull LinearLayout dChooseLockDownLayout, @NonNull TextView dGesturePasswordTitle,
      @NonNull LinearLayout dLockActivityBackBtn, @NonNull TextView footerLeftButton,
      @NonNull TextView footerRightButton, @NonNull TextView footerText,
      @NonNull TextView headerText, @NonNull LockPatternView lockPattern,
      @NonNull LinearLayoutWithDefaultTouchRecepient topLayout) {
    this.rootView = rootView;
    this.dChooseLockDownLayout = dChooseLockDownLayout;
    this.dGesturePasswordTitle = dGesturePasswordTitle;
    this.dLockActivityBackBtn = dLockActivityBackBtn;
    this.footerLeftButton = footerLeftButton;
    this.footerRightButton = footerRightButton;
    this.footerText = footerText;
    this.headerText = headerText;
    this.lockPattern = lockPattern;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayoutWithDefaultTouchRecepient getRoot() {
    return rootView;
  }

  @NonNull
  public static DChooseLockPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent-derived layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DChooseLockPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params here, and
    // attaching is done by hand just below. Passing attachToParent as true needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.d_choose_lock_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DChooseLockPatternBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. When a lookup returns null and breaks out of this
    // block, id still names the missing view. For example, if headerText is absent, id equals
    // R.id.headerText on reaching the error path, and the lockPattern lookup never runs.
    missingId: {
      id = R.id.d_choose_lock_down_layout;
      LinearLayout dChooseLockDownLayout = rootView.findViewById(id);
      if (dChooseLockDownLayout == null) {
        break missingId;
      }

      id = R.id.d_gesture_password_title;
      TextView dGesturePasswordTitle = rootView.findViewById(id);
      if (dGesturePasswordTitle == null) {
        break missingId;
      }

      id = R.id.d_lock_activity_back_btn;
      LinearLayout dLockActivityBackBtn = rootView.findViewById(id);
      if (dLockActivityBackBtn == null) {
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

      id = R.id.footerText;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.lockPattern;
      LockPatternView lockPattern = rootView.findViewById(id);
      if (lockPattern == null) {
        break missingId;
      }

      LinearLayoutWithDefaultTouchRecepient topLayout = (LinearLayoutWithDefaultTouchRecepient) rootView;

      return new DChooseLockPatternBinding((LinearLayoutWithDefaultTouchRecepient) rootView,
          dChooseLockDownLayout, dGesturePasswordTitle, dLockActivityBackBtn, footerLeftButton,
          footerRightButton, footerText, headerText, lockPattern, topLayout);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the
    // exception message shows which view the inflated tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
