/*
 * Holds typed references to the views of the R.layout.d_set tree so callers can reach them without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and passes its
 * root to bind, or they call bind directly on a root that is already inflated. bind looks up each
 * required id under that root in a fixed sequence and casts each match to its declared type. It
 * wraps the subtree under d_basic_operations_lay in a DFirstPromptActivityBinding, and only then
 * runs the private constructor, so every instance has all of its fields set. getRoot hands back
 * the RelativeLayout that the lookups ran against.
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

import com.fenvatia.aipim.d.views.switch_btn.SwitchButton;

import mellerel.doc.reader.R;

/**
 * The class is final and is built only by bind through the private constructor. All fields are
 * final, so the view references are fixed for the life of the instance, and holding the instance
 * keeps the whole bound view tree reachable.
 */
public final class DSetBinding implements ViewBinding {
  /**
   * This is the view bind received, narrowed to RelativeLayout by the cast in bind; it stays
   * private and is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dAboutUsLayout;

  /**
   * Typed with the imported SwitchButton class; bind casts the found view to it, so the view
   * declared under this id must be that class or a subclass.
   */
  @NonNull
  public final SwitchButton dAutoBackupSwitch;

  /**
   * This field holds no view; it is a nested binding that bind builds from the view found under
   * d_basic_operations_lay, and it gives access to the views inside that subtree through its own
   * fields.
   */
  @NonNull
  public final DFirstPromptActivityBinding dBasicOperationsLay;

  @NonNull
  public final LinearLayout dBasicOperationsLayout;

  @NonNull
  public final SwitchButton dBlurJudgeSwitch;

  @NonNull
  public final TextView dBlurJudgeTv;

  @NonNull
  public final SwitchButton dCharSuggestSwitch;

  @NonNull
  public final LinearLayout dCheckUpdateLayout;

  @NonNull
  public final LinearLayout dEvaluateLayout;

  @NonNull
  public final SwitchButton dHdRecoSwitch;

  @NonNull
  public final LinearLayout dPasswordLockLayout;

  @NonNull
  public final TextView dPasswordLockTv;

  @NonNull
  public final LinearLayout dSetAccountDetailLayout;

  @NonNull
  public final LinearLayout dSetCloudStoreLayout;

  @NonNull
  public final LinearLayout dSetDealModeLayout;

  @NonNull
  public final LinearLayout dSetOrcLangLayout;

  @NonNull
  public final TextView dSetOrcLangTv;

  @NonNull
  public final TextView dSetPicDealModeTv;

  @NonNull
  public final LinearLayout dSetPicQualityLayout;

  @NonNull
  public final TextView dSetPicQualityTv;

  @NonNull
  public final LinearLayout dSettingActivityBackBtn;

  @NonNull
  public final SwitchButton dSysAutoSwitch;

  @NonNull
  public final SwitchButton dSysCameraSwitch;

  @NonNull
  public final LinearLayout dTakePhotoOperationsLayout;

  @NonNull
  public final LinearLayout dTopLayout;

  @NonNull
  public final TextView dUserName;

  @NonNull
  public final TextView dUserNameTitle;

  @NonNull
  public final SwitchButton dWifiSwitch;

  @NonNull
  public final ImageView iamgeview;

  @NonNull
  public final ImageView ivHdHelp;

  @NonNull
  public final ImageView ivPicHelp;

  /**
   * Typed as RelativeLayout, unlike most containers here, which are LinearLayout; bind casts the
   * match to this type, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutAutoBackup;

  @NonNull
  public final LinearLayout layoutH5;

  @NonNull
  public final LinearLayout llCpuType;

  @NonNull
  public final LinearLayout llFeedBack;

  @NonNull
  public final LinearLayout llHdReco;

  @NonNull
  public final LinearLayout llRecoIdentification;

  /**
   * Like layoutAutoBackup, this field and the next are RelativeLayout, and the cast in bind
   * requires that type.
   */
  @NonNull
  public final RelativeLayout rlCpuType;

  @NonNull
  public final RelativeLayout rlRecoIdentification;

  @NonNull
  public final SwitchButton sbCpuType;

  @NonNull
  public final SwitchButton sbRecoIdentification;

  @NonNull
  public final TextView tvCpuType;

  @NonNull
  public final TextView tvHdType;

  @NonNull
  public final TextView tvSettingCharSuggest;

