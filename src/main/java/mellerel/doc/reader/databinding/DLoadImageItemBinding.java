/*
 * Wraps the d_load_image_item layout in a binding whose only field besides the root is
 * dLoadLayout, and the two refer to the same RelativeLayout. No children are looked up by id, so
 * bind cannot fail on a missing view.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DLoadImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dLoadLayout;

  private DLoadImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dLoadLayout) {
    this.rootView = rootView;
    this.dLoadLayout = dLoadLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLoadImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLoadImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_load_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLoadImageItemBinding bind(@NonNull View rootView) {
    // Only a null root is rejected here; a root of the wrong type shows up as a ClassCastException
    // from the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // dLoadLayout is the root itself, so this field and getRoot always give one object.
    RelativeLayout dLoadLayout = (RelativeLayout) rootView;

    return new DLoadImageItemBinding((RelativeLayout) rootView, dLoadLayout);
  }
}
