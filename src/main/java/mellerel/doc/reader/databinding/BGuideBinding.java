/*
 * Wraps the root of the b_guide layout, the only view this binding exposes. main is that root
 * typed as a RelativeLayout, so bind does no id lookups and cannot fail for a missing child.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class BGuideBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout main;

  private BGuideBinding(RelativeLayout rootView, RelativeLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.b_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BGuideBinding bind(View rootView) {
    // Checked explicitly because no findViewById call follows that would otherwise reject a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout main = (RelativeLayout) rootView;

    return new BGuideBinding((RelativeLayout) rootView, main);
  }
}
