/*
 * Binds the fragment_main layout. bind finds eight required views under a LinearLayout root and
 * keeps them in final fields, and both inflate overloads end in bind. If a view is missing, bind
 * throws instead of returning, so an instance always has every field set.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.SearchBar;

import mellerel.doc.reader.R;

/**
 * Four ids, all_docs_list_view, d_all_not_find_docs_layout, d_gray_layout and
 * d_search_result_layout, also occur in fragment_doc; each binding searches only its own root, so
 * they resolve to separate views.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView allDocsListView;

  @NonNull
  public final LinearLayout dAllNotFindDocsLayout;

  @NonNull
  public final LinearLayout dGrayLayout;

  @NonNull
  public final RelativeLayout dSearchResultLayout;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TextView tvMainAllRec;

  @NonNull
  public final TextView tvMainDocRec;

  @NonNull
  public final TextView tvMainPhotos;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull ListView allDocsListView,
      @NonNull LinearLayout dAllNotFindDocsLayout, @NonNull LinearLayout dGrayLayout,
      @NonNull RelativeLayout dSearchResultLayout, @NonNull SearchBar searchBar,
      @NonNull TextView tvMainAllRec, @NonNull TextView tvMainDocRec,
      @NonNull TextView tvMainPhotos) {
    this.rootView = rootView;
    this.allDocsListView = allDocsListView;
    this.dAllNotFindDocsLayout = dAllNotFindDocsLayout;
    this.dGrayLayout = dGrayLayout;
    this.dSearchResultLayout = dSearchResultLayout;
    this.searchBar = searchBar;
    this.tvMainAllRec = tvMainAllRec;
    this.tvMainDocRec = tvMainDocRec;
    this.tvMainPhotos = tvMainPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as this layout's LinearLayout rather than parent,
    // which bind relies on when it casts the root.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // A null parent here makes addView throw NullPointerException, so attachToParent true needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in a fixed order and stops at the first that findViewById cannot find
   * under rootView. A matching id on a view of another class throws ClassCastException. A root
   * that is not a LinearLayout fails only at the final cast.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id holds the first missing view, and that id is all
    // that remains in scope after the block.
    missingId: {
      id = R.id.all_docs_list_view;
      ListView allDocsListView = rootView.findViewById(id);
      if (allDocsListView == null) {
        break missingId;
      }

      id = R.id.d_all_not_find_docs_layout;
      LinearLayout dAllNotFindDocsLayout = rootView.findViewById(id);
      if (dAllNotFindDocsLayout == null) {
        break missingId;
      }

      id = R.id.d_gray_layout;
      LinearLayout dGrayLayout = rootView.findViewById(id);
      if (dGrayLayout == null) {
        break missingId;
      }

      id = R.id.d_search_result_layout;
      RelativeLayout dSearchResultLayout = rootView.findViewById(id);
      if (dSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.tv_main_all_rec;
      TextView tvMainAllRec = rootView.findViewById(id);
      if (tvMainAllRec == null) {
        break missingId;
      }

      id = R.id.tv_main_doc_rec;
      TextView tvMainDocRec = rootView.findViewById(id);
      if (tvMainDocRec == null) {
        break missingId;
      }

      id = R.id.tv_main_photos;
      TextView tvMainPhotos = rootView.findViewById(id);
      if (tvMainPhotos == null) {
        break missingId;
      }

      return new FragmentMainBinding((LinearLayout) rootView, allDocsListView,
          dAllNotFindDocsLayout, dGrayLayout, dSearchResultLayout, searchBar, tvMainAllRec,
          tvMainDocRec, tvMainPhotos);
    }
    // The numeric id is turned into its package:type/entry name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
