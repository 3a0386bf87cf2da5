/*
 * Keeps typed references to the three child views of the d_lock_slide layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout and hand the tree to bind. bind looks up
 * the pattern view, the image and the tips text by ID, and throws on the first one that is absent.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.lock.LockPatternView;

import mellerel.doc.reader.R;

public final class DLockSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LockPatternView lockPattern;

  @NonNull
  public final ImageView test;

  @NonNull
  public final TextView tvLockSlideTips;

  private DLockSlideBinding(@NonNull FrameLayout rootView, @NonNull LockPatternView lockPattern,
      @NonNull ImageView test, @NonNull TextView tvLockSlideTips) {
    this.rootView = rootView;
    this.lockPattern = lockPattern;
    this.test = test;
    this.tvLockSlideTips = tvLockSlideTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLockSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLockSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to addView, so the root still gets the parent's layout params
    // while bind receives the inflated root itself; with attachToParent true the parent must not
    // be null.
    View root = inflater.inflate(R.layout.d_lock_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLockSlideBinding bind(@NonNull View rootView) {
    int id;
    // The checks run lockPattern, test, tv_lock_slide_tips in that order; id holds the one being
    // searched, so after a break it names the first missing view.
    missingId: {
      id = R.id.lockPattern;
      LockPatternView lockPattern = rootView.findViewById(id);
      if (lockPattern == null) {
        break missingId;
      }

      id = R.id.test;
      ImageView test = rootView.findViewById(id);
      if (test == null) {
        break missingId;
      }

      id = R.id.tv_lock_slide_tips;
      TextView tvLockSlideTips = rootView.findViewById(id);
      if (tvLockSlideTips == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, else the cast throws ClassCastException.
      return new DLockSlideBinding((FrameLayout) rootView, lockPattern, test, tvLockSlideTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
