/*
 * Binds the sync screen layout R.layout.d_sync_new: two last-sync TextViews, the back, sync and
 * cancel controls, and a TasksCompletedView. inflate builds the tree and calls bind, which checks
 * six children by id. bind treats the root itself as dSyncActivityLayout, so only those six ids
 * can cause the missing-view exception.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.TasksCompletedView;

import mellerel.doc.reader.R;

public final class DSyncNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dLastSyncSuccessCountTv;

  @NonNull
  public final TextView dLastSyncTimeTv;

  /**
   * The same object as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout dSyncActivityLayout;

  @NonNull
  public final LinearLayout dSyncBackBtn;

  @NonNull
  public final TextView dSyncBtn;

  @NonNull
  public final TextView dSyncCancelBtn;

  /**
   * A custom view type. findViewById returns it through its generic return type, so a view under
   * d_task_view of another type fails with ClassCastException at the assignment.
   */
  @NonNull
  public final TasksCompletedView dTaskView;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private DSyncNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dLastSyncSuccessCountTv, @NonNull TextView dLastSyncTimeTv,
      @NonNull LinearLayout dSyncActivityLayout, @NonNull LinearLayout dSyncBackBtn,
      @NonNull TextView dSyncBtn, @NonNull TextView dSyncCancelBtn,
      @NonNull TasksCompletedView dTaskView) {
    this.rootView = rootView;
    this.dLastSyncSuccessCountTv = dLastSyncSuccessCountTv;
    this.dLastSyncTimeTv = dLastSyncTimeTv;
    this.dSyncActivityLayout = dSyncActivityLayout;
    this.dSyncBackBtn = dSyncBackBtn;
    this.dSyncBtn = dSyncBtn;
    this.dSyncCancelBtn = dSyncCancelBtn;
    this.dTaskView = dTaskView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSyncNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSyncNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below, once, and only when attachToParent is true; that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.d_sync_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSyncNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d_last_sync_success_count_tv;
      TextView dLastSyncSuccessCountTv = rootView.findViewById(id);
      if (dLastSyncSuccessCountTv == null) {
        break missingId;
      }

      id = R.id.d_last_sync_time_tv;
      TextView dLastSyncTimeTv = rootView.findViewById(id);
      if (dLastSyncTimeTv == null) {
        break missingId;
      }

      // Taken from rootView without an id lookup, so this step cannot fail the null check. The
      // cast fails instead if the root is not a LinearLayout.
      LinearLayout dSyncActivityLayout = (LinearLayout) rootView;

      id = R.id.d_sync_back_btn;
      LinearLayout dSyncBackBtn = rootView.findViewById(id);
      if (dSyncBackBtn == null) {
        break missingId;
      }

      id = R.id.d_sync_btn;
      TextView dSyncBtn = rootView.findViewById(id);
      if (dSyncBtn == null) {
        break missingId;
      }

      id = R.id.d_sync_cancel_btn;
      TextView dSyncCancelBtn = rootView.findViewById(id);
      if (dSyncCancelBtn == null) {
        break missingId;
      }

      id = R.id.d_task_view;
      TasksCompletedView dTaskView = rootView.findViewById(id);
      if (dTaskView == null) {
        break missingId;
      }

      return new DSyncNewBinding((LinearLayout) rootView, dLastSyncSuccessCountTv, dLastSyncTimeTv,
          dSyncActivityLayout, dSyncBackBtn, dSyncBtn, dSyncCancelBtn, dTaskView);
    }
    // For example, if d_sync_btn is absent, the two TextViews and the back button have passed, id
    // is still R.id.d_sync_btn, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
