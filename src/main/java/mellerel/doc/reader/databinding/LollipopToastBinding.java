/*
 * Binds the lollipop_toast layout, a LinearLayout root holding a TextView with ID
 * tv_lollipop_toast. inflate creates the layout unattached and passes it to bind, which returns
 * the binding or throws a NullPointerException naming the missing ID.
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

public final class LollipopToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLollipopToast;

  private LollipopToastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLollipopToast) {
    this.rootView = rootView;
    this.tvLollipopToast = tvLollipopToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LollipopToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LollipopToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root itself, which
    // bind then casts to LinearLayout. Attaching to the parent, if requested, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lollipop_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LollipopToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_lollipop_toast;
      TextView tvLollipopToast = (TextView) rootView.findViewById(id);
      if (tvLollipopToast == null) {
        break missingId;
      }

      return new LollipopToastBinding((LinearLayout) rootView, tvLollipopToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
