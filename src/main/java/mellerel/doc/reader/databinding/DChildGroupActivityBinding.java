/*
 * Wraps the d_child_group_activity layout, rooted at a RelativeLayout, and gives typed final
 * fields for its looked-up children, among them an EditText, an ExpandableListView and several
 * ImageButtons, ImageViews, TextViews and layout containers. The inflate overloads build the tree
 * and hand it to bind. bind runs twenty-five lookups by ID in field order and sets main to the
 * root itself. It then either builds a binding or throws naming the first ID that returned null.
 * The constructor is private and only bind calls it, so every field of an instance refers to a
 * view already found in the tree.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

/**
 * All fields are public final and assigned once; rootView and main end up as the same
 * RelativeLayout object.
 */
public final class DChildGroupActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton bcrMainBackImagebtn;

  @NonNull
  public final LinearLayout bcrMainBackLinearlayout;

  @NonNull
  public final EditText bcrMainSearchEdit;

  /**
   * Typed LinearLayout, so the view with ID bcr_main_search_imagebtn must be a LinearLayout or
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout bcrMainSearchImagebtn;

  @NonNull
  public final TextView checkedDocCountTv;

  @NonNull
  public final ExpandableListView childGorupListview;

  /**
   * Typed as plain View, so any widget class under child_v satisfies the lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View childV;

  @NonNull
  public final LinearLayout dAllNotFindDocsLayout;

  @NonNull
  public final ImageButton dDocAllCheck;

  @NonNull
  public final LinearLayout dDocAllpickBtn;

  @NonNull
  public final TextView dDocAllpickTv;

  @NonNull
  public final LinearLayout dDocDelBtn;

  @NonNull
  public final LinearLayout dDocMoveBtn;

  @NonNull
  public final LinearLayout dDocShareBtn;

  @NonNull
  public final RelativeLayout dEditLayout;

  @NonNull
  public final LinearLayout dGrayLayout;

  @NonNull
  public final ImageView dMainSearchIv;

  /**
   * Typed LinearLayout like the other containers; bind requires d_null to be present.
   */
  @NonNull
  public final LinearLayout dNull;

  @NonNull
  public final ImageView dSearchDel;

  @NonNull
  public final RelativeLayout dSearchResultLayout;

  /**
   * docCheckOkBtn is a RelativeLayout and docCheckOkImagebtn a LinearLayout; each lookup casts to
   * these exact types, so changing the layout's tag for either ID means changing the field type
   * too.
   */
  @NonNull
  public final RelativeLayout docCheckOkBtn;

  @NonNull
  public final LinearLayout docCheckOkImagebtn;

  @NonNull
  public final TextView docGroupTitleTv;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by looking it up.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout moreLinearlayout;

  @NonNull
  public final LinearLayout myDocTitlebar;

  /**
   * Receives views in the exact order bind lists them; with 27 parameters, several of the same
   * type, swapping two neighbouring arguments would still compile, so keep bind's call and this
   * list aligned.
   */
  private DChildGroupActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton bcrMainBackImagebtn, @NonNull LinearLayout bcrMainBackLinearlayout,
      @NonNull EditText bcrMainSearchEdit, @NonNull LinearLayout bcrMainSearchImagebtn,
      @NonNull TextView checkedDocCountTv, @NonNull ExpandableListView childGorupListview,
      @NonNull View childV, @NonNull LinearLayout dAllNotFindDocsLayout,
      @NonNull ImageButton dDocAllCheck, @NonNull LinearLayout dDocAllpickBtn,
      @NonNull TextView dDocAllpickTv, @NonNull LinearLayout dDocDelBtn,
      @NonNull LinearLayout dDocMoveBtn, @NonNull LinearLayout dDocShareBtn,
      @NonNull RelativeLayout dEditLayout, @NonNull LinearLayout dGrayLayout,
      @NonNull ImageView dMainSearchIv, @NonNull LinearLayout dNull, @NonNull ImageView dSearchDel,
      @NonNull RelativeLayout dSearchResultLayout, @NonNull RelativeLayout docCheckOkBtn,
      @NonNull LinearLayout docCheckOkImagebtn, @NonNull TextView docGroupTitleTv,
      @NonNull RelativeLayout main, @NonNull LinearLayout moreLinearlayout,
      @NonNull LinearLayout myDocTitlebar) {
    this.rootView = rootView;
    this.bcrMainBackImagebtn = bcrMainBackImagebtn;
    this.bcrMainBackLinearlayout = bcrMainBackLinearlayout;
    this.bcrMainSearchEdit = bcrMainSearchEdit;
    this.bcrMainSearchImagebtn = bcrMainSearchImagebtn;
    this.checkedDocCountTv = checkedDocCountTv;
    this.childGorupListview = childGorupListview;
    this.childV = childV;
    this.dAllNotFindDocsLayout = dAllNotFindDocsLayout;
    this.dDocAllCheck = dDocAllCheck;
    this.dDocAllpickBtn = dDocAllpickBtn;
    this.dDocAllpickTv = dDocAllpickTv;
    this.dDocDelBtn = dDocDelBtn;
    this.dDocMoveBtn = dDocMoveBtn;
    this.dDocShareBtn = dDocShareBtn;
    this.dEditLayout = dEditLayout;
    this.dGrayLayout = dGrayLayout;
    this.dMainSearchIv = dMainSearchIv;
    this.dNull = dNull;
    this.dSearchDel = dSearchDel;
    this.dSearchResultLayout = dSearchResultLayout;
    this.docCheckOkBtn = docCheckOkBtn;
    this.docCheckOkImagebtn = docCheckOkImagebtn;
    this.docGroupTitleTv = docGroupTitleTv;
    this.main = main;
    this.moreLinearlayout = moreLinearlayout;
    this.myDocTitlebar = myDocTitlebar;
  }

  /**
   * Returns the RelativeLayout root so callers can use it without casting it back from View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DChildGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DChildGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params since attachToRoot is false; the root is added
    // afterwards by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_child_group_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DChildGroupActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported.
    int id;
    missingId: {
      // Lookups start here and run in field order; each assigns id first so the failure path can
      // report it.
      id = R.id.bcr_main_back_imagebtn;
      ImageButton bcrMainBackImagebtn = rootView.findViewById(id);
      if (bcrMainBackImagebtn == null) {
        break missingId;
      }

      id = R.id.bcr_main_back_linearlayout;
      LinearLayout bcrMainBackLinearlayout = rootView.findViewById(id);
      if (bcrMainBackLinearlayout == null) {
        break missingId;
      }

      id = R.id.bcr_main_search_edit;
      EditText bcrMainSearchEdit = rootView.findViewById(id);
      if (bcrMainSearchEdit == null) {
        break missingId;
      }

      id = R.id.bcr_main_search_imagebtn;
      LinearLayout bcrMainSearchImagebtn = rootView.findViewById(id);
      if (bcrMainSearchImagebtn == null) {
        break missingId;
      }

      id = R.id.checked_doc_count_tv;
      TextView checkedDocCountTv = rootView.findViewById(id);
      if (checkedDocCountTv == null) {
        break missingId;
      }

      id = R.id.child_gorup_listview;
      ExpandableListView childGorupListview = rootView.findViewById(id);
      if (childGorupListview == null) {
        break missingId;
      }

      // childV goes through the same null check as the others, so child_v must exist even though
      // any View type is accepted.
      id = R.id.child_v;
      View childV = rootView.findViewById(id);
      if (childV == null) {
        break missingId;
      }

      id = R.id.d_all_not_find_docs_layout;
      LinearLayout dAllNotFindDocsLayout = rootView.findViewById(id);
      if (dAllNotFindDocsLayout == null) {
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

      id = R.id.d_doc_allpick_tv;
      TextView dDocAllpickTv = rootView.findViewById(id);
      if (dDocAllpickTv == null) {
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

      id = R.id.d_edit_layout;
      RelativeLayout dEditLayout = rootView.findViewById(id);
      if (dEditLayout == null) {
        break missingId;
      }

      id = R.id.d_gray_layout;
      LinearLayout dGrayLayout = rootView.findViewById(id);
      if (dGrayLayout == null) {
        break missingId;
      }

      id = R.id.d_main_search_iv;
      ImageView dMainSearchIv = rootView.findViewById(id);
      if (dMainSearchIv == null) {
        break missingId;
      }

      id = R.id.d_null;
      LinearLayout dNull = rootView.findViewById(id);
      if (dNull == null) {
        break missingId;
      }

      id = R.id.d_search_del;
      ImageView dSearchDel = rootView.findViewById(id);
      if (dSearchDel == null) {
        break missingId;
      }

      id = R.id.d_search_result_layout;
      RelativeLayout dSearchResultLayout = rootView.findViewById(id);
      if (dSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.doc_check_ok_btn;
      RelativeLayout docCheckOkBtn = rootView.findViewById(id);
      if (docCheckOkBtn == null) {
        break missingId;
      }

      id = R.id.doc_check_ok_imagebtn;
      LinearLayout docCheckOkImagebtn = rootView.findViewById(id);
      if (docCheckOkImagebtn == null) {
        break missingId;
      }

      id = R.id.doc_group_title_tv;
      TextView docGroupTitleTv = rootView.findViewById(id);
      if (docGroupTitleTv == null) {
        break missingId;
      }

      // The root cast sits between docGroupTitleTv and moreLinearlayout, so a root that is not a
      // RelativeLayout throws ClassCastException here, after the first twenty-three lookups and
      // before the last two.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.more_linearlayout;
      LinearLayout moreLinearlayout = rootView.findViewById(id);
      if (moreLinearlayout == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all twenty-five IDs resolved.
      id = R.id.my_doc_titlebar;
      LinearLayout myDocTitlebar = rootView.findViewById(id);
      if (myDocTitlebar == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as main, in the same order as the
      // constructor's parameters.
      return new DChildGroupActivityBinding((RelativeLayout) rootView, bcrMainBackImagebtn,
          bcrMainBackLinearlayout, bcrMainSearchEdit, bcrMainSearchImagebtn, checkedDocCountTv,
          childGorupListview, childV, dAllNotFindDocsLayout, dDocAllCheck, dDocAllpickBtn,
          dDocAllpickTv, dDocDelBtn, dDocMoveBtn, dDocShareBtn, dEditLayout, dGrayLayout,
          dMainSearchIv, dNull, dSearchDel, dSearchResultLayout, docCheckOkBtn, docCheckOkImagebtn,
          docGroupTitleTv, main, moreLinearlayout, myDocTitlebar);
    }
    // id holds the first ID that came back null; e.g. if everything through d_gray_layout is found
    // and d_main_search_iv is not, the message names d_main_search_iv and no later view is looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
