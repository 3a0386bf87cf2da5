/*
 * Binds the group row layout R.layout.d_subemployee_group: an ImageView and a TextView under a
 * LinearLayout root. inflate creates the row and delegates to bind. bind resolves departmentImage,
 * then departmentName, and builds the object only when both exist.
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

public final class DSubemployeeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView departmentImage;

  @NonNull
  public final TextView departmentName;

  /**
   * Private; bind is the only way in, after both lookups pass.
   */
  private DSubemployeeGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView departmentImage, @NonNull TextView departmentName) {
    this.rootView = rootView;
    this.departmentImage = departmentImage;
    this.departmentName = departmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSubemployeeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience form passes no parent, so the row is returned unattached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSubemployeeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_subemployee_group, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSubemployeeGroupBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the throw below, with id naming the first missing
    // view.
    missingId: {
      id = R.id.department_image;
      ImageView departmentImage = rootView.findViewById(id);
      if (departmentImage == null) {
        break missingId;
      }

      id = R.id.department_name;
      TextView departmentName = rootView.findViewById(id);
      if (departmentName == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if bind is given a root of another
      // type.
      return new DSubemployeeGroupBinding((LinearLayout) rootView, departmentImage, departmentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
