/*
 * Wraps the root of the d_edit_moreoption layout, a LinearLayout holding three child layouts that
 * bind resolves by id. Either inflate overload inflates the layout and defers to bind, so both
 * paths apply the same checks. bind can also wrap a view tree inflated elsewhere.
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

public final class DEditMoreoptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dEditDeleteLayout;

  @NonNull
  public final LinearLayout dEditExportLayout;

  @NonNull
  public final LinearLayout dEditPropertyLayout;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DEditMoreoptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dEditDeleteLayout, @NonNull LinearLayout dEditExportLayout,
      @NonNull LinearLayout dEditPropertyLayout) {
    this.rootView = rootView;
    this.dEditDeleteLayout = dEditDeleteLayout;
    this.dEditExportLayout = dEditExportLayout;
    this.dEditPropertyLayout = dEditPropertyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DEditMoreoptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DEditMoreoptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from it without
    // being added; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.d_edit_moreoption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DEditMoreoptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run delete, then export, then property; if several are missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.d_edit_delete_layout;
      LinearLayout dEditDeleteLayout = rootView.findViewById(id);
      if (dEditDeleteLayout == null) {
        break missingId;
      }

      id = R.id.d_edit_export_layout;
      LinearLayout dEditExportLayout = rootView.findViewById(id);
      if (dEditExportLayout == null) {
        break missingId;
      }

      id = R.id.d_edit_property_layout;
      LinearLayout dEditPropertyLayout = rootView.findViewById(id);
      if (dEditPropertyLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new DEditMoreoptionBinding((LinearLayout) rootView, dEditDeleteLayout,
          dEditExportLayout, dEditPropertyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
