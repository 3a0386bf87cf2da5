/*
 * Wraps the d_account_detail_ch layout, whose root is a LinearLayout holding two TextViews, so
 * callers reach those views through fields instead of repeated lookups. Both inflate overloads
 * build the view tree and hand it to bind. Callers can also call bind directly on a tree that was
 * inflated elsewhere.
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

public final class DAccountDetailChBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  private DAccountDetailChBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNum1,
      @NonNull TextView tvNum2) {
    this.rootView = rootView;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAccountDetailChBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAccountDetailChBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only for layout parameters.
    // Attaching happens through the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.d_account_detail_ch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAccountDetailChBinding bind(@NonNull View rootView) {
    // id keeps the ID of the latest lookup, so after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.tv_num_1;
      TextView tvNum1 = rootView.findViewById(id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      TextView tvNum2 = rootView.findViewById(id);
      if (tvNum2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new DAccountDetailChBinding((LinearLayout) rootView, tvNum1, tvNum2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tv_num_1 is found but tv_num_2 is absent, id still holds the tv_num_2 ID,
    // and its resource name ends up in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
