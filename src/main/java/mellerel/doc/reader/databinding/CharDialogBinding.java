/*
 * Holds typed references to the views of the char_dialog layout: a list view and a RotateLayout
 * under a LinearLayout root. Callers can inflate the layout through either inflate method, both of
 * which end in bind, or pass an already inflated view straight to bind. bind looks up each child
 * by ID and stops at the first one that is absent, throwing with that ID's resource name.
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

/**
 * Class association between view and layout
 */
@SuppressWarnings("all")
public final class CharDialogBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvChar;

  @NonNull
  public final RotateLayout rlRotate;

  private CharDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView lvChar,
      @NonNull RotateLayout rlRotate) {
    this.rootView = rootView;
    this.lvChar = lvChar;
    this.rlRotate = rlRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it, and the add, when wanted, happens just below. attachToParent
    // true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.char_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharDialogBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing view and falls through to the error below.
    int id;
    missingId: {
      ListView lvChar = rootView.findViewById(R.id.lv_char);
      if (lvChar == null) {
        id = R.id.lv_char;
        break missingId;
      }
      RotateLayout rlRotate = rootView.findViewById(R.id.rl_rotate);
      if (rlRotate == null) {
        id = R.id.rl_rotate;
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CharDialogBinding((LinearLayout) rootView, lvChar, rlRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
