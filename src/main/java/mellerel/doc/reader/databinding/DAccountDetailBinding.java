/*
 * Binds the d_account_detail layout. Its LinearLayout root holds nine looked-up LinearLayouts,
 * three image views and four text views, plus two included sub-layouts bound through
 * DAccountDetailChBinding and DAccountDetailEnBinding. inflate delegates to bind, which runs the
 * lookups in declaration order and builds each nested binding as soon as its include root is
 * found. Any absent view stops the process at once. Callers therefore get either an instance with
 * all nineteen public fields set or an exception naming the first missing ID.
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

/**
 * Class association between view and layout
 */
@SuppressWarnings("all")
public final class DAccountDetailBinding implements ViewBinding {
  /**
   * The root, returned by getRoot and also stored in main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dBundEmailLayout;

  @NonNull
  public final LinearLayout dBundTelLayout;

  @NonNull
  public final ImageView ivLine1;

  @NonNull
  public final ImageView ivLine2;

  @NonNull
  public final ImageView ivLine3;

  @NonNull
  public final LinearLayout llBtnSettingBack;

  @NonNull
  public final LinearLayout llInputExchangeCode;

  @NonNull
  public final LinearLayout llLogOff;

  @NonNull
  public final LinearLayout llLogOut;

  @NonNull
  public final LinearLayout llModifyPsw;

  @NonNull
  public final LinearLayout llUpgradeToSuperAccount;

  @NonNull
  public final LinearLayout llUseNum;

  /**
   * Same LinearLayout as rootView. It is never looked up, so it cannot be the reported missing ID.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvAccountDescription;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvBundEmail;

  @NonNull
  public final TextView tvBundTel;

  /**
   * Built by DAccountDetailChBinding.bind from the view_ch include root, so its lookups run only
   * within that subtree.
   */
  @NonNull
  public final DAccountDetailChBinding viewCh;

  /**
   * Built the same way from the view_en include root.
   */
  @NonNull
  public final DAccountDetailEnBinding viewEn;

