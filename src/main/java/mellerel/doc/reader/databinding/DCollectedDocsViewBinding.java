/*
 * Binds the favourites screen layout d_collected_docs_view, with a LinearLayout root, to typed
 * fields for its ListView and for the LinearLayout bound to d_no_collected_docs_layout. bind is
 * the only factory and is used by both inflate overloads. It either returns both views or throws
 * an exception naming the absent one.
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

/**
 * 收藏夹界面，里面有列表显示
 */
public final class DCollectedDocsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView collectedDocsListView;

  @NonNull
  public final LinearLayout dNoCollectedDocsLayout;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private DCollectedDocsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView collectedDocsListView, @NonNull LinearLayout dNoCollectedDocsLayout) {
    this.rootView = rootView;
    this.collectedDocsListView = collectedDocsListView;
    this.dNoCollectedDocsLayout = dNoCollectedDocsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DCollectedDocsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DCollectedDocsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. A true attachToParent makes the code add the root by
    // hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.d_collected_docs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DCollectedDocsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. If only
    // d_no_collected_docs_layout is absent, the message names that ID.
    missingId: {
      id = R.id.collected_docs_list_view;
      ListView collectedDocsListView = rootView.findViewById(id);
      if (collectedDocsListView == null) {
        break missingId;
      }

      id = R.id.d_no_collected_docs_layout;
      LinearLayout dNoCollectedDocsLayout = rootView.findViewById(id);
      if (dNoCollectedDocsLayout == null) {
        break missingId;
      }

      return new DCollectedDocsViewBinding((LinearLayout) rootView, collectedDocsListView,
          dNoCollectedDocsLayout);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
