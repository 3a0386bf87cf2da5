/*
 * Wraps the root of the d_first_prompt_activity layout: a RelativeLayout that is also exposed as
 * dBasicOperationsLay, plus two ImageViews and a TextView found by id. inflate builds the tree and
 * calls bind, which checks the three ids in field order and throws naming the first missing one.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DFirstPromptActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, identical to what getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout dBasicOperationsLay;

  @NonNull
  public final ImageView dJiantouImage;

  @NonNull
  public final ImageView dPromptImage;

  @NonNull
  public final TextView dSkipBtn;

  private DFirstPromptActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dBasicOperationsLay, @NonNull ImageView dJiantouImage,
      @NonNull ImageView dPromptImage, @NonNull TextView dSkipBtn) {
    this.rootView = rootView;
    this.dBasicOperationsLay = dBasicOperationsLay;
    this.dJiantouImage = dJiantouImage;
    this.dPromptImage = dPromptImage;
    this.dSkipBtn = dSkipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFirstPromptActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFirstPromptActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below does the attaching, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.d_first_prompt_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFirstPromptActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before id is ever read; every break path comes after id is assigned.
      RelativeLayout dBasicOperationsLay = (RelativeLayout) rootView;

      id = R.id.d_jiantou_image;
      ImageView dJiantouImage = rootView.findViewById(id);
      if (dJiantouImage == null) {
        break missingId;
      }

      id = R.id.d_prompt_image;
      ImageView dPromptImage = rootView.findViewById(id);
      if (dPromptImage == null) {
        break missingId;
      }

      id = R.id.d_skip_btn;
      TextView dSkipBtn = rootView.findViewById(id);
      if (dSkipBtn == null) {
        break missingId;
      }

      return new DFirstPromptActivityBinding((RelativeLayout) rootView, dBasicOperationsLay,
          dJiantouImage, dPromptImage, dSkipBtn);
    }
    // Example: a layout lacking d_skip_btn passes the first two checks and ends here with a
    // message ending in id/d_skip_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