  /**
   * Private, so instances come only from bind, which checks that every argument is non-null before
   * the call. The twenty parameters must stay in the same order as the call in bind: most share a
   * type, so a swap would still compile and silently wire the wrong view.
   */
  private DAccountDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dBundEmailLayout, @NonNull LinearLayout dBundTelLayout,
      @NonNull ImageView ivLine1, @NonNull ImageView ivLine2, @NonNull ImageView ivLine3,
      @NonNull LinearLayout llBtnSettingBack, @NonNull LinearLayout llInputExchangeCode,
      @NonNull LinearLayout llLogOff, @NonNull LinearLayout llLogOut,
      @NonNull LinearLayout llModifyPsw, @NonNull LinearLayout llUpgradeToSuperAccount,
      @NonNull LinearLayout llUseNum, @NonNull LinearLayout main,
      @NonNull TextView tvAccountDescription, @NonNull TextView tvAccountType,
      @NonNull TextView tvBundEmail, @NonNull TextView tvBundTel,
      @NonNull DAccountDetailChBinding viewCh, @NonNull DAccountDetailEnBinding viewEn) {
    this.rootView = rootView;
    this.dBundEmailLayout = dBundEmailLayout;
    this.dBundTelLayout = dBundTelLayout;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.ivLine3 = ivLine3;
    this.llBtnSettingBack = llBtnSettingBack;
    this.llInputExchangeCode = llInputExchangeCode;
    this.llLogOff = llLogOff;
    this.llLogOut = llLogOut;
    this.llModifyPsw = llModifyPsw;
    this.llUpgradeToSuperAccount = llUpgradeToSuperAccount;
    this.llUseNum = llUseNum;
    this.main = main;
    this.tvAccountDescription = tvAccountDescription;
    this.tvAccountType = tvAccountType;
    this.tvBundEmail = tvBundEmail;
    this.tvBundTel = tvBundTel;
    this.viewCh = viewCh;
    this.viewEn = viewEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own root rather than the parent, which the
    // LinearLayout cast in bind depends on. Attaching, when requested, is done explicitly below.
    View root = inflater.inflate(R.layout.d_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DAccountDetailBinding bind(@NonNull View rootView) {
    // Records the ID of the first missing view and falls through to the error below.
    int id;
    missingId: {
      // Lookups follow field order. For example, if both ll_log_off and tv_bund_tel are absent,
      // only ll_log_off is reported, because the block exits at the first failure.
      LinearLayout dBundEmailLayout = rootView.findViewById(R.id.d_bund_email_layout);
      if (dBundEmailLayout == null) {
        id = R.id.d_bund_email_layout;
        break missingId;
      }
      LinearLayout dBundTelLayout = rootView.findViewById(R.id.d_bund_tel_layout);
      if (dBundTelLayout == null) {
        id = R.id.d_bund_tel_layout;
        break missingId;
      }
      ImageView ivLine1 = rootView.findViewById(R.id.iv_line1);
      if (ivLine1 == null) {
        id = R.id.iv_line1;
        break missingId;
      }
      ImageView ivLine2 = rootView.findViewById(R.id.iv_line2);
      if (ivLine2 == null) {
        id = R.id.iv_line2;
        break missingId;
      }
      ImageView ivLine3 = rootView.findViewById(R.id.iv_line3);
      if (ivLine3 == null) {
        id = R.id.iv_line3;
        break missingId;
      }
      LinearLayout llBtnSettingBack = rootView.findViewById(R.id.ll_btn_setting_back);
      if (llBtnSettingBack == null) {
        id = R.id.ll_btn_setting_back;
        break missingId;
      }
      LinearLayout llInputExchangeCode = rootView.findViewById(R.id.ll_input_exchange_code);
      if (llInputExchangeCode == null) {
        id = R.id.ll_input_exchange_code;
        break missingId;
      }
      LinearLayout llLogOff = rootView.findViewById(R.id.ll_log_off);
      if (llLogOff == null) {
        id = R.id.ll_log_off;
        break missingId;
      }
      LinearLayout llLogOut = rootView.findViewById(R.id.ll_log_out);
      if (llLogOut == null) {
        id = R.id.ll_log_out;
        break missingId;
      }
      LinearLayout llModifyPsw = rootView.findViewById(R.id.ll_modify_psw);
      if (llModifyPsw == null) {
        id = R.id.ll_modify_psw;
        break missingId;
      }
      LinearLayout llUpgradeToSuperAccount = rootView.findViewById(R.id.ll_upgrade_to_super_account);
      if (llUpgradeToSuperAccount == null) {
        id = R.id.ll_upgrade_to_super_account;
        break missingId;
      }
      LinearLayout llUseNum = rootView.findViewById(R.id.ll_use_num);
      if (llUseNum == null) {
        id = R.id.ll_use_num;
        break missingId;
      }
      // main needs no null check because it is the root cast directly. A root that is not a
      // LinearLayout throws ClassCastException here, before the text-view lookups run.
      LinearLayout main = (LinearLayout) rootView;
      TextView tvAccountDescription = rootView.findViewById(R.id.tv_account_description);
      if (tvAccountDescription == null) {
        id = R.id.tv_account_description;
        break missingId;
      }
      TextView tvAccountType = rootView.findViewById(R.id.tv_account_type);
      if (tvAccountType == null) {
        id = R.id.tv_account_type;
        break missingId;
      }
      TextView tvBundEmail = rootView.findViewById(R.id.tv_bund_email);
      if (tvBundEmail == null) {
        id = R.id.tv_bund_email;
        break missingId;
      }
      TextView tvBundTel = rootView.findViewById(R.id.tv_bund_tel);
      if (tvBundTel == null) {
        id = R.id.tv_bund_tel;
        break missingId;
      }
      View viewCh = rootView.findViewById(R.id.view_ch);
      if (viewCh == null) {
        id = R.id.view_ch;
        break missingId;
      }
      // Bound immediately after its include root is found. If DAccountDetailChBinding.bind throws,
      // view_en is never searched.
      DAccountDetailChBinding binding_viewCh = DAccountDetailChBinding.bind(viewCh);
      View viewEn = rootView.findViewById(R.id.view_en);
      if (viewEn == null) {
        id = R.id.view_en;
        break missingId;
      }
      DAccountDetailEnBinding binding_viewEn = DAccountDetailEnBinding.bind(viewEn);
      // Arguments mirror the constructor's parameter order. The root appears twice: once cast as
      // rootView and once as main.
      return new DAccountDetailBinding((LinearLayout) rootView, dBundEmailLayout, dBundTelLayout,
          ivLine1, ivLine2, ivLine3, llBtnSettingBack, llInputExchangeCode, llLogOff, llLogOut,
          llModifyPsw, llUpgradeToSuperAccount, llUseNum, main, tvAccountDescription, tvAccountType,
          tvBundEmail, tvBundTel, binding_viewCh, binding_viewEn);
    }
    // The numeric ID becomes its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
