/*
 * Wraps the d_child_moreoption layout, a LinearLayout root with two LinearLayout children exposed
 * as dChildEditTv and dChildSortTv. Both inflate overloads build the tree and call bind. bind
 * finds the two children by ID, then either returns the binding or throws naming the first missing
 * ID.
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

public final class DChildMoreoptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dChildEditTv;

  @NonNull
  public final LinearLayout dChildSortTv;

  private DChildMoreoptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dChildEditTv, @NonNull LinearLayout dChildSortTv) {
    this.rootView = rootView;
    this.dChildEditTv = dChildEditTv;
    this.dChildSortTv = dChildSortTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DChildMoreoptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DChildMoreoptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params; attachToParent true
    // then adds the root via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.d_child_moreoption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DChildMoreoptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      id = R.id.d_child_edit_tv;
      LinearLayout dChildEditTv = rootView.findViewById(id);
      if (dChildEditTv == null) {
        break missingId;
      }

      id = R.id.d_child_sort_tv;
      LinearLayout dChildSortTv = rootView.findViewById(id);
      if (dChildSortTv == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DChildMoreoptionBinding((LinearLayout) rootView, dChildEditTv, dChildSortTv);
    }
    // E.g. with d_child_edit_tv found but d_child_sort_tv missing, id names d_child_sort_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
