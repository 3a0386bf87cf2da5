/*
 * Binds the d_line_view_framelayout layout, whose views are inflated straight into a parent
 * supplied by the caller rather than under a root of their own. inflate requires that parent, adds
 * the layout's views to it and binds the parent itself. bind then finds lineView and showImage by
 * id and throws with the name of the first id it cannot find.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.LineView;

import mellerel.doc.reader.R;

public final class DLineViewFramelayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LineView lineView;

  @NonNull
  public final ImageView showImage;

  private DLineViewFramelayoutBinding(@NonNull View rootView, @NonNull LineView lineView,
      @NonNull ImageView showImage) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.showImage = showImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DLineViewFramelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so bind searches the parent, and getRoot later
    // returns that parent rather than a new view.
    inflater.inflate(R.layout.d_line_view_framelayout, parent);
    return bind(parent);
  }

  @NonNull
  public static DLineViewFramelayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lineView;
      LineView lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.showImage;
      ImageView showImage = rootView.findViewById(id);
      if (showImage == null) {
        break missingId;
      }

      // No cast is made on the root, so rootView may be any View type.
      return new DLineViewFramelayoutBinding(rootView, lineView, showImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
