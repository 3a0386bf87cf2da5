/*
 * Supplies typed references for the d_recently_docs_view layout: a LinearLayout root with a
 * LinearLayout and a ListView, both found by id. inflate builds the tree and hands its root to
 * bind. bind requires both ids to resolve; otherwise it throws a NullPointerException with the
 * missing id's resource name.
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

public final class DRecentlyDocsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sets no visibility on either this layout or the list; the binding only holds references to
   * them.
   */
  @NonNull
  public final LinearLayout dNoRecentlyDocsLayout;

  @NonNull
  public final ListView recentlyDocsListView;

  private DRecentlyDocsViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dNoRecentlyDocsLayout, @NonNull ListView recentlyDocsListView) {
    this.rootView = rootView;
    this.dNoRecentlyDocsLayout = dNoRecentlyDocsLayout;
    this.recentlyDocsListView = recentlyDocsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DRecentlyDocsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DRecentlyDocsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned, then adds it to parent only when asked.
    // A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.d_recently_docs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DRecentlyDocsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.d_no_recently_docs_layout;
      LinearLayout dNoRecentlyDocsLayout = rootView.findViewById(id);
      if (dNoRecentlyDocsLayout == null) {
        break missingId;
      }

      // Reached only when the first lookup succeeded, so a layout missing both views reports
      // d_no_recently_docs_layout, never the list.
      id = R.id.recently_docs_list_view;
      ListView recentlyDocsListView = rootView.findViewById(id);
      if (recentlyDocsListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after both
      // children were found.
      return new DRecentlyDocsViewBinding((LinearLayout) rootView, dNoRecentlyDocsLayout,
          recentlyDocsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
