/*
 * Binds the four child views of the m_version_updata_dialog layout under a LinearLayout root: a
 * title TextView, a content TextView and two Buttons. inflate builds the view tree and passes its
 * root to bind. bind resolves each ID in turn and throws on the first absent view. The resulting
 * object exposes the views as final fields.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class MVersionUpdataDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final Button updataBtn;

  @NonNull
  public final Button updataCancel;

  @NonNull
  public final TextView updataContent;

  private MVersionUpdataDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView contentTitle,
      @NonNull Button updataBtn, @NonNull Button updataCancel, @NonNull TextView updataContent) {
    this.rootView = rootView;
    this.contentTitle = contentTitle;
    this.updataBtn = updataBtn;
    this.updataCancel = updataCancel;
    this.updataContent = updataContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MVersionUpdataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MVersionUpdataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the return value is the dialog root. A requested attach is done
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.m_version_updata_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MVersionUpdataDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id is reassigned before each one so the error path below reports
    // exactly the view that was not found.
    missingId: {
      id = R.id.content_title;
      TextView contentTitle = (TextView) rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.updata_btn;
      Button updataBtn = (Button) rootView.findViewById(id);
      if (updataBtn == null) {
        break missingId;
      }

      id = R.id.updata_cancel;
      Button updataCancel = (Button) rootView.findViewById(id);
      if (updataCancel == null) {
        break missingId;
      }

      id = R.id.updata_content;
      TextView updataContent = (TextView) rootView.findViewById(id);
      if (updataContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found; a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new MVersionUpdataDialogBinding((LinearLayout) rootView, contentTitle, updataBtn,
          updataCancel, updataContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
