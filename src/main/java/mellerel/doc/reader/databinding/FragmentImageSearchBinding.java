/*
 * Binds the fragment_image_search layout. bind finds ten required views under a FrameLayout root
 * and stores them in final fields, and both inflate overloads end in bind. A missing view stops
 * construction with an exception that names its id, so every field of an instance is non-null.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.SearchBar;

import mellerel.doc.reader.R;

/**
 * Some ids here, such as layout_type, seekBar, text_close and text_ftype4, also appear in
 * fragment_doc; each binding searches only its own root, so the same id resolves to different
 * views per layout.
 */
public final class FragmentImageSearchBinding implements ViewBinding {
  /**
   * The FrameLayout root that getRoot returns; bind casts the root it receives to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textFtype4;

  @NonNull
  public final Button textJiance;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView tvImageAll;

  @NonNull
  public final TextView tvImageIdentified;

  @NonNull
  public final TextView tvLastTime;

  private FragmentImageSearchBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutType, @NonNull SearchBar searchBar, @NonNull SeekBar seekBar,
      @NonNull TextView textClose, @NonNull TextView textFtype4, @NonNull Button textJiance,
      @NonNull TextView textName, @NonNull TextView tvImageAll, @NonNull TextView tvImageIdentified,
      @NonNull TextView tvLastTime) {
    this.rootView = rootView;
    this.layoutType = layoutType;
    this.searchBar = searchBar;
    this.seekBar = seekBar;
    this.textClose = textClose;
    this.textFtype4 = textFtype4;
    this.textJiance = textJiance;
    this.textName = textName;
    this.tvImageAll = tvImageAll;
    this.tvImageIdentified = tvImageIdentified;
    this.tvLastTime = tvLastTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own FrameLayout and not parent; a
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_image_search, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten lookups in a fixed order and stops at the first null. A view whose id matches but
   * whose class differs from the local's type throws ClassCastException. If the root is not a
   * FrameLayout, the cast fails only after all ten lookups succeed.
   */
  @NonNull
  public static FragmentImageSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after the break it names the first missing view; locals
    // declared inside are out of scope past the block.
    missingId: {
      id = R.id.layout_type;
      LinearLayout layoutType = rootView.findViewById(id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_close;
      TextView textClose = rootView.findViewById(id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.text_ftype4;
      TextView textFtype4 = rootView.findViewById(id);
      if (textFtype4 == null) {
        break missingId;
      }

      id = R.id.text_jiance;
      Button textJiance = rootView.findViewById(id);
      if (textJiance == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.tv_image_all;
      TextView tvImageAll = rootView.findViewById(id);
      if (tvImageAll == null) {
        break missingId;
      }

      id = R.id.tv_image_identified;
      TextView tvImageIdentified = rootView.findViewById(id);
      if (tvImageIdentified == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView tvLastTime = rootView.findViewById(id);
      if (tvLastTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new FragmentImageSearchBinding((FrameLayout) rootView, layoutType, searchBar,
          seekBar, textClose, textFtype4, textJiance, textName, tvImageAll, tvImageIdentified,
          tvLastTime);
    }
    // Turns the failing numeric id into its package:type/entry resource name, so the exception
    // names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
