/*
 * Gives typed access to the d_list_item_tab layout, a LinearLayout root holding one required
 * d_tab_title TextView. inflate creates the layout and calls bind, which looks up d_tab_title and
 * throws a NullPointerException naming it if it is absent.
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

public final class DListItemTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dTabTitle;

  private DListItemTabBinding(@NonNull LinearLayout rootView, @NonNull TextView dTabTitle) {
    this.rootView = rootView;
    this.dTabTitle = dTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DListItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DListItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added only on request, so the value passed to bind is
    // always the new root.
    View root = inflater.inflate(R.layout.d_list_item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DListItemTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d_tab_title;
      TextView dTabTitle = rootView.findViewById(id);
      if (dTabTitle == null) {
        break missingId;
      }

      // Only Java's own check guards this root cast, so a root of another type throws
      // ClassCastException.
      return new DListItemTabBinding((LinearLayout) rootView, dTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
