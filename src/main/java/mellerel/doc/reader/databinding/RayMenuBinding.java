/*
 * Binds the ray_menu layout, which is inflated straight into a caller-supplied parent rather than
 * under a root of its own. The parent then serves as the binding's root. bind finds control_hint,
 * control_layout and item_layout beneath it and throws on the first absent one.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.raymenu.RayLayout;

import mellerel.doc.reader.R;

import java.util.Objects;

public final class RayMenuBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView controlHint;

  @NonNull
  public final FrameLayout controlLayout;

  @NonNull
  public final RayLayout itemLayout;

  private RayMenuBinding(@NonNull View rootView, @NonNull ImageView controlHint,
      @NonNull FrameLayout controlLayout, @NonNull RayLayout itemLayout) {
    this.rootView = rootView;
    this.controlHint = controlHint;
    this.controlLayout = controlLayout;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload or attach flag: the layout's views are always added to
   * parent, so a null parent fails at once with the message "parent".
   */
  @NonNull
  public static RayMenuBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Given a parent and no attach flag, the inflater adds the inflated views to parent and
    // returns parent. That is why bind is called on parent, and its lookups search everything
    // parent contains.
    inflater.inflate(R.layout.ray_menu, parent);
    return bind(parent);
  }

  @NonNull
  public static RayMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.control_hint;
      ImageView controlHint = (ImageView) rootView.findViewById(id);
      if (controlHint == null) {
        break missingId;
      }

      id = R.id.control_layout;
      FrameLayout controlLayout = (FrameLayout) rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RayLayout itemLayout = (RayLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, since it is whatever parent the caller passed
      // in.
      return new RayMenuBinding(rootView, controlHint, controlLayout, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
