/*
 * Holds the progress bar and two text views of the bcr_notification_remoteview_download layout
 * under a RelativeLayout root. inflate builds the layout detached, adds it to a parent only when
 * attachToParent is true, then calls bind. bind finds the three children in a fixed order and
 * throws a NullPointerException naming the first missing id, so a returned binding has no null
 * fields.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class BcrNotificationRemoteviewDownloadBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Declared as ProgressBar, so a view of another type under this id throws ClassCastException in
   * bind rather than the missing-id error.
   */
  public final ProgressBar notificationDownloadProgress;

  public final TextView notificationDownloadProgressPercent;

  public final TextView notificationDownloadTitle;

  private BcrNotificationRemoteviewDownloadBinding(RelativeLayout rootView,
      ProgressBar notificationDownloadProgress, TextView notificationDownloadProgressPercent,
      TextView notificationDownloadTitle) {
    this.rootView = rootView;
    this.notificationDownloadProgress = notificationDownloadProgress;
    this.notificationDownloadProgressPercent = notificationDownloadProgressPercent;
    this.notificationDownloadTitle = notificationDownloadTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BcrNotificationRemoteviewDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BcrNotificationRemoteviewDownloadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.bcr_notification_remoteview_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView throws NullPointerException at the first findViewById, without the missing-id
   * message.
   */
  public static BcrNotificationRemoteviewDownloadBinding bind(View rootView) {
    int id;
    missingId: {
      // The progress bar is checked first, so it is the one named when every child is absent.
      id = R.id.notification_download_progress;
      ProgressBar notificationDownloadProgress = rootView.findViewById(id);
      if (notificationDownloadProgress == null) {
        break missingId;
      }

      id = R.id.notification_download_progress_percent;
      TextView notificationDownloadProgressPercent = rootView.findViewById(id);
      if (notificationDownloadProgressPercent == null) {
        break missingId;
      }

      id = R.id.notification_download_title;
      TextView notificationDownloadTitle = rootView.findViewById(id);
      if (notificationDownloadTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new BcrNotificationRemoteviewDownloadBinding((RelativeLayout) rootView,
          notificationDownloadProgress, notificationDownloadProgressPercent,
          notificationDownloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
