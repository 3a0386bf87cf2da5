/*
 * Binds a fragment layout whose root is a FrameLayout with six TextViews, one per field. getRoot
 * returns FrameLayout and bind casts the root view to that type, so the layout's top element must
 * be a FrameLayout or bind throws ClassCastException. The inflate overloads build the view tree
 * and pass it to bind. Bind looks up the six TextViews in field order, stops at the first one not
 * found, and otherwise returns an instance whose fields are all non-null.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class FragmentAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAppBankcard;

  @NonNull
  public final TextView tvAppDriving;

  @NonNull
  public final TextView tvAppIdcard;

  @NonNull
  public final TextView tvAppPassport;

  @NonNull
  public final TextView tvAppPlate;

  @NonNull
  public final TextView tvAppVehicle;

  private FragmentAppBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAppBankcard,
      @NonNull TextView tvAppDriving, @NonNull TextView tvAppIdcard,
      @NonNull TextView tvAppPassport, @NonNull TextView tvAppPlate,
      @NonNull TextView tvAppVehicle) {
    this.rootView = rootView;
    this.tvAppBankcard = tvAppBankcard;
    this.tvAppDriving = tvAppDriving;
    this.tvAppIdcard = tvAppIdcard;
    this.tvAppPassport = tvAppPassport;
    this.tvAppPlate = tvAppPlate;
    this.tvAppVehicle = tvAppVehicle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build root layout params suited to
    // that parent without adding the view. The addView below does the adding only when asked.
    View root = inflater.inflate(R.layout.fragment_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any of the six checks jump to one shared error path instead of six separate
    // throws. At that point id holds the last ID tried.
    missingId: {
      id = R.id.tv_app_bankcard;
      TextView tvAppBankcard = rootView.findViewById(id);
      if (tvAppBankcard == null) {
        break missingId;
      }

      id = R.id.tv_app_driving;
      TextView tvAppDriving = rootView.findViewById(id);
      if (tvAppDriving == null) {
        break missingId;
      }

      id = R.id.tv_app_idcard;
      TextView tvAppIdcard = rootView.findViewById(id);
      if (tvAppIdcard == null) {
        break missingId;
      }

      id = R.id.tv_app_passport;
      TextView tvAppPassport = rootView.findViewById(id);
      if (tvAppPassport == null) {
        break missingId;
      }

      id = R.id.tv_app_plate;
      TextView tvAppPlate = rootView.findViewById(id);
      if (tvAppPlate == null) {
        break missingId;
      }

      id = R.id.tv_app_vehicle;
      TextView tvAppVehicle = rootView.findViewById(id);
      if (tvAppVehicle == null) {
        break missingId;
      }

      return new FragmentAppBinding((FrameLayout) rootView, tvAppBankcard, tvAppDriving,
          tvAppIdcard, tvAppPassport, tvAppPlate, tvAppVehicle);
    }
    // For example, if tv_app_plate is the first view not found, the message names tv_app_plate
    // even when tv_app_vehicle is also absent, because that lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
