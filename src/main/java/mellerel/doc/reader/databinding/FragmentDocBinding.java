/*
 * Gives typed access to the views of the fragment_doc layout: the tab radio buttons, the document
 * list, the pager, the action and selection controls, the banner, the seek bar and the text
 * labels. Callers either use an inflate overload, which inflates the layout and ends in bind, or
 * pass an already inflated root straight to bind. bind checks every required id under the root
 * before it calls the private constructor, so an instance exists only when every view was found.
 * All fields are final and set once, and they point into the hierarchy under getRoot; the class
 * keeps no other state.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import mellerel.doc.reader.R;

/**
 * Implementing ViewBinding lets code that accepts any binding call getRoot; each public field is a
 * fixed reference into the one view tree that bind checked.
 */
public final class FragmentDocBinding implements ViewBinding {
  /**
   * The root of the bound hierarchy, returned by getRoot; the same object is also stored in the
   * public field main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView allDocsListView;

  @NonNull
  public final TextView checkedDocCountTv;

  @NonNull
  public final LinearLayout dAllNotFindDocsLayout;

  @NonNull
  public final RadioButton dAllTab;

  @NonNull
  public final ImageView dBanner;

  @NonNull
  public final RelativeLayout dBannerContainer;

  @NonNull
  public final RadioButton dCollectTab;

  @NonNull
  public final ImageButton dDocAllCheck;

  @NonNull
  public final LinearLayout dDocAllpickBtn;

  @NonNull
  public final LinearLayout dDocDelBtn;

  @NonNull
  public final LinearLayout dDocMoveBtn;

  @NonNull
  public final LinearLayout dDocShareBtn;

  @NonNull
  public final RadioButton dFoldersTab;

  @NonNull
  public final LinearLayout dGrayLayout;

  @NonNull
  public final LinearLayout dMainTopLayoutBar;

  @NonNull
  public final RadioButton dRecentlyTab;

  @NonNull
  public final RelativeLayout dSearchResultLayout;

  @NonNull
  public final ViewPager dViewpager;

  @NonNull
  public final LinearLayout docCheckOkImagebtn;

  @NonNull
  public final RelativeLayout docLongClickTopLayout;

  @NonNull
  public final LinearLayout layoutType;

  @NonNull
  public final LinearLayout llSeekView;

  /**
   * Not looked up by id: bind casts the root itself into this field, so main and getRoot() are the
   * same object in every instance.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RadioGroup rgMainTopTab;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textFtype1;

  @NonNull
  public final TextView textFtype2;

  @NonNull
  public final TextView textFtype3;

  @NonNull
  public final TextView textFtype4;

  @NonNull
  public final TextView textFtype5;

  @NonNull
  public final TextView textFtype6;

  @NonNull
  public final TextView textOpen;

  @NonNull
  public final TextView textProgress;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor only stores them and validates nothing.
   */
  private FragmentDocBinding(@NonNull RelativeLayout rootView, @NonNull ListView allDocsListView,
      @NonNull TextView checkedDocCountTv, @NonNull LinearLayout dAllNotFindDocsLayout,
      @NonNull RadioButton dAllTab, @NonNull ImageView dBanner,
      @NonNull RelativeLayout dBannerContainer, @NonNull RadioButton dCollectTab,
      @NonNull ImageButton dDocAllCheck, @NonNull LinearLayout dDocAllpickBtn,
      @NonNull LinearLayout dDocDelBtn, @NonNull LinearLayout dDocMoveBtn,
      @NonNull LinearLayout dDocShareBtn, @NonNull RadioButton dFoldersTab,
      @NonNull LinearLayout dGrayLayout, @NonNull LinearLayout dMainTopLayoutBar,
      @NonNull RadioButton dRecentlyTab, @NonNull RelativeLayout dSearchResultLayout,
      @NonNull ViewPager dViewpager, @NonNull LinearLayout docCheckOkImagebtn,
      @NonNull RelativeLayout docLongClickTopLayout, @NonNull LinearLayout layoutType,
      @NonNull LinearLayout llSeekView, @NonNull RelativeLayout main,
      @NonNull RadioGroup rgMainTopTab, @NonNull SeekBar seekBar, @NonNull TextView textClose,
      @NonNull TextView textFtype1, @NonNull TextView textFtype2, @NonNull TextView textFtype3,
      @NonNull TextView textFtype4, @NonNull TextView textFtype5, @NonNull TextView textFtype6,
      @NonNull TextView textOpen, @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.allDocsListView = allDocsListView;
    this.checkedDocCountTv = checkedDocCountTv;
    this.dAllNotFindDocsLayout = dAllNotFindDocsLayout;
    this.dAllTab = dAllTab;
    this.dBanner = dBanner;
    this.dBannerContainer = dBannerContainer;
    this.dCollectTab = dCollectTab;
    this.dDocAllCheck = dDocAllCheck;
    this.dDocAllpickBtn = dDocAllpickBtn;
    this.dDocDelBtn = dDocDelBtn;
    this.dDocMoveBtn = dDocMoveBtn;
    this.dDocShareBtn = dDocShareBtn;
    this.dFoldersTab = dFoldersTab;
    this.dGrayLayout = dGrayLayout;
    this.dMainTopLayoutBar = dMainTopLayoutBar;
    this.dRecentlyTab = dRecentlyTab;
    this.dSearchResultLayout = dSearchResultLayout;
    this.dViewpager = dViewpager;
    this.docCheckOkImagebtn = docCheckOkImagebtn;
    this.docLongClickTopLayout = docLongClickTopLayout;
    this.layoutType = layoutType;
    this.llSeekView = llSeekView;
    this.main = main;
    this.rgMainTopTab = rgMainTopTab;
    this.seekBar = seekBar;
    this.textClose = textClose;
    this.textFtype1 = textFtype1;
    this.textFtype2 = textFtype2;
    this.textFtype3 = textFtype3;
    this.textFtype4 = textFtype4;
    this.textFtype5 = textFtype5;
    this.textFtype6 = textFtype6;
    this.textOpen = textOpen;
    this.textProgress = textProgress;
  }

