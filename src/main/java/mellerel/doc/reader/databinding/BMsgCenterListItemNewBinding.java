/*
 * Holds the image view and three text views of one b_msg_center_list_item_new row. inflate creates
 * the row without attaching it through the inflater, adds it to the parent only on request, and
 * then calls bind. bind resolves each child in a fixed order and throws on the first absent one,
 * so every public field is non-null.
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

public final class BMsgCenterListItemNewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivMsgLogo;

  public final TextView tvContent;

  public final TextView tvTitle;

  public final TextView tvTopTime;

  private BMsgCenterListItemNewBinding(LinearLayout rootView, ImageView ivMsgLogo,
      TextView tvContent, TextView tvTitle, TextView tvTopTime) {
    this.rootView = rootView;
    this.ivMsgLogo = ivMsgLogo;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvTopTime = tvTopTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BMsgCenterListItemNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BMsgCenterListItemNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the row itself, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.b_msg_center_list_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView throws a plain NullPointerException at the first findViewById.
   */
  public static BMsgCenterListItemNewBinding bind(View rootView) {
    int id;
    missingId: {
      // Example: a row lacking only tv_title passes the first two checks, then breaks with id set
      // to R.id.tv_title, and that name appears in the message.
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_time;
      TextView tvTopTime = rootView.findViewById(id);
      if (tvTopTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new BMsgCenterListItemNewBinding((LinearLayout) rootView, ivMsgLogo, tvContent,
          tvTitle, tvTopTime);
    }
    // Turns the numeric id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
