/*
 * Gives typed access to the views of the d_locksetting layout, which is rooted in a ScrollView and
 * holds a LinearLayout, a DMyGridView, an image button and a title text. Callers either inflate
 * the layout through one of the inflate overloads or pass an existing tree to bind. Both paths end
 * in bind, which resolves each view by ID and returns a holder whose fields never change
 * afterwards.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.DMyGridView;

import mellerel.doc.reader.R;

public final class DLocksettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final DMyGridView keyboardgv;

  @NonNull
  public final ImageButton lockBackImagebtn;

  @NonNull
  public final TextView lockTitle;

  private DLocksettingBinding(@NonNull ScrollView rootView, @NonNull LinearLayout checkLayout,
      @NonNull DMyGridView keyboardgv, @NonNull ImageButton lockBackImagebtn,
      @NonNull TextView lockTitle) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.keyboardgv = keyboardgv;
    this.lockBackImagebtn = lockBackImagebtn;
    this.lockTitle = lockTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DLocksettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLocksettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_locksetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLocksettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById so that, when a lookup returns null and the code
    // breaks out, the message built below reports that exact view; for example, a missing
    // keyboardgv is reported even though checkLayout was found.
    missingId: {
      id = R.id.checkLayout;
      LinearLayout checkLayout = rootView.findViewById(id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.keyboardgv;
      DMyGridView keyboardgv = rootView.findViewById(id);
      if (keyboardgv == null) {
        break missingId;
      }

      id = R.id.lock_back_imagebtn;
      ImageButton lockBackImagebtn = rootView.findViewById(id);
      if (lockBackImagebtn == null) {
        break missingId;
      }

      id = R.id.lockTitle;
      TextView lockTitle = rootView.findViewById(id);
      if (lockTitle == null) {
        break missingId;
      }

      // The root must itself be a ScrollView; findViewById also searches the root, but the root's
      // type is only checked by this cast.
      return new DLocksettingBinding((ScrollView) rootView, checkLayout, keyboardgv,
          lockBackImagebtn, lockTitle);
    }
    // getResourceName needs the ID to exist in the resources reached from the view's context; the
    // result forms the text of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
