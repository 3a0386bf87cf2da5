/*
 * Binds the activity_seach layout, a LinearLayout root with an EditText, a ListView, a Button, and
 * the ImageView, LinearLayouts and RelativeLayout around them. inflate creates the tree and passes
 * it to bind, which looks up all seven required IDs in order. A binding is returned only when
 * every one is found; otherwise a NullPointerException names the missing resource.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class ActivitySeachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSousuo;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llActionbarSearch;

  /**
   * Typed RelativeLayout, so the view with ID main_activity_iv_del_search must be a RelativeLayout
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout mainActivityIvDelSearch;

  @NonNull
  public final Button textSeach;

  private ActivitySeachBinding(@NonNull LinearLayout rootView, @NonNull EditText etSousuo,
      @NonNull ImageView imageLeft, @NonNull LinearLayout layoutLeft, @NonNull ListView listview,
      @NonNull LinearLayout llActionbarSearch, @NonNull RelativeLayout mainActivityIvDelSearch,
      @NonNull Button textSeach) {
    this.rootView = rootView;
    this.etSousuo = etSousuo;
    this.imageLeft = imageLeft;
    this.layoutLeft = layoutLeft;
    this.listview = listview;
    this.llActionbarSearch = llActionbarSearch;
    this.mainActivityIvDelSearch = mainActivityIvDelSearch;
    this.textSeach = textSeach;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when attachToParent is true;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_seach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeachBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID, so breaking out of this block leaves id at the first view
    // that was not found. For example, if the ListView is missing, the three views before it were
    // found and the exception names R.id.listview.
    missingId: {
      id = R.id.et_sousuo;
      EditText etSousuo = rootView.findViewById(id);
      if (etSousuo == null) {
        break missingId;
      }

      id = R.id.image_left;
      ImageView imageLeft = rootView.findViewById(id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_actionbar_search;
      LinearLayout llActionbarSearch = rootView.findViewById(id);
      if (llActionbarSearch == null) {
        break missingId;
      }

      id = R.id.main_activity_iv_del_search;
      RelativeLayout mainActivityIvDelSearch = rootView.findViewById(id);
      if (mainActivityIvDelSearch == null) {
        break missingId;
      }

      id = R.id.text_seach;
      Button textSeach = rootView.findViewById(id);
      if (textSeach == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout for this cast to succeed; any other type
      // throws ClassCastException.
      return new ActivitySeachBinding((LinearLayout) rootView, etSousuo, imageLeft, layoutLeft,
          listview, llActionbarSearch, mainActivityIvDelSearch, textSeach);
    }
    // Converts the numeric ID into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
