/*
 * Binds the d_all_documents_view layout, a LinearLayout root containing a ListView and a separate
 * LinearLayout. Inflation is followed directly by bind, which requires both children and reports
 * the first one that is absent. Callers that already hold an inflated tree can skip inflate and
 * call bind.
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

public final class DAllDocumentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dAllDocsListView;

  /**
   * Found by ID like the list, so a layout without it fails in bind instead of leaving the field
   * null.
   */
  @NonNull
  public final LinearLayout dNoAllDocsLayout;

  private DAllDocumentsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dAllDocsListView, @NonNull LinearLayout dNoAllDocsLayout) {
    this.rootView = rootView;
    this.dAllDocsListView = dAllDocsListView;
    this.dNoAllDocsLayout = dNoAllDocsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAllDocumentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAllDocumentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so that parent only provides layout parameters. A null parent
    // together with attachToParent set to true throws at addView.
    View root = inflater.inflate(R.layout.d_all_documents_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAllDocumentsViewBinding bind(@NonNull View rootView) {
    // id follows the current lookup so that the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.d_all_docs_list_view;
      ListView dAllDocsListView = rootView.findViewById(id);
      if (dAllDocsListView == null) {
        break missingId;
      }

      id = R.id.d_no_all_docs_layout;
      LinearLayout dNoAllDocsLayout = rootView.findViewById(id);
      if (dNoAllDocsLayout == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a wrong root
      // type.
      return new DAllDocumentsViewBinding((LinearLayout) rootView, dAllDocsListView,
          dNoAllDocsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the list view exists but d_no_all_docs_layout does not, the message carries
    // the d_no_all_docs_layout resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
