/*
 * Holds typed references to the views of the d_pay_activity_new layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and call bind. bind finds fifteen children by
 * id, stopping at the first missing one, and passes them with the root to the private constructor.
 * Three parallel groups share the suffixes 1, 2 and 3, each made of an ImageView, a TextView, a
 * LinearLayout and a RelativeLayout. The field main is not looked up; it is the root itself, so
 * main and getRoot return the same object.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import mellerel.doc.reader.R;

public final class DPayActivityNewBinding implements ViewBinding {
  /**
   * Root of the tree. It is the same object as main, so a change made through either reference
   * shows through the other.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dContent;

  @NonNull
  public final TextView dPayBut;

  /**
   * First of three ImageViews numbered 1 to 3. Each number has matching ll, rl and tv fields,
   * found by the ids that carry the same number.
   */
  @NonNull
  public final ImageView ivBuyTitle1;

  @NonNull
  public final ImageView ivBuyTitle2;

  @NonNull
  public final ImageView ivBuyTitle3;

  @NonNull
  public final LinearLayout llBuyTitle1;

  @NonNull
  public final LinearLayout llBuyTitle2;

  @NonNull
  public final LinearLayout llBuyTitle3;

  /**
   * Set by casting the root in bind instead of by an id lookup, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Declared as a LinearLayout and found by id pay_back_imagebtn. If the layout gives this id
   * another view type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout payBackImagebtn;

  @NonNull
  public final RelativeLayout rlBuyTitle1;

  @NonNull
  public final RelativeLayout rlBuyTitle2;

  @NonNull
  public final RelativeLayout rlBuyTitle3;

  @NonNull
  public final TextView tvBuyTitle1;

  @NonNull
  public final TextView tvBuyTitle2;

  @NonNull
  public final TextView tvBuyTitle3;

  /**
   * Private, so bind is the only caller, and every argument has passed a null check before it
   * arrives here.
   */
  private DPayActivityNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dContent, @NonNull TextView dPayBut,
      @NonNull ImageView ivBuyTitle1, @NonNull ImageView ivBuyTitle2,
      @NonNull ImageView ivBuyTitle3, @NonNull LinearLayout llBuyTitle1,
      @NonNull LinearLayout llBuyTitle2, @NonNull LinearLayout llBuyTitle3,
      @NonNull LinearLayout main, @NonNull LinearLayout payBackImagebtn,
      @NonNull RelativeLayout rlBuyTitle1, @NonNull RelativeLayout rlBuyTitle2,
      @NonNull RelativeLayout rlBuyTitle3, @NonNull TextView tvBuyTitle1,
      @NonNull TextView tvBuyTitle2, @NonNull TextView tvBuyTitle3) {
    this.rootView = rootView;
    this.dContent = dContent;
    this.dPayBut = dPayBut;
    this.ivBuyTitle1 = ivBuyTitle1;
    this.ivBuyTitle2 = ivBuyTitle2;
    this.ivBuyTitle3 = ivBuyTitle3;
    this.llBuyTitle1 = llBuyTitle1;
    this.llBuyTitle2 = llBuyTitle2;
    this.llBuyTitle3 = llBuyTitle3;
    this.main = main;
    this.payBackImagebtn = payBackImagebtn;
    this.rlBuyTitle1 = rlBuyTitle1;
    this.rlBuyTitle2 = rlBuyTitle2;
    this.rlBuyTitle3 = rlBuyTitle3;
    this.tvBuyTitle1 = tvBuyTitle1;
    this.tvBuyTitle2 = tvBuyTitle2;
    this.tvBuyTitle3 = tvBuyTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DPayActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPayActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attachToParent is honoured by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.d_pay_activity_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPayActivityNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.d_content;
      RelativeLayout dContent = rootView.findViewById(id);
      if (dContent == null) {
        break missingId;
      }

      id = R.id.d_pay_but;
      TextView dPayBut = rootView.findViewById(id);
      if (dPayBut == null) {
        break missingId;
      }

      id = R.id.iv_buy_title1;
      ImageView ivBuyTitle1 = rootView.findViewById(id);
      if (ivBuyTitle1 == null) {
        break missingId;
      }

      id = R.id.iv_buy_title2;
      ImageView ivBuyTitle2 = rootView.findViewById(id);
      if (ivBuyTitle2 == null) {
        break missingId;
      }

      id = R.id.iv_buy_title3;
      ImageView ivBuyTitle3 = rootView.findViewById(id);
      if (ivBuyTitle3 == null) {
        break missingId;
      }

      id = R.id.ll_buy_title1;
      LinearLayout llBuyTitle1 = rootView.findViewById(id);
      if (llBuyTitle1 == null) {
        break missingId;
      }

      id = R.id.ll_buy_title2;
      LinearLayout llBuyTitle2 = rootView.findViewById(id);
      if (llBuyTitle2 == null) {
        break missingId;
      }

      id = R.id.ll_buy_title3;
      LinearLayout llBuyTitle3 = rootView.findViewById(id);
      if (llBuyTitle3 == null) {
        break missingId;
      }

      // No id is assigned here, so id keeps R.id.ll_buy_title3 until the next lookup. Nothing can
      // break out between these lines, so that stale value is never reported.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.pay_back_imagebtn;
      LinearLayout payBackImagebtn = rootView.findViewById(id);
      if (payBackImagebtn == null) {
        break missingId;
      }

      id = R.id.rl_buy_title1;
      RelativeLayout rlBuyTitle1 = rootView.findViewById(id);
      if (rlBuyTitle1 == null) {
        break missingId;
      }

      id = R.id.rl_buy_title2;
      RelativeLayout rlBuyTitle2 = rootView.findViewById(id);
      if (rlBuyTitle2 == null) {
        break missingId;
      }

      id = R.id.rl_buy_title3;
      RelativeLayout rlBuyTitle3 = rootView.findViewById(id);
      if (rlBuyTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_buy_title1;
      TextView tvBuyTitle1 = rootView.findViewById(id);
      if (tvBuyTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_buy_title2;
      TextView tvBuyTitle2 = rootView.findViewById(id);
      if (tvBuyTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_buy_title3;
      TextView tvBuyTitle3 = rootView.findViewById(id);
      if (tvBuyTitle3 == null) {
        break missingId;
      }

      // The root is cast twice, here and for main, both to LinearLayout. A root of another type
      // already fails at the earlier cast for main.
      return new DPayActivityNewBinding((LinearLayout) rootView, dContent, dPayBut, ivBuyTitle1,
          ivBuyTitle2, ivBuyTitle3, llBuyTitle1, llBuyTitle2, llBuyTitle3, main, payBackImagebtn,
          rlBuyTitle1, rlBuyTitle2, rlBuyTitle3, tvBuyTitle1, tvBuyTitle2, tvBuyTitle3);
    }
    // For example, if every view through rl_buy_title2 exists but rl_buy_title3 does not, id
    // equals R.id.rl_buy_title3 and the exception message shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