  @NonNull
  public final TextView tvSettingSysCamera;

  /**
   * The constructor only stores its arguments, and bind passes them in exactly this order. Many
   * neighbouring parameters share a type, so swapping two LinearLayout or TextView arguments would
   * still compile but would wire fields to the wrong views.
   */
  private DSetBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout dAboutUsLayout,
      @NonNull SwitchButton dAutoBackupSwitch, @NonNull DFirstPromptActivityBinding dBasicOperationsLay,
      @NonNull LinearLayout dBasicOperationsLayout, @NonNull SwitchButton dBlurJudgeSwitch,
      @NonNull TextView dBlurJudgeTv, @NonNull SwitchButton dCharSuggestSwitch,
      @NonNull LinearLayout dCheckUpdateLayout, @NonNull LinearLayout dEvaluateLayout,
      @NonNull SwitchButton dHdRecoSwitch, @NonNull LinearLayout dPasswordLockLayout,
      @NonNull TextView dPasswordLockTv, @NonNull LinearLayout dSetAccountDetailLayout,
      @NonNull LinearLayout dSetCloudStoreLayout, @NonNull LinearLayout dSetDealModeLayout,
      @NonNull LinearLayout dSetOrcLangLayout, @NonNull TextView dSetOrcLangTv,
      @NonNull TextView dSetPicDealModeTv, @NonNull LinearLayout dSetPicQualityLayout,
      @NonNull TextView dSetPicQualityTv, @NonNull LinearLayout dSettingActivityBackBtn,
      @NonNull SwitchButton dSysAutoSwitch, @NonNull SwitchButton dSysCameraSwitch,
      @NonNull LinearLayout dTakePhotoOperationsLayout, @NonNull LinearLayout dTopLayout,
      @NonNull TextView dUserName, @NonNull TextView dUserNameTitle,
      @NonNull SwitchButton dWifiSwitch, @NonNull ImageView iamgeview, @NonNull ImageView ivHdHelp,
      @NonNull ImageView ivPicHelp, @NonNull RelativeLayout layoutAutoBackup,
      @NonNull LinearLayout layoutH5, @NonNull LinearLayout llCpuType,
      @NonNull LinearLayout llFeedBack, @NonNull LinearLayout llHdReco,
      @NonNull LinearLayout llRecoIdentification, @NonNull RelativeLayout rlCpuType,
      @NonNull RelativeLayout rlRecoIdentification, @NonNull SwitchButton sbCpuType,
      @NonNull SwitchButton sbRecoIdentification, @NonNull TextView tvCpuType,
      @NonNull TextView tvHdType, @NonNull TextView tvSettingCharSuggest,
      @NonNull TextView tvSettingSysCamera) {
    this.rootView = rootView;
    this.dAboutUsLayout = dAboutUsLayout;
    this.dAutoBackupSwitch = dAutoBackupSwitch;
    this.dBasicOperationsLay = dBasicOperationsLay;
    this.dBasicOperationsLayout = dBasicOperationsLayout;
    this.dBlurJudgeSwitch = dBlurJudgeSwitch;
    this.dBlurJudgeTv = dBlurJudgeTv;
    this.dCharSuggestSwitch = dCharSuggestSwitch;
    this.dCheckUpdateLayout = dCheckUpdateLayout;
    this.dEvaluateLayout = dEvaluateLayout;
    this.dHdRecoSwitch = dHdRecoSwitch;
    this.dPasswordLockLayout = dPasswordLockLayout;
    this.dPasswordLockTv = dPasswordLockTv;
    this.dSetAccountDetailLayout = dSetAccountDetailLayout;
    this.dSetCloudStoreLayout = dSetCloudStoreLayout;
    this.dSetDealModeLayout = dSetDealModeLayout;
    this.dSetOrcLangLayout = dSetOrcLangLayout;
    this.dSetOrcLangTv = dSetOrcLangTv;
    this.dSetPicDealModeTv = dSetPicDealModeTv;
    this.dSetPicQualityLayout = dSetPicQualityLayout;
    this.dSetPicQualityTv = dSetPicQualityTv;
    this.dSettingActivityBackBtn = dSettingActivityBackBtn;
    this.dSysAutoSwitch = dSysAutoSwitch;
    this.dSysCameraSwitch = dSysCameraSwitch;
    this.dTakePhotoOperationsLayout = dTakePhotoOperationsLayout;
    this.dTopLayout = dTopLayout;
    this.dUserName = dUserName;
    this.dUserNameTitle = dUserNameTitle;
    this.dWifiSwitch = dWifiSwitch;
    this.iamgeview = iamgeview;
    this.ivHdHelp = ivHdHelp;
    this.ivPicHelp = ivPicHelp;
    this.layoutAutoBackup = layoutAutoBackup;
    this.layoutH5 = layoutH5;
    this.llCpuType = llCpuType;
    this.llFeedBack = llFeedBack;
    this.llHdReco = llHdReco;
    this.llRecoIdentification = llRecoIdentification;
    this.rlCpuType = rlCpuType;
    this.rlRecoIdentification = rlRecoIdentification;
    this.sbCpuType = sbCpuType;
    this.sbRecoIdentification = sbRecoIdentification;
    this.tvCpuType = tvCpuType;
    this.tvHdType = tvHdType;
    this.tvSettingCharSuggest = tvSettingCharSuggest;
    this.tvSettingSysCamera = tvSettingSysCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // attachToRoot stays false so that inflate returns the inflated root itself; with true it
    // would return the parent, and bind would run its lookups and root cast on the wrong view.
    View root = inflater.inflate(R.layout.d_set, parent, false);
    // Attaching here, not inside the inflater, keeps root pointing at the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails and bind throws, the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static DSetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each step writes its resource id into id before searching, so at any break id names exactly
    // the view that was not found. The return at the end of the block is reached only when every
    // lookup succeeded, so control never reaches the throw with a complete set of views.
    missingId: {
      id = R.id.d_about_us_layout;
      // findViewById searches rootView and all its descendants. If the view under this id has
      // another class, the cast throws ClassCastException, which bind does not catch, so a type
      // mismatch surfaces as that exception rather than as the missing-view message.
      LinearLayout dAboutUsLayout = (LinearLayout) rootView.findViewById(id);
      if (dAboutUsLayout == null) {
        break missingId;
      }

      id = R.id.d_auto_backup_switch;
      SwitchButton dAutoBackupSwitch = (SwitchButton) rootView.findViewById(id);
      if (dAutoBackupSwitch == null) {
        break missingId;
      }

      // Example: when d_about_us_layout and d_auto_backup_switch are found but nothing carries
      // d_basic_operations_lay, id holds R.id.d_basic_operations_lay when the break runs, and the
      // message names that resource while the later lookups never run.
      id = R.id.d_basic_operations_lay;
      // This view is kept as a plain View because only the nested binding uses it. The null check
      // must come before the nested bind so that a missing view reports this id.
      View dBasicOperationsLay = rootView.findViewById(id);
      if (dBasicOperationsLay == null) {
        break missingId;
      }
      // The nested binding is built at once from the found view, before the remaining lookups. If
      // a later lookup fails, this object is simply dropped along with the other locals.
      DFirstPromptActivityBinding binddBasicOperationsLay = DFirstPromptActivityBinding.bind(dBasicOperationsLay);

      id = R.id.d_basic_operations_layout;
      LinearLayout dBasicOperationsLayout = (LinearLayout) rootView.findViewById(id);
      if (dBasicOperationsLayout == null) {
        break missingId;
      }

      id = R.id.d_blur_judge_switch;
      SwitchButton dBlurJudgeSwitch = (SwitchButton) rootView.findViewById(id);
      if (dBlurJudgeSwitch == null) {
        break missingId;
      }

      id = R.id.d_blur_judge_tv;
      TextView dBlurJudgeTv = (TextView) rootView.findViewById(id);
      if (dBlurJudgeTv == null) {
        break missingId;
      }

      id = R.id.d_char_suggest_switch;
      SwitchButton dCharSuggestSwitch = (SwitchButton) rootView.findViewById(id);
      if (dCharSuggestSwitch == null) {
        break missingId;
      }

      id = R.id.d_check_update_layout;
      LinearLayout dCheckUpdateLayout = (LinearLayout) rootView.findViewById(id);
      if (dCheckUpdateLayout == null) {
        break missingId;
      }

      id = R.id.d_evaluate_layout;
      LinearLayout dEvaluateLayout = (LinearLayout) rootView.findViewById(id);
      if (dEvaluateLayout == null) {
        break missingId;
      }

      id = R.id.d_hd_reco_switch;
      SwitchButton dHdRecoSwitch = (SwitchButton) rootView.findViewById(id);
      if (dHdRecoSwitch == null) {
        break missingId;
      }

      id = R.id.d_password_lock_layout;
      LinearLayout dPasswordLockLayout = (LinearLayout) rootView.findViewById(id);
      if (dPasswordLockLayout == null) {
        break missingId;
      }

      id = R.id.d_password_lock_tv;
      TextView dPasswordLockTv = (TextView) rootView.findViewById(id);
      if (dPasswordLockTv == null) {
        break missingId;
      }

      id = R.id.d_set_account_detail_layout;
      LinearLayout dSetAccountDetailLayout = (LinearLayout) rootView.findViewById(id);
      if (dSetAccountDetailLayout == null) {
        break missingId;
      }

      id = R.id.d_set_cloud_store_layout;
      LinearLayout dSetCloudStoreLayout = (LinearLayout) rootView.findViewById(id);
      if (dSetCloudStoreLayout == null) {
        break missingId;
      }

      id = R.id.d_set_deal_mode_layout;
      LinearLayout dSetDealModeLayout = (LinearLayout) rootView.findViewById(id);
      if (dSetDealModeLayout == null) {
        break missingId;
      }

      id = R.id.d_set_orc_lang_layout;
      LinearLayout dSetOrcLangLayout = (LinearLayout) rootView.findViewById(id);
      if (dSetOrcLangLayout == null) {
        break missingId;
      }

      id = R.id.d_set_orc_lang_tv;
      TextView dSetOrcLangTv = (TextView) rootView.findViewById(id);
      if (dSetOrcLangTv == null) {
        break missingId;
      }

      id = R.id.d_set_pic_deal_mode_tv;
      TextView dSetPicDealModeTv = (TextView) rootView.findViewById(id);
      if (dSetPicDealModeTv == null) {
        break missingId;
      }

      id = R.id.d_set_pic_quality_layout;
      LinearLayout dSetPicQualityLayout = (LinearLayout) rootView.findViewById(id);
      if (dSetPicQualityLayout == null) {
        break missingId;
      }

      id = R.id.d_set_pic_quality_tv;
      TextView dSetPicQualityTv = (TextView) rootView.findViewById(id);
      if (dSetPicQualityTv == null) {
        break missingId;
      }

      id = R.id.d_setting_activity_back_btn;
      LinearLayout dSettingActivityBackBtn = (LinearLayout) rootView.findViewById(id);
      if (dSettingActivityBackBtn == null) {
        break missingId;
      }

      id = R.id.d_sys_auto_switch;
      SwitchButton dSysAutoSwitch = (SwitchButton) rootView.findViewById(id);
      if (dSysAutoSwitch == null) {
        break missingId;
      }

      id = R.id.d_sys_camera_switch;
      SwitchButton dSysCameraSwitch = (SwitchButton) rootView.findViewById(id);
      if (dSysCameraSwitch == null) {
        break missingId;
      }

      id = R.id.d_take_photo_operations_layout;
      LinearLayout dTakePhotoOperationsLayout = (LinearLayout) rootView.findViewById(id);
      if (dTakePhotoOperationsLayout == null) {
        break missingId;
      }

      id = R.id.d_top_layout;
      LinearLayout dTopLayout = (LinearLayout) rootView.findViewById(id);
      if (dTopLayout == null) {
        break missingId;
      }

      id = R.id.d_user_name;
      TextView dUserName = (TextView) rootView.findViewById(id);
      if (dUserName == null) {
        break missingId;
      }

      id = R.id.d_user_name_title;
      TextView dUserNameTitle = (TextView) rootView.findViewById(id);
      if (dUserNameTitle == null) {
        break missingId;
      }

      id = R.id.d_wifi_switch;
      SwitchButton dWifiSwitch = (SwitchButton) rootView.findViewById(id);
      if (dWifiSwitch == null) {
        break missingId;
      }

      // The field name is used as the layout spells it; the resource id and the field share the
      // same spelling.
      id = R.id.iamgeview;
      ImageView iamgeview = (ImageView) rootView.findViewById(id);
      if (iamgeview == null) {
        break missingId;
      }

      id = R.id.iv_hd_help;
      ImageView ivHdHelp = (ImageView) rootView.findViewById(id);
      if (ivHdHelp == null) {
        break missingId;
      }

      id = R.id.iv_pic_help;
      ImageView ivPicHelp = (ImageView) rootView.findViewById(id);
      if (ivPicHelp == null) {
        break missingId;
      }

      id = R.id.layout_auto_backup;
      RelativeLayout layoutAutoBackup = (RelativeLayout) rootView.findViewById(id);
      if (layoutAutoBackup == null) {
        break missingId;
      }

      id = R.id.layout_h5;
      LinearLayout layoutH5 = (LinearLayout) rootView.findViewById(id);
      if (layoutH5 == null) {
        break missingId;
      }

      id = R.id.ll_cpu_type;
      LinearLayout llCpuType = (LinearLayout) rootView.findViewById(id);
      if (llCpuType == null) {
        break missingId;
      }

      id = R.id.ll_feed_back;
      LinearLayout llFeedBack = (LinearLayout) rootView.findViewById(id);
      if (llFeedBack == null) {
        break missingId;
      }

      id = R.id.ll_hd_reco;
      LinearLayout llHdReco = (LinearLayout) rootView.findViewById(id);
      if (llHdReco == null) {
        break missingId;
      }

      id = R.id.ll_reco_identification;
      LinearLayout llRecoIdentification = (LinearLayout) rootView.findViewById(id);
      if (llRecoIdentification == null) {
        break missingId;
      }

      id = R.id.rl_cpu_type;
      RelativeLayout rlCpuType = (RelativeLayout) rootView.findViewById(id);
      if (rlCpuType == null) {
        break missingId;
      }

      id = R.id.rl_reco_identification;
      RelativeLayout rlRecoIdentification = (RelativeLayout) rootView.findViewById(id);
      if (rlRecoIdentification == null) {
        break missingId;
      }

      id = R.id.sb_cpu_type;
      SwitchButton sbCpuType = (SwitchButton) rootView.findViewById(id);
      if (sbCpuType == null) {
        break missingId;
      }

      id = R.id.sb_reco_identification;
      SwitchButton sbRecoIdentification = (SwitchButton) rootView.findViewById(id);
      if (sbRecoIdentification == null) {
        break missingId;
      }

      id = R.id.tv_cpu_type;
      TextView tvCpuType = (TextView) rootView.findViewById(id);
      if (tvCpuType == null) {
        break missingId;
      }

      id = R.id.tv_hd_type;
      TextView tvHdType = (TextView) rootView.findViewById(id);
      if (tvHdType == null) {
        break missingId;
      }

      id = R.id.tv_setting_char_suggest;
      TextView tvSettingCharSuggest = (TextView) rootView.findViewById(id);
      if (tvSettingCharSuggest == null) {
        break missingId;
      }

      id = R.id.tv_setting_sys_camera;
      TextView tvSettingSysCamera = (TextView) rootView.findViewById(id);
      if (tvSettingSysCamera == null) {
        break missingId;
      }

      // This line is reached only after every lookup has succeeded. The root cast throws
      // ClassCastException if bind was given a view that is not a RelativeLayout, even when every
      // child was found.
      return new DSetBinding((RelativeLayout) rootView, dAboutUsLayout, dAutoBackupSwitch,
          binddBasicOperationsLay, dBasicOperationsLayout, dBlurJudgeSwitch, dBlurJudgeTv,
          dCharSuggestSwitch, dCheckUpdateLayout, dEvaluateLayout, dHdRecoSwitch,
          dPasswordLockLayout, dPasswordLockTv, dSetAccountDetailLayout, dSetCloudStoreLayout,
          dSetDealModeLayout, dSetOrcLangLayout, dSetOrcLangTv, dSetPicDealModeTv,
          dSetPicQualityLayout, dSetPicQualityTv, dSettingActivityBackBtn, dSysAutoSwitch,
          dSysCameraSwitch, dTakePhotoOperationsLayout, dTopLayout, dUserName, dUserNameTitle,
          dWifiSwitch, iamgeview, ivHdHelp, ivPicHelp, layoutAutoBackup, layoutH5, llCpuType,
          llFeedBack, llHdReco, llRecoIdentification, rlCpuType, rlRecoIdentification, sbCpuType,
          sbRecoIdentification, tvCpuType, tvHdType, tvSettingCharSuggest, tvSettingSysCamera);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; for
    // example, a missing d_top_layout yields a name ending in id/d_top_layout. It throws
    // Resources.NotFoundException if the id is not defined in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind. Callers see one
    // exception naming only the first missing id, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
