/*
 * Gives typed access to the views of the d_password_protection layout: a LinearLayout root and
 * four LinearLayout children found by id. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up each child once, in a fixed order, and hands them to the private
 * constructor. A caller that already holds an inflated tree can call bind directly. The instance
 * keeps only final references, set once, to views inside that one tree.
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

public final class DPasswordProtectionBinding implements ViewBinding {
  /**
   * The exact view that bind was given, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dPasswordProtectBackLayout;

  @NonNull
  public final LinearLayout dPasswordProtectBlankModeLayout;

  @NonNull
  public final LinearLayout dPasswordProtectGestureModeLayout;

  @NonNull
  public final LinearLayout dPasswordProtectInputModeLayout;

  private DPasswordProtectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dPasswordProtectBackLayout,
      @NonNull LinearLayout dPasswordProtectBlankModeLayout,
      @NonNull LinearLayout dPasswordProtectGestureModeLayout,
      @NonNull LinearLayout dPasswordProtectInputModeLayout) {
    this.rootView = rootView;
    this.dPasswordProtectBackLayout = dPasswordProtectBackLayout;
    this.dPasswordProtectBlankModeLayout = dPasswordProtectBlankModeLayout;
    this.dPasswordProtectGestureModeLayout = dPasswordProtectGestureModeLayout;
    this.dPasswordProtectInputModeLayout = dPasswordProtectInputModeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPasswordProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPasswordProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach as false, so the returned view is the layout's own root
    // rather than the parent, and attaching is done by hand below. If attachToParent is true while
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.d_password_protection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPasswordProtectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.d_password_protect_back_layout;
      LinearLayout dPasswordProtectBackLayout = rootView.findViewById(id);
      if (dPasswordProtectBackLayout == null) {
        break missingId;
      }

      id = R.id.d_password_protect_blank_mode_layout;
      LinearLayout dPasswordProtectBlankModeLayout = rootView.findViewById(id);
      if (dPasswordProtectBlankModeLayout == null) {
        break missingId;
      }

      id = R.id.d_password_protect_gesture_mode_layout;
      LinearLayout dPasswordProtectGestureModeLayout = rootView.findViewById(id);
      if (dPasswordProtectGestureModeLayout == null) {
        break missingId;
      }

      id = R.id.d_password_protect_input_mode_layout;
      LinearLayout dPasswordProtectInputModeLayout = rootView.findViewById(id);
      if (dPasswordProtectInputModeLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound tree's root is not a LinearLayout, even
      // though all four children were found.
      return new DPasswordProtectionBinding((LinearLayout) rootView,
          dPasswordProtectBackLayout, dPasswordProtectBlankModeLayout,
          dPasswordProtectGestureModeLayout, dPasswordProtectInputModeLayout);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. For
    // example, if the back layout exists but the blank-mode layout does not, the message carries
    // the resource name of d_password_protect_blank_mode_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
