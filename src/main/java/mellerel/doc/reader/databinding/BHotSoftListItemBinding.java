/*
 * Holds the image view and three text views of one b_hot_soft_list_item row, found once so a
 * caller can fill them without searching the tree again. inflate builds the row detached,
 * optionally adds it to a parent and passes its root to bind. bind checks each child in turn and
 * throws on the first missing one, naming its resource.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class BHotSoftListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivMsgLogo;

  public final TextView tvContent;

  public final TextView tvTime;

  public final TextView tvTitle;

  private BHotSoftListItemBinding(LinearLayout rootView, ImageView ivMsgLogo, TextView tvContent,
      TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.ivMsgLogo = ivMsgLogo;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BHotSoftListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BHotSoftListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attaching, when requested, is done afterwards with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.b_hot_soft_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView fails at the first findViewById with a plain NullPointerException, not the
   * missing-id message.
   */
  public static BHotSoftListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: the earliest in
      // this sequence wins.
      id = R.id.iv_msg_logo;
      ImageView ivMsgLogo = rootView.findViewById(id);
      if (ivMsgLogo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BHotSoftListItemBinding((LinearLayout) rootView, ivMsgLogo, tvContent, tvTime,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
