/*
 * Binds one row of the d_all_docs_list_item layout: a LinearLayout root with title, time, icon and
 * load labels, a check mark, a drop-down toggle with its two containers, and share, rename, move
 * and delete action labels. bind resolves twelve child IDs in order and stops at the first one
 * that is absent. The root itself is exposed twice, through getRoot and through dAllDocsItem. The
 * inflate overloads only create the row and pass it to bind, so a list adapter can inflate once
 * and keep the binding for later updates.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DAllDocsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root; bind never looks it up by ID.
   */
  @NonNull
  public final LinearLayout dAllDocsItem;

  @NonNull
  public final TextView dDocCheck;

  @NonNull
  public final TextView dDocDelBtn;

  @NonNull
  public final ImageView dDocDrop;

  @NonNull
  public final LinearLayout dDocDropgroupLayout;

  @NonNull
  public final LinearLayout dDocDroplayout;

  @NonNull
  public final ImageView dDocIcon;

  @NonNull
  public final TextView dDocMoveBtn;

  @NonNull
  public final TextView dDocRenameBtn;

  @NonNull
  public final TextView dDocShareBtn;

  @NonNull
  public final TextView dDocTime;

  @NonNull
  public final TextView dDocTitle;

  @NonNull
  public final TextView dIconLoad;

  /**
   * Every argument must be non-null; bind only calls this after all twelve lookups have succeeded.
   */
  private DAllDocsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dAllDocsItem, @NonNull TextView dDocCheck,
      @NonNull TextView dDocDelBtn, @NonNull ImageView dDocDrop,
      @NonNull LinearLayout dDocDropgroupLayout, @NonNull LinearLayout dDocDroplayout,
      @NonNull ImageView dDocIcon, @NonNull TextView dDocMoveBtn, @NonNull TextView dDocRenameBtn,
      @NonNull TextView dDocShareBtn, @NonNull TextView dDocTime, @NonNull TextView dDocTitle,
      @NonNull TextView dIconLoad) {
    this.rootView = rootView;
    this.dAllDocsItem = dAllDocsItem;
    this.dDocCheck = dDocCheck;
    this.dDocDelBtn = dDocDelBtn;
    this.dDocDrop = dDocDrop;
    this.dDocDropgroupLayout = dDocDropgroupLayout;
    this.dDocDroplayout = dDocDroplayout;
    this.dDocIcon = dDocIcon;
    this.dDocMoveBtn = dDocMoveBtn;
    this.dDocRenameBtn = dDocRenameBtn;
    this.dDocShareBtn = dDocShareBtn;
    this.dDocTime = dDocTime;
    this.dDocTitle = dDocTitle;
    this.dIconLoad = dIconLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAllDocsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAllDocsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that parent supplies only layout parameters. When
    // attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.d_all_docs_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAllDocsListItemBinding bind(@NonNull View rootView) {
    // After a break, id holds whichever of the twelve IDs was last assigned, which is the first
    // view that could not be found.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any ID is checked.
      LinearLayout rootView0 = (LinearLayout) rootView;
      id = R.id.d_doc_check;
      TextView dDocCheck = rootView.findViewById(id);
      if (dDocCheck == null) {
        break missingId;
      }

      id = R.id.d_doc_del_btn;
      TextView dDocDelBtn = rootView.findViewById(id);
      if (dDocDelBtn == null) {
        break missingId;
      }

      // For example, if the check and delete views exist but d_doc_drop does not, the break leaves
      // id equal to the d_doc_drop ID, and the remaining nine lookups are skipped.
      id = R.id.d_doc_drop;
      ImageView dDocDrop = rootView.findViewById(id);
      if (dDocDrop == null) {
        break missingId;
      }

      id = R.id.d_doc_dropgroupLayout;
      LinearLayout dDocDropgroupLayout = rootView.findViewById(id);
      if (dDocDropgroupLayout == null) {
        break missingId;
      }

      id = R.id.d_doc_droplayout;
      LinearLayout dDocDroplayout = rootView.findViewById(id);
      if (dDocDroplayout == null) {
        break missingId;
      }

      id = R.id.d_doc_icon;
      ImageView dDocIcon = rootView.findViewById(id);
      if (dDocIcon == null) {
        break missingId;
      }

      id = R.id.d_doc_move_btn;
      TextView dDocMoveBtn = rootView.findViewById(id);
      if (dDocMoveBtn == null) {
        break missingId;
      }

      id = R.id.d_doc_rename_btn;
      TextView dDocRenameBtn = rootView.findViewById(id);
      if (dDocRenameBtn == null) {
        break missingId;
      }

      id = R.id.d_doc_share_btn;
      TextView dDocShareBtn = rootView.findViewById(id);
      if (dDocShareBtn == null) {
        break missingId;
      }

      id = R.id.d_doc_time;
      TextView dDocTime = rootView.findViewById(id);
      if (dDocTime == null) {
        break missingId;
      }

      id = R.id.d_doc_title;
      TextView dDocTitle = rootView.findViewById(id);
      if (dDocTitle == null) {
        break missingId;
      }

      id = R.id.d_icon_load;
      TextView dIconLoad = rootView.findViewById(id);
      if (dIconLoad == null) {
        break missingId;
      }

      // The root appears twice: once cast for getRoot and once as rootView0 for the dAllDocsItem
      // field.
      return new DAllDocsListItemBinding((LinearLayout) rootView, rootView0, dDocCheck, dDocDelBtn,
          dDocDrop, dDocDropgroupLayout, dDocDroplayout, dDocIcon, dDocMoveBtn, dDocRenameBtn,
          dDocShareBtn, dDocTime, dDocTitle, dIconLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, and the message names the missing view's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