  /**
   * The covariant RelativeLayout return narrows ViewBinding's View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false still lets the inflater build the root's layout
   * params from the parent's type. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching through inflate would make it
    // return parent rather than the layout's root; bind needs the layout root, which it casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_doc, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up 33 views by id under rootView in a fixed order and stops at the first one missing.
   * findViewById searches rootView and its descendants, and its generic result is cast to each
   * local's type, so a view with the right id but another class fails with ClassCastException, not
   * the missing-id error.
   */
  @NonNull
  public static FragmentDocBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it survives the break: the locals inside go out of
    // scope, and only id tells the code after the block which lookup failed.
    int id;
    // The labeled block acts as a forward jump. A failed lookup breaks to the error path and
    // success returns from inside, so control leaves the block normally only when a view is
    // missing.
    missingId: {
      // Each step sets id before its lookup, so on a break id names exactly that view. For
      // example, if d_banner is absent, the first four lookups succeed, id becomes R.id.d_banner,
      // findViewById returns null, and the message names d_banner.
      id = R.id.all_docs_list_view;
      ListView allDocsListView = rootView.findViewById(id);
      if (allDocsListView == null) {
        break missingId;
      }

      id = R.id.checked_doc_count_tv;
      TextView checkedDocCountTv = rootView.findViewById(id);
      if (checkedDocCountTv == null) {
        break missingId;
      }

      id = R.id.d_all_not_find_docs_layout;
      LinearLayout dAllNotFindDocsLayout = rootView.findViewById(id);
      if (dAllNotFindDocsLayout == null) {
        break missingId;
      }

      id = R.id.d_all_tab;
      RadioButton dAllTab = rootView.findViewById(id);
      if (dAllTab == null) {
        break missingId;
      }

      id = R.id.d_banner;
      ImageView dBanner = rootView.findViewById(id);
      if (dBanner == null) {
        break missingId;
      }

      id = R.id.d_banner_container;
      RelativeLayout dBannerContainer = rootView.findViewById(id);
      if (dBannerContainer == null) {
        break missingId;
      }

      id = R.id.d_collect_tab;
      RadioButton dCollectTab = rootView.findViewById(id);
      if (dCollectTab == null) {
        break missingId;
      }

      id = R.id.d_doc_all_check;
      ImageButton dDocAllCheck = rootView.findViewById(id);
      if (dDocAllCheck == null) {
        break missingId;
      }

      id = R.id.d_doc_allpick_btn;
      LinearLayout dDocAllpickBtn = rootView.findViewById(id);
      if (dDocAllpickBtn == null) {
        break missingId;
      }

      id = R.id.d_doc_del_btn;
      LinearLayout dDocDelBtn = rootView.findViewById(id);
      if (dDocDelBtn == null) {
        break missingId;
      }

      id = R.id.d_doc_move_btn;
      LinearLayout dDocMoveBtn = rootView.findViewById(id);
      if (dDocMoveBtn == null) {
        break missingId;
      }

      id = R.id.d_doc_share_btn;
      LinearLayout dDocShareBtn = rootView.findViewById(id);
      if (dDocShareBtn == null) {
        break missingId;
      }

      id = R.id.d_folders_tab;
      RadioButton dFoldersTab = rootView.findViewById(id);
      if (dFoldersTab == null) {
        break missingId;
      }

      id = R.id.d_gray_layout;
      LinearLayout dGrayLayout = rootView.findViewById(id);
      if (dGrayLayout == null) {
        break missingId;
      }

      id = R.id.d_main_top_layout_bar;
      LinearLayout dMainTopLayoutBar = rootView.findViewById(id);
      if (dMainTopLayoutBar == null) {
        break missingId;
      }

      id = R.id.d_recently_tab;
      RadioButton dRecentlyTab = rootView.findViewById(id);
      if (dRecentlyTab == null) {
        break missingId;
      }

      id = R.id.d_search_result_layout;
      RelativeLayout dSearchResultLayout = rootView.findViewById(id);
      if (dSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.d_viewpager;
      ViewPager dViewpager = rootView.findViewById(id);
      if (dViewpager == null) {
        break missingId;
      }

      id = R.id.doc_check_ok_imagebtn;
      LinearLayout docCheckOkImagebtn = rootView.findViewById(id);
      if (docCheckOkImagebtn == null) {
        break missingId;
      }

      id = R.id.doc_long_click_top_layout;
      RelativeLayout docLongClickTopLayout = rootView.findViewById(id);
      if (docLongClickTopLayout == null) {
        break missingId;
      }

      id = R.id.layout_type;
      LinearLayout layoutType = rootView.findViewById(id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.ll_seek_view;
      LinearLayout llSeekView = rootView.findViewById(id);
      if (llSeekView == null) {
        break missingId;
      }

      // This cast runs after the first 22 lookups. If the root is not a RelativeLayout, a missing
      // id among those 22 is reported first; otherwise this line throws ClassCastException before
      // the later ids are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rg_main_topTab;
      RadioGroup rgMainTopTab = rootView.findViewById(id);
      if (rgMainTopTab == null) {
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

      id = R.id.text_ftype1;
      TextView textFtype1 = rootView.findViewById(id);
      if (textFtype1 == null) {
        break missingId;
      }

      id = R.id.text_ftype2;
      TextView textFtype2 = rootView.findViewById(id);
      if (textFtype2 == null) {
        break missingId;
      }

      id = R.id.text_ftype3;
      TextView textFtype3 = rootView.findViewById(id);
      if (textFtype3 == null) {
        break missingId;
      }

      id = R.id.text_ftype4;
      TextView textFtype4 = rootView.findViewById(id);
      if (textFtype4 == null) {
        break missingId;
      }

      id = R.id.text_ftype5;
      TextView textFtype5 = rootView.findViewById(id);
      if (textFtype5 == null) {
        break missingId;
      }

      id = R.id.text_ftype6;
      TextView textFtype6 = rootView.findViewById(id);
      if (textFtype6 == null) {
        break missingId;
      }

      id = R.id.text_open;
      TextView textOpen = rootView.findViewById(id);
      if (textOpen == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = rootView.findViewById(id);
      if (textProgress == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned non-null; the root is cast again for the
      // rootView parameter, so rootView and main get the same object.
      return new FragmentDocBinding((RelativeLayout) rootView, allDocsListView,
          checkedDocCountTv, dAllNotFindDocsLayout, dAllTab, dBanner, dBannerContainer, dCollectTab,
          dDocAllCheck, dDocAllpickBtn, dDocDelBtn, dDocMoveBtn, dDocShareBtn, dFoldersTab,
          dGrayLayout, dMainTopLayoutBar, dRecentlyTab, dSearchResultLayout, dViewpager,
          docCheckOkImagebtn, docLongClickTopLayout, layoutType, llSeekView, main, rgMainTopTab,
          seekBar, textClose, textFtype1, textFtype2, textFtype3, textFtype4, textFtype5,
          textFtype6, textOpen, textProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
