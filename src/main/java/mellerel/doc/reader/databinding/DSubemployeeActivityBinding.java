/*
 * Binds the layout R.layout.d_subemployee_activity, which holds an ImageButton and an
 * ExpandableListView under a LinearLayout root. inflate builds the tree and bind resolves both
 * children by id. If either is absent, bind throws with the missing view's resource name, so the
 * stored fields are never null.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DSubemployeeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton myEmployeeBackImagebtn;

  @NonNull
  public final ExpandableListView myEmployeeLv;

  /**
   * Private; it is reached only from bind, after both lookups return non-null.
   */
  private DSubemployeeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton myEmployeeBackImagebtn, @NonNull ExpandableListView myEmployeeLv) {
    this.rootView = rootView;
    this.myEmployeeBackImagebtn = myEmployeeBackImagebtn;
    this.myEmployeeLv = myEmployeeLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSubemployeeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSubemployeeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.d_subemployee_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSubemployeeActivityBinding bind(@NonNull View rootView) {
    int id;
    // The back button is checked first, so if both views are missing the error names
    // my_employee_back_imagebtn.
    missingId: {
      id = R.id.my_employee_back_imagebtn;
      ImageButton myEmployeeBackImagebtn = rootView.findViewById(id);
      if (myEmployeeBackImagebtn == null) {
        break missingId;
      }

      id = R.id.my_employee_lv;
      ExpandableListView myEmployeeLv = rootView.findViewById(id);
      if (myEmployeeLv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DSubemployeeActivityBinding((LinearLayout) rootView, myEmployeeBackImagebtn,
          myEmployeeLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
