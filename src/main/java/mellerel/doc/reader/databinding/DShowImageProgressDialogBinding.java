/*
 * Binds the R.layout.d_show_image_progress_dialog tree. inflate inflates the layout and passes its
 * root to bind, which looks up the cancel Button, a divider View, two TextViews and a ProgressBar
 * by id in a fixed order, casting each to its field type. The instance is built only when all five
 * are found. Otherwise the labeled block exits with id holding the first missing resource, and
 * bind throws a NullPointerException naming it.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DShowImageProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dImageCancelBut;

  /**
   * This field is typed as plain View, so bind applies no cast and accepts a view of any class
   * under this id.
   */
  @NonNull
  public final View dImageLine;

  @NonNull
  public final TextView dImageProgress;

  @NonNull
  public final ProgressBar dImageProgressBar;

  @NonNull
  public final TextView dImageTitle;

  private DShowImageProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dImageCancelBut, @NonNull View dImageLine, @NonNull TextView dImageProgress,
      @NonNull ProgressBar dImageProgressBar, @NonNull TextView dImageTitle) {
    this.rootView = rootView;
    this.dImageCancelBut = dImageCancelBut;
    this.dImageLine = dImageLine;
    this.dImageProgress = dImageProgress;
    this.dImageProgressBar = dImageProgressBar;
    this.dImageTitle = dImageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DShowImageProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DShowImageProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent.
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.d_show_image_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DShowImageProgressDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.d_image_cancel_but;
      Button dImageCancelBut = (Button) rootView.findViewById(id);
      if (dImageCancelBut == null) {
        break missingId;
      }

      id = R.id.d_image_line;
      // There is no cast here, so this lookup can fail only by being absent, never by having the
      // wrong class.
      View dImageLine = rootView.findViewById(id);
      if (dImageLine == null) {
        break missingId;
      }

      id = R.id.d_image_progress;
      TextView dImageProgress = (TextView) rootView.findViewById(id);
      if (dImageProgress == null) {
        break missingId;
      }

      id = R.id.d_image_progress_bar;
      // The cast throws ClassCastException if the view under this id is not a ProgressBar.
      ProgressBar dImageProgressBar = (ProgressBar) rootView.findViewById(id);
      if (dImageProgressBar == null) {
        break missingId;
      }

      id = R.id.d_image_title;
      TextView dImageTitle = (TextView) rootView.findViewById(id);
      if (dImageTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the bound root to be a
      // RelativeLayout.
      return new DShowImageProgressDialogBinding((RelativeLayout) rootView, dImageCancelBut,
          dImageLine, dImageProgress, dImageProgressBar, dImageTitle);
    }
    // getResourceName converts the failing int id into its full resource name and throws
    // Resources.NotFoundException if the id is not defined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
