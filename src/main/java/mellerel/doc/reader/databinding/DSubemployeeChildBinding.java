/*
 * Binds one child row of the layout R.layout.d_subemployee_child: an ImageView and a TextView
 * under a LinearLayout root. A row comes either from inflate, which builds and binds in one step,
 * or from bind on a view that is already inflated. Both paths end in the same id checks.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * 子级布局
 */
public final class DSubemployeeChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView departmentChildImage;

  @NonNull
  public final TextView departmentChildName;

  /**
   * Reached only from bind, once both views have been found.
   */
  private DSubemployeeChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView departmentChildImage, @NonNull TextView departmentChildName) {
    this.rootView = rootView;
    this.departmentChildImage = departmentChildImage;
    this.departmentChildName = departmentChildName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSubemployeeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSubemployeeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the row while leaving it unattached
    // unless attachToParent is true. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.d_subemployee_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSubemployeeChildBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the name, so a row missing both reports
    // department_child_image.
    missingId: {
      id = R.id.department_child_image;
      ImageView departmentChildImage = rootView.findViewById(id);
      if (departmentChildImage == null) {
        break missingId;
      }

      id = R.id.department_child_name;
      TextView departmentChildName = rootView.findViewById(id);
      if (departmentChildName == null) {
        break missingId;
      }

      return new DSubemployeeChildBinding((LinearLayout) rootView, departmentChildImage,
          departmentChildName);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
