/*
 * Binds the layout_search_bar layout: a LinearLayout root with a Button and an EditTextField, a
 * view class from the com.fenvatia.aipim.d.views package. inflate creates the tree unattached and
 * hands it to bind. bind looks up btn_search_bar_search and then et_search_bar, and throws a
 * NullPointerException naming the first one missing.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.EditTextField;

import mellerel.doc.reader.R;

public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearchBarSearch;

  @NonNull
  public final EditTextField etSearchBar;

  private LayoutSearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearchBarSearch, @NonNull EditTextField etSearchBar) {
    this.rootView = rootView;
    this.btnSearchBarSearch = btnSearchBarSearch;
    this.etSearchBar = etSearchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_search_bar_search;
      Button btnSearchBarSearch = (Button) rootView.findViewById(id);
      if (btnSearchBarSearch == null) {
        break missingId;
      }

      id = R.id.et_search_bar;
      // The view under et_search_bar must be an EditTextField or a subclass of it; a plain
      // EditText with this ID throws ClassCastException here.
      EditTextField etSearchBar = (EditTextField) rootView.findViewById(id);
      if (etSearchBar == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the root cast requires a LinearLayout.
      return new LayoutSearchBarBinding((LinearLayout) rootView, btnSearchBarSearch, etSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
