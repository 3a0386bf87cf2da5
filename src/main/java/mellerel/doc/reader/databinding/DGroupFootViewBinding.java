/*
 * Wraps the d_group_foot_view layout in a binding that holds only its LinearLayout root and no
 * child views; inflate creates the view and bind casts it.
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

public final class DGroupFootViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DGroupFootViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DGroupFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DGroupFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_group_foot_view, parent, false);
    // The inflater was told not to attach, so the new root is added here only on request, and a
    // null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DGroupFootViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing else about the root is checked, so a root of any other view type throws
    // ClassCastException at this cast.
    return new DGroupFootViewBinding((LinearLayout) rootView);
  }
}
