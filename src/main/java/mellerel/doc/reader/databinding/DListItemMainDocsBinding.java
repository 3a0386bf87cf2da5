/*
 * Gives typed access to the sixteen public view fields of the d_list_item_main_docs layout.
 * inflate creates the layout, optionally adds it to a parent, and passes the root to bind. bind
 * looks up fifteen children by id, takes the root itself as dGroupItem, and builds the binding
 * only once every lookup has succeeded. A missing id ends the lookups at once and raises a
 * NullPointerException naming it, so every field of a returned binding is non-null.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DListItemMainDocsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dDelgroupbtn;

  @NonNull
  public final TextView dDownloadgroupbtn;

  @NonNull
  public final LinearLayout dDropgroupLayout;

  /**
   * dGroupItem is not a child: bind stores the root here, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout dGroupItem;

  @NonNull
  public final CheckBox dMainCheck;

  @NonNull
  public final TextView dMainDocCount;

  @NonNull
  public final ImageView dMainDocImage;

  @NonNull
  public final ImageView dMainDrop;

  @NonNull
  public final LinearLayout dMainDropLayout;

  @NonNull
  public final ImageView dMainIcon;

  @NonNull
  public final TextView dMainLowGroupCount;

  @NonNull
  public final ImageView dMainLowGroupImage;

  @NonNull
  public final TextView dMainTime;

  @NonNull
  public final TextView dMainTitle;

  @NonNull
  public final TextView dMovegroupbtn;

  @NonNull
  public final TextView dRenamebtn;

  /**
   * The constructor is private, so bind is the only way to get an instance, and that keeps the
   * non-null guarantee on every field.
   */
  private DListItemMainDocsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dDelgroupbtn, @NonNull TextView dDownloadgroupbtn,
      @NonNull LinearLayout dDropgroupLayout, @NonNull LinearLayout dGroupItem,
      @NonNull CheckBox dMainCheck, @NonNull TextView dMainDocCount,
      @NonNull ImageView dMainDocImage, @NonNull ImageView dMainDrop,
      @NonNull LinearLayout dMainDropLayout, @NonNull ImageView dMainIcon,
      @NonNull TextView dMainLowGroupCount, @NonNull ImageView dMainLowGroupImage,
      @NonNull TextView dMainTime, @NonNull TextView dMainTitle, @NonNull TextView dMovegroupbtn,
      @NonNull TextView dRenamebtn) {
    this.rootView = rootView;
    this.dDelgroupbtn = dDelgroupbtn;
    this.dDownloadgroupbtn = dDownloadgroupbtn;
    this.dDropgroupLayout = dDropgroupLayout;
    this.dGroupItem = dGroupItem;
    this.dMainCheck = dMainCheck;
    this.dMainDocCount = dMainDocCount;
    this.dMainDocImage = dMainDocImage;
    this.dMainDrop = dMainDrop;
    this.dMainDropLayout = dMainDropLayout;
    this.dMainIcon = dMainIcon;
    this.dMainLowGroupCount = dMainLowGroupCount;
    this.dMainLowGroupImage = dMainLowGroupImage;
    this.dMainTime = dMainTime;
    this.dMainTitle = dMainTitle;
    this.dMovegroupbtn = dMovegroupbtn;
    this.dRenamebtn = dRenamebtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DListItemMainDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to build layout parameters from, so the layout_
    // attributes on the XML root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DListItemMainDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the call returns the item root itself. The addView below
    // is what attaches it, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.d_list_item_main_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DListItemMainDocsBinding bind(@NonNull View rootView) {
    // id is written before every lookup, so after a break it holds exactly the id that was not
    // found.
    int id;
    missingId: {
      // Lookups run in this fixed order and only the first absent id is reported. For example, if
      // both d_main_check and d_main_title were missing, the message would name d_main_check
      // alone.
      id = R.id.d_delgroupbtn;
      TextView dDelgroupbtn = rootView.findViewById(id);
      if (dDelgroupbtn == null) {
        break missingId;
      }

      id = R.id.d_downloadgroupbtn;
      TextView dDownloadgroupbtn = rootView.findViewById(id);
      if (dDownloadgroupbtn == null) {
        break missingId;
      }

      id = R.id.d_dropgroupLayout;
      LinearLayout dDropgroupLayout = rootView.findViewById(id);
      if (dDropgroupLayout == null) {
        break missingId;
      }

      // Taking the root by cast cannot trigger the break, so the later lookups still run. A root
      // that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout dGroupItem = (LinearLayout) rootView;

      id = R.id.d_main_check;
      CheckBox dMainCheck = rootView.findViewById(id);
      if (dMainCheck == null) {
        break missingId;
      }

      id = R.id.d_main_doc_count;
      TextView dMainDocCount = rootView.findViewById(id);
      if (dMainDocCount == null) {
        break missingId;
      }

      id = R.id.d_main_doc_image;
      ImageView dMainDocImage = rootView.findViewById(id);
      if (dMainDocImage == null) {
        break missingId;
      }

      id = R.id.d_main_drop;
      ImageView dMainDrop = rootView.findViewById(id);
      if (dMainDrop == null) {
        break missingId;
      }

      id = R.id.d_main_drop_layout;
      LinearLayout dMainDropLayout = rootView.findViewById(id);
      if (dMainDropLayout == null) {
        break missingId;
      }

      id = R.id.d_main_icon;
      ImageView dMainIcon = rootView.findViewById(id);
      if (dMainIcon == null) {
        break missingId;
      }

      id = R.id.d_main_low_group_count;
      TextView dMainLowGroupCount = rootView.findViewById(id);
      if (dMainLowGroupCount == null) {
        break missingId;
      }

      id = R.id.d_main_low_group_image;
      ImageView dMainLowGroupImage = rootView.findViewById(id);
      if (dMainLowGroupImage == null) {
        break missingId;
      }

      id = R.id.d_main_time;
      TextView dMainTime = rootView.findViewById(id);
      if (dMainTime == null) {
        break missingId;
      }

      id = R.id.d_main_title;
      TextView dMainTitle = rootView.findViewById(id);
      if (dMainTitle == null) {
        break missingId;
      }

      id = R.id.d_movegroupbtn;
      TextView dMovegroupbtn = rootView.findViewById(id);
      if (dMovegroupbtn == null) {
        break missingId;
      }

      id = R.id.d_renamebtn;
      TextView dRenamebtn = rootView.findViewById(id);
      if (dRenamebtn == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Many of them share the type
      // TextView or ImageView, so a swapped pair would still compile but would wire up the wrong
      // views.
      return new DListItemMainDocsBinding((LinearLayout) rootView, dDelgroupbtn, dDownloadgroupbtn,
          dDropgroupLayout, dGroupItem, dMainCheck, dMainDocCount, dMainDocImage, dMainDrop,
          dMainDropLayout, dMainIcon, dMainLowGroupCount, dMainLowGroupImage, dMainTime, dMainTitle,
          dMovegroupbtn, dRenamebtn);
    }
    // getResourceName turns the numeric id into its full name for the message, for example
    // "mellerel.doc.reader:id/d_main_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
