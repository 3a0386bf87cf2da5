/*
 * Binds the d_all_groups_view layout, a LinearLayout root containing a single ListView. bind looks
 * up that list by ID and fails with a NullPointerException if it is absent, and the inflate
 * overloads feed their freshly inflated tree into bind.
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

import mellerel.doc.reader.R;

public final class DAllGroupsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mainGroupListView;

  private DAllGroupsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView mainGroupListView) {
    this.rootView = rootView;
    this.mainGroupListView = mainGroupListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAllGroupsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAllGroupsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then attaches explicitly, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.d_all_groups_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAllGroupsViewBinding bind(@NonNull View rootView) {
    // With only one lookup, a break always leaves id at main_group_list_view.
    int id;
    missingId: {
      id = R.id.main_group_list_view;
      ListView mainGroupListView = rootView.findViewById(id);
      if (mainGroupListView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new DAllGroupsViewBinding((LinearLayout) rootView, mainGroupListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing ID becomes part of the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
