/*
 * Binds the d_account_detail_en layout, a LinearLayout root with two TextViews, to typed fields.
 * Inflation and binding are split, so bind also accepts an already inflated tree. A missing child
 * fails immediately with a NullPointerException instead of leaving a null field.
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

import mellerel.doc.reader.R;

public final class DAccountDetailEnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNum1En;

  @NonNull
  public final TextView tvNum2En;

  private DAccountDetailEnBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNum1En,
      @NonNull TextView tvNum2En) {
    this.rootView = rootView;
    this.tvNum1En = tvNum1En;
    this.tvNum2En = tvNum2En;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAccountDetailEnBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAccountDetailEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can supply layout parameters. The explicit addView does
    // the attaching, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.d_account_detail_en, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAccountDetailEnBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, and the first one that returns null jumps past the return to
    // the error path with id still set.
    int id;
    missingId: {
      id = R.id.tv_num_1_en;
      TextView tvNum1En = rootView.findViewById(id);
      if (tvNum1En == null) {
        break missingId;
      }

      id = R.id.tv_num_2_en;
      TextView tvNum2En = rootView.findViewById(id);
      if (tvNum2En == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, after both child IDs have been found.
      return new DAccountDetailEnBinding((LinearLayout) rootView, tvNum1En, tvNum2En);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the resource name of the first missing view rather than its
    // numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
