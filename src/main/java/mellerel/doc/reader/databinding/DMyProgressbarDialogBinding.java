/*
 * Holds the message text view and the circular indeterminate progress view of the
 * d_my_progressbar_dialog layout, whose root is a RelativeLayout. The inflate overloads inflate
 * that layout and call bind, which checks both IDs in order and either builds the holder or
 * throws.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.ProgressBarCircularIndeterminate;

import mellerel.doc.reader.R;

public final class DMyProgressbarDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dMessageContent;

  @NonNull
  public final ProgressBarCircularIndeterminate dMyProgressbar;

  private DMyProgressbarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dMessageContent,
      @NonNull ProgressBarCircularIndeterminate dMyProgressbar) {
    this.rootView = rootView;
    this.dMessageContent = dMessageContent;
    this.dMyProgressbar = dMyProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DMyProgressbarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot() wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DMyProgressbarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.d_my_progressbar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DMyProgressbarDialogBinding bind(@NonNull View rootView) {
    int id;
    // If d_message_content is missing, d_my_progressbar is never searched and the error names
    // d_message_content.
    missingId: {
      id = R.id.d_message_content;
      TextView dMessageContent = rootView.findViewById(id);
      if (dMessageContent == null) {
        break missingId;
      }

      id = R.id.d_my_progressbar;
      ProgressBarCircularIndeterminate dMyProgressbar = rootView.findViewById(id);
      if (dMyProgressbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DMyProgressbarDialogBinding((RelativeLayout) rootView, dMessageContent,
          dMyProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
