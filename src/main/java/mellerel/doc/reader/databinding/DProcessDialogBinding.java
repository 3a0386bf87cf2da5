/*
 * Collects the views of the d_process_dialog layout behind one object: a RelativeLayout root, a
 * LinearLayout, two TextViews and a ProgressBarCircularIndeterminate from another package. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the four ids in order
 * and stops at the first absent one, reporting it by resource name. Otherwise it constructs the
 * binding, whose getRoot returns the RelativeLayout root.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.ProgressBarCircularIndeterminate;

import mellerel.doc.reader.R;

public final class DProcessDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dBlueLine;

  @NonNull
  public final TextView dCancelBtn;

  @NonNull
  public final TextView dContent;

  /**
   * Custom view type. The layout must declare this class or a subclass at d_my_progressbar, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBarCircularIndeterminate dMyProgressbar;

  private DProcessDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dBlueLine,
      @NonNull TextView dCancelBtn, @NonNull TextView dContent,
      @NonNull ProgressBarCircularIndeterminate dMyProgressbar) {
    this.rootView = rootView;
    this.dBlueLine = dBlueLine;
    this.dCancelBtn = dCancelBtn;
    this.dContent = dContent;
    this.dMyProgressbar = dMyProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DProcessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DProcessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root comes back; when attachToParent is true, it is added
    // to parent afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.d_process_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DProcessDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.d_blue_line;
      LinearLayout dBlueLine = rootView.findViewById(id);
      if (dBlueLine == null) {
        break missingId;
      }

      id = R.id.d_cancel_btn;
      TextView dCancelBtn = rootView.findViewById(id);
      if (dCancelBtn == null) {
        break missingId;
      }

      // R.id.d_content is also bound in DPayActivityNewBinding, but as a RelativeLayout there.
      // Each bind searches only its own tree, so in this layout the view with that id must be a
      // TextView.
      id = R.id.d_content;
      TextView dContent = rootView.findViewById(id);
      if (dContent == null) {
        break missingId;
      }

      id = R.id.d_my_progressbar;
      ProgressBarCircularIndeterminate dMyProgressbar = rootView.findViewById(id);
      if (dMyProgressbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DProcessDialogBinding((RelativeLayout) rootView, dBlueLine, dCancelBtn, dContent,
          dMyProgressbar);
    }
    // For example, if the blue line and cancel button exist but d_content does not, the message
    // names d_content and the progress bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
