/*
 * Wraps the mode_dialog layout: a LinearLayout root holding a ListView and a RotateLayout, both
 * required. inflate creates the tree and delegates to bind. bind finds the two views by ID and
 * either builds the binding or throws, naming the missing one.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.RotateLayout;

import mellerel.doc.reader.R;

public final class ModeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMode;

  @NonNull
  public final RotateLayout rlRotate;

  private ModeDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView lvMode,
      @NonNull RotateLayout rlRotate) {
    this.rootView = rootView;
    this.lvMode = lvMode;
    this.rlRotate = rlRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here. Attaching is done by addView, so the method
    // binds the new root rather than parent.
    View root = inflater.inflate(R.layout.mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_mode;
      ListView lvMode = (ListView) rootView.findViewById(id);
      if (lvMode == null) {
        break missingId;
      }

      id = R.id.rl_rotate;
      // The cast throws ClassCastException if the view with rl_rotate has another type. Only a
      // null result takes the missing-ID path below.
      RotateLayout rlRotate = (RotateLayout) rootView.findViewById(id);
      if (rlRotate == null) {
        break missingId;
      }

      return new ModeDialogBinding((LinearLayout) rootView, lvMode, rlRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
