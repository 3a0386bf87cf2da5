/*
 * Wraps the root of the d_exchange_code_activity layout and exposes its sixteen views: a
 * ClearEditText, a TextView, a back layout, and three numbered sets each made of an ImageView, a
 * LinearLayout, a RelativeLayout and a TextView. inflate builds the tree and hands it to bind.
 * bind checks fifteen ids in field order and throws on the first absent one. The root itself fills
 * the main field, so it needs no lookup.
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

import com.fenvatia.aipim.d.views.ClearEditText;

import mellerel.doc.reader.R;

public final class DExchangeCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText dExchangeCodeInput;

  @NonNull
  public final TextView dUseExchangeCodeBtn;

  @NonNull
  public final LinearLayout exchangeCodeBackImagebtn;

  /**
   * ivBuyTitle1 to 3, llBuyTitle1 to 3, rlBuyTitle1 to 3 and tvBuyTitle1 to 3 each come from an id
   * ending in the same digit, so the digit ties a field to its id.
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
   * main is the root LinearLayout itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout main;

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
   * Private: the only caller is bind, after every lookup has succeeded, so no field of a returned
   * binding is null.
   */
  private DExchangeCodeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText dExchangeCodeInput, @NonNull TextView dUseExchangeCodeBtn,
      @NonNull LinearLayout exchangeCodeBackImagebtn, @NonNull ImageView ivBuyTitle1,
      @NonNull ImageView ivBuyTitle2, @NonNull ImageView ivBuyTitle3,
      @NonNull LinearLayout llBuyTitle1, @NonNull LinearLayout llBuyTitle2,
      @NonNull LinearLayout llBuyTitle3, @NonNull LinearLayout main,
      @NonNull RelativeLayout rlBuyTitle1, @NonNull RelativeLayout rlBuyTitle2,
      @NonNull RelativeLayout rlBuyTitle3, @NonNull TextView tvBuyTitle1,
      @NonNull TextView tvBuyTitle2, @NonNull TextView tvBuyTitle3) {
    this.rootView = rootView;
    this.dExchangeCodeInput = dExchangeCodeInput;
    this.dUseExchangeCodeBtn = dUseExchangeCodeBtn;
    this.exchangeCodeBackImagebtn = exchangeCodeBackImagebtn;
    this.ivBuyTitle1 = ivBuyTitle1;
    this.ivBuyTitle2 = ivBuyTitle2;
    this.ivBuyTitle3 = ivBuyTitle3;
    this.llBuyTitle1 = llBuyTitle1;
    this.llBuyTitle2 = llBuyTitle2;
    this.llBuyTitle3 = llBuyTitle3;
    this.main = main;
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
  public static DExchangeCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root then has no container-derived layout params until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DExchangeCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachToRoot stays false, so addView attaches the
    // root instead, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_exchange_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DExchangeCodeActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow field order; with several ids missing, say tv_buy_title2 and ll_buy_title1,
    // the exception names ll_buy_title1 because it is checked first.
    missingId: {
      id = R.id.d_exchange_code_input;
      ClearEditText dExchangeCodeInput = rootView.findViewById(id);
      if (dExchangeCodeInput == null) {
        break missingId;
      }

      id = R.id.d_use_exchange_code_btn;
      TextView dUseExchangeCodeBtn = rootView.findViewById(id);
      if (dUseExchangeCodeBtn == null) {
        break missingId;
      }

      id = R.id.exchange_code_back_imagebtn;
      LinearLayout exchangeCodeBackImagebtn = rootView.findViewById(id);
      if (exchangeCodeBackImagebtn == null) {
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

      // Taken from the root rather than by id, so this step cannot fail the null check; a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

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

      // The root is cast again for rootView while main already holds it, so both arguments refer
      // to the same LinearLayout.
      return new DExchangeCodeActivityBinding((LinearLayout) rootView, dExchangeCodeInput,
          dUseExchangeCodeBtn, exchangeCodeBackImagebtn, ivBuyTitle1, ivBuyTitle2, ivBuyTitle3,
          llBuyTitle1, llBuyTitle2, llBuyTitle3, main, rlBuyTitle1, rlBuyTitle2, rlBuyTitle3,
          tvBuyTitle1, tvBuyTitle2, tvBuyTitle3);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable,
    // e.g. ending in id/rl_buy_title3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
