/*
 * Gives typed access to the d_lock_grid_column layout, a LinearLayout root with a single required
 * d_lock_textView TextView. inflate creates the layout and optionally adds it to parent, then bind
 * looks up that TextView. If the TextView is missing, bind raises a NullPointerException carrying
 * the id's resource name.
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

public final class DLockGridColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dLockTextView;

  private DLockGridColumnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dLockTextView) {
    this.rootView = rootView;
    this.dLockTextView = dLockTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLockGridColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLockGridColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new root, and adding it afterwards keeps the binding rooted
    // at that view even when a parent is given.
    View root = inflater.inflate(R.layout.d_lock_grid_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLockGridColumnBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the code after the block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.d_lock_textView;
      TextView dLockTextView = rootView.findViewById(id);
      if (dLockTextView == null) {
        break missingId;
      }

      return new DLockGridColumnBinding((LinearLayout) rootView, dLockTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
