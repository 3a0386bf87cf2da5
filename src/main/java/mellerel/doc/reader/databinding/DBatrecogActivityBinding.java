/*
 * Binds the d_batrecog_activity layout: a LinearLayout root holding two TextViews, a ProgressBar
 * and a LinearLayout. The root is also exposed as main. bind checks four child IDs in a fixed
 * order and throws on the first one that is missing. inflate creates the view tree and passes it
 * to bind, and callers holding an existing tree can call bind directly.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DBatrecogActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dImagePath;

  @NonNull
  public final TextView dImageProgress;

  @NonNull
  public final ProgressBar dImageProgressBar;

  @NonNull
  public final LinearLayout llBtnSettingBack;

  /**
   * Not looked up by ID; it is the root view itself, so it matches getRoot.
   */
  @NonNull
  public final LinearLayout main;

  private DBatrecogActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView dImagePath,
      @NonNull TextView dImageProgress, @NonNull ProgressBar dImageProgressBar,
      @NonNull LinearLayout llBtnSettingBack, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.dImagePath = dImagePath;
    this.dImageProgress = dImageProgress;
    this.dImageProgressBar = dImageProgressBar;
    this.llBtnSettingBack = llBtnSettingBack;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DBatrecogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root is standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DBatrecogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout parameters. The explicit addView
    // attaches the root and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.d_batrecog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DBatrecogActivityBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so at the error path it identifies the first absent
    // view.
    int id;
    missingId: {
      id = R.id.d_image_path;
      TextView dImagePath = rootView.findViewById(id);
      if (dImagePath == null) {
        break missingId;
      }

      id = R.id.d_image_progress;
      TextView dImageProgress = rootView.findViewById(id);
      if (dImageProgress == null) {
        break missingId;
      }

      id = R.id.d_image_progress_bar;
      ProgressBar dImageProgressBar = rootView.findViewById(id);
      if (dImageProgressBar == null) {
        break missingId;
      }

      // For example, if the first three views exist but ll_btn_setting_back does not, the break
      // leaves id at that ID and the message names it.
      id = R.id.ll_btn_setting_back;
      LinearLayout llBtnSettingBack = rootView.findViewById(id);
      if (llBtnSettingBack == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so missing children are reported before a wrong
      // root type, which throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      // The root is passed twice, once for getRoot and once as main.
      return new DBatrecogActivityBinding((LinearLayout) rootView, dImagePath, dImageProgress,
          dImageProgressBar, llBtnSettingBack, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break from one of the four checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
