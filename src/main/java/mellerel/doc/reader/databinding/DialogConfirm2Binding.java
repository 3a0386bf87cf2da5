/*
 * Gives typed access to a dialog layout with a LinearLayout root, a LinearLayout and two
 * TextViews. Both inflate overloads inflate the layout and hand the result to bind. Bind looks up
 * each child by ID and builds the instance, so every public field is non-null once construction
 * succeeds.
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

import mellerel.doc.reader.R;

public final class DialogConfirm2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textTitle;

  private DialogConfirm2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutClose,
      @NonNull TextView textCancel, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.layoutClose = layoutClose;
    this.textCancel = textCancel;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirm2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before its check, so the break carries the ID of the first view
    // not found. Later views are not looked up, so only one missing ID is ever reported.
    missingId: {
      id = R.id.layout_close;
      LinearLayout layoutClose = rootView.findViewById(id);
      if (layoutClose == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = rootView.findViewById(id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed in is not a LinearLayout, even
      // when all three children were found.
      return new DialogConfirm2Binding((LinearLayout) rootView, layoutClose, textCancel, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
