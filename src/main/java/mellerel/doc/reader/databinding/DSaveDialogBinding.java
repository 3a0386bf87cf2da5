/*
 * Binds the four child views of the d_save_dialog layout, two TextViews and two Buttons, to final
 * fields. inflate builds the tree and passes its root to bind. bind checks the ids in a fixed
 * order and throws with the first one missing. getRoot returns the root as a LinearLayout.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DSaveDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Button saveCancel;

  @NonNull
  public final Button saveSure;

  /**
   * Private; bind is the only caller and passes in views it has already checked for null.
   */
  private DSaveDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull Button saveCancel, @NonNull Button saveSure) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.saveCancel = saveCancel;
    this.saveSure = saveSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; it never yields one with null fields.
   */
  @NonNull
  public static DSaveDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Order matters for the message. If dialog_title and save_sure are both absent, the
      // exception names dialog_title because it is checked before save_sure.
      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.save_cancel;
      Button saveCancel = rootView.findViewById(id);
      if (saveCancel == null) {
        break missingId;
      }

      id = R.id.save_sure;
      Button saveSure = rootView.findViewById(id);
      if (saveSure == null) {
        break missingId;
      }

      // Runs after all four lookups succeed; the LinearLayout cast happens here, so a root of
      // another type fails with ClassCastException.
      return new DSaveDialogBinding((LinearLayout) rootView, dialogMessage, dialogTitle, saveCancel,
          saveSure);
    }
    // Maps the failing id to its resource name; getResourceName throws if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
