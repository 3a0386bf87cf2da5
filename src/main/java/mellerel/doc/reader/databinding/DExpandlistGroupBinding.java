/*
 * Wraps the d_expandlist_group layout: a LinearLayout root with two TextViews, childGroupTitleName
 * and childGroupTotalCount, found by id. inflate builds the view, optionally adds it to parent,
 * and calls bind, which throws naming the first missing id.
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

public final class DExpandlistGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView childGroupTitleName;

  @NonNull
  public final TextView childGroupTotalCount;

  private DExpandlistGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView childGroupTitleName, @NonNull TextView childGroupTotalCount) {
    this.rootView = rootView;
    this.childGroupTitleName = childGroupTitleName;
    this.childGroupTotalCount = childGroupTotalCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DExpandlistGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the root receives layout params from parent
   * but is left unattached; true requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static DExpandlistGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_expandlist_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DExpandlistGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The title name is checked before the total count, so if both are missing the message names
    // child_group_title_name.
    missingId: {
      id = R.id.child_group_title_name;
      TextView childGroupTitleName = rootView.findViewById(id);
      if (childGroupTitleName == null) {
        break missingId;
      }

      id = R.id.child_group_total_count;
      TextView childGroupTotalCount = rootView.findViewById(id);
      if (childGroupTotalCount == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // after both lookups succeed.
      return new DExpandlistGroupBinding((LinearLayout) rootView, childGroupTitleName,
          childGroupTotalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
