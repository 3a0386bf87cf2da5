/*
 * Wraps the d_property_activity layout, whose RelativeLayout root contains three TextViews and a
 * LinearLayout found by id. The inflate overloads build the tree and call bind. bind looks up the
 * four children in order and takes dPropertyLayout directly from the root instead of by id. If a
 * lookup comes back null, it throws a NullPointerException naming the first missing id.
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

import mellerel.doc.reader.R;

public final class DPropertyActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dCreateTimeTv;

  @NonNull
  public final LinearLayout dPropertyBackBtn;

  /**
   * This is the root itself, the same object getRoot returns, not a child view.
   */
  @NonNull
  public final RelativeLayout dPropertyLayout;

  @NonNull
  public final TextView dStorageLocationTv;

  @NonNull
  public final TextView dUpdateTimeTv;

  private DPropertyActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dCreateTimeTv, @NonNull LinearLayout dPropertyBackBtn,
      @NonNull RelativeLayout dPropertyLayout, @NonNull TextView dStorageLocationTv,
      @NonNull TextView dUpdateTimeTv) {
    this.rootView = rootView;
    this.dCreateTimeTv = dCreateTimeTv;
    this.dPropertyBackBtn = dPropertyBackBtn;
    this.dPropertyLayout = dPropertyLayout;
    this.dStorageLocationTv = dStorageLocationTv;
    this.dUpdateTimeTv = dUpdateTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPropertyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPropertyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the return value is the layout root. The manual addView then
    // performs any attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.d_property_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPropertyActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.d_create_time_tv;
      TextView dCreateTimeTv = rootView.findViewById(id);
      if (dCreateTimeTv == null) {
        break missingId;
      }

      id = R.id.d_property_back_btn;
      LinearLayout dPropertyBackBtn = rootView.findViewById(id);
      if (dPropertyBackBtn == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here. id still equals R.id.d_property_back_btn, but
      // no break can follow before the next assignment, so that value is never reported.
      RelativeLayout dPropertyLayout = (RelativeLayout) rootView;

      id = R.id.d_storage_location_tv;
      TextView dStorageLocationTv = rootView.findViewById(id);
      if (dStorageLocationTv == null) {
        break missingId;
      }

      id = R.id.d_update_time_tv;
      TextView dUpdateTimeTv = rootView.findViewById(id);
      if (dUpdateTimeTv == null) {
        break missingId;
      }

      // Both constructor arguments are the same root cast to RelativeLayout. A root of another
      // type already fails at the earlier cast for dPropertyLayout.
      return new DPropertyActivityBinding((RelativeLayout) rootView, dCreateTimeTv,
          dPropertyBackBtn, dPropertyLayout, dStorageLocationTv, dUpdateTimeTv);
    }
    // For example, if only d_update_time_tv is absent, every earlier lookup succeeds and the
    // message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
