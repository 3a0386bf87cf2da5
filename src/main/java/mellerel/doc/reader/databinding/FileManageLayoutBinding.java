/*
 * Binds a file management screen whose root is a LinearLayout holding a Button, a ListView and two
 * LinearLayouts. The inflate overloads inflate the layout without attaching, optionally add the
 * root to the given parent, and then call bind. Bind resolves the four children by ID and
 * constructs the binding, and it may also be used on its own with an already inflated tree. The
 * fields are final and set once, so the binding keeps the views found at bind time.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class FileManageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final ListView fileContainer;

  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final LinearLayout llBtnSettingBack;

  private FileManageLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnComplete,
      @NonNull ListView fileContainer, @NonNull LinearLayout layoutAdd,
      @NonNull LinearLayout llBtnSettingBack) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.fileContainer = fileContainer;
    this.layoutAdd = layoutAdd;
    this.llBtnSettingBack = llBtnSettingBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_manage_layout, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps the return value as
    // the new root; with attach set to true the inflater would return the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileManageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.file_container;
      ListView fileContainer = rootView.findViewById(id);
      if (fileContainer == null) {
        break missingId;
      }

      id = R.id.layout_add;
      LinearLayout layoutAdd = rootView.findViewById(id);
      if (layoutAdd == null) {
        break missingId;
      }

      // Worked case: if btn_complete, file_container and layout_add are all found but this lookup
      // returns null, id still holds R.id.ll_btn_setting_back when the block exits, so that name
      // appears in the exception.
      id = R.id.ll_btn_setting_back;
      LinearLayout llBtnSettingBack = rootView.findViewById(id);
      if (llBtnSettingBack == null) {
        break missingId;
      }

      return new FileManageLayoutBinding((LinearLayout) rootView, btnComplete, fileContainer,
          layoutAdd, llBtnSettingBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
