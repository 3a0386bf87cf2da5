/*
 * Holds typed references to the views of the camera screen so callers can reach them without
 * repeated lookups. A caller gets an instance from inflate, which builds the b_acamera layout and
 * hands its root to bind, or from bind directly on a view tree it already has. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, so a returned
 * binding has no null fields. All references are final and are set once, in the constructor.
 */
package mellerel.doc.reader.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenvatia.aipim.d.views.PreviewFrameLayout;

import mellerel.doc.reader.R;

public final class BAcameraBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it with its concrete RelativeLayout type, and it is the
   * same object as cameraLayout.
   */
  private final RelativeLayout rootView;

  public final SurfaceView bCameraPreview1;

  public final ImageView bCameraShutter;

  public final LinearLayout bCameraTipLayout;

  public final TextView bCameraTipTv;

  public final ImageView bHelp;

  public final ImageView bSetdim;

  public final ImageView cameraFlashHorizontal;

  public final RelativeLayout cameraLayout;

  public final ImageView dCaptureSettingsIv;

  public final ImageView dSetVoice;

  public final LinearLayout dSetVoiceLayout;

  public final ImageView ivRecoChar;

  public final ImageView ivRecoMode;

  public final LinearLayout llHdReco;

  public final LinearLayout llRecoChar;

  public final LinearLayout llRecoMode;

  public final TextView ocrLanger;

  public final ImageView pictureSizeSet;

  /**
   * The declared type matters: findViewById's result is cast on assignment, so a view of another
   * type under R.id.preview throws ClassCastException instead of the missing-id message.
   */
  public final PreviewFrameLayout preview;

  public final LinearLayout settingPanel;

  /**
   * Private, so instances come only through bind, which has already null-checked every argument.
   */
  private BAcameraBinding(RelativeLayout rootView, SurfaceView bCameraPreview1,
      ImageView bCameraShutter, LinearLayout bCameraTipLayout, TextView bCameraTipTv,
      ImageView bHelp, ImageView bSetdim, ImageView cameraFlashHorizontal,
      RelativeLayout cameraLayout, ImageView dCaptureSettingsIv, ImageView dSetVoice,
      LinearLayout dSetVoiceLayout, ImageView ivRecoChar, ImageView ivRecoMode,
      LinearLayout llHdReco, LinearLayout llRecoChar, LinearLayout llRecoMode, TextView ocrLanger,
      ImageView pictureSizeSet, PreviewFrameLayout preview, LinearLayout settingPanel) {
    this.rootView = rootView;
    this.bCameraPreview1 = bCameraPreview1;
    this.bCameraShutter = bCameraShutter;
    this.bCameraTipLayout = bCameraTipLayout;
    this.bCameraTipTv = bCameraTipTv;
    this.bHelp = bHelp;
    this.bSetdim = bSetdim;
    this.cameraFlashHorizontal = cameraFlashHorizontal;
    this.cameraLayout = cameraLayout;
    this.dCaptureSettingsIv = dCaptureSettingsIv;
    this.dSetVoice = dSetVoice;
    this.dSetVoiceLayout = dSetVoiceLayout;
    this.ivRecoChar = ivRecoChar;
    this.ivRecoMode = ivRecoMode;
    this.llHdReco = llHdReco;
    this.llRecoChar = llRecoChar;
    this.llRecoMode = llRecoMode;
    this.ocrLanger = ocrLanger;
    this.pictureSizeSet = pictureSizeSet;
    this.preview = preview;
    this.settingPanel = settingPanel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against a container, and the
   * view stays detached until the caller adds it.
   */
  public static BAcameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BAcameraBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root rather than the parent;
    // attaching happens by hand below, and bind gets the layout root in both cases.
    View root = inflater.inflate(R.layout.b_acamera, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a b_acamera hierarchy that is a RelativeLayout; a null rootView throws
   * NullPointerException at the first findViewById, before any message is built.
   */
  public static BAcameraBinding bind(View rootView) {
    // Holds the id currently being looked up, so after a break the error below names the view that
    // was missing.
    int id;
    // Each break jumps past the return to the throw; reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.b_camera_preview_1;
      SurfaceView bCameraPreview1 = rootView.findViewById(id);
      if (bCameraPreview1 == null) {
        break missingId;
      }

      id = R.id.b_camera_shutter;
      ImageView bCameraShutter = rootView.findViewById(id);
      if (bCameraShutter == null) {
        break missingId;
      }

      id = R.id.b_camera_tip_layout;
      LinearLayout bCameraTipLayout = rootView.findViewById(id);
      if (bCameraTipLayout == null) {
        break missingId;
      }

      id = R.id.b_camera_tip_tv;
      TextView bCameraTipTv = rootView.findViewById(id);
      if (bCameraTipTv == null) {
        break missingId;
      }

      id = R.id.b_help;
      ImageView bHelp = rootView.findViewById(id);
      if (bHelp == null) {
        break missingId;
      }

      id = R.id.b_setdim;
      ImageView bSetdim = rootView.findViewById(id);
      if (bSetdim == null) {
        break missingId;
      }

      id = R.id.camera_flash_horizontal;
      ImageView cameraFlashHorizontal = rootView.findViewById(id);
      if (cameraFlashHorizontal == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so there is no null check and id keeps
      // R.id.camera_flash_horizontal; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout cameraLayout = (RelativeLayout) rootView;

      id = R.id.d_capture_settings_iv;
      ImageView dCaptureSettingsIv = rootView.findViewById(id);
      if (dCaptureSettingsIv == null) {
        break missingId;
      }

      id = R.id.d_set_voice;
      ImageView dSetVoice = rootView.findViewById(id);
      if (dSetVoice == null) {
        break missingId;
      }

      id = R.id.d_set_voice_layout;
      LinearLayout dSetVoiceLayout = rootView.findViewById(id);
      if (dSetVoiceLayout == null) {
        break missingId;
      }

      id = R.id.iv_reco_char;
      ImageView ivRecoChar = rootView.findViewById(id);
      if (ivRecoChar == null) {
        break missingId;
      }

      id = R.id.iv_reco_mode;
      ImageView ivRecoMode = rootView.findViewById(id);
      if (ivRecoMode == null) {
        break missingId;
      }

      id = R.id.ll_hd_reco;
      LinearLayout llHdReco = rootView.findViewById(id);
      if (llHdReco == null) {
        break missingId;
      }

      id = R.id.ll_reco_char;
      LinearLayout llRecoChar = rootView.findViewById(id);
      if (llRecoChar == null) {
        break missingId;
      }

      id = R.id.ll_reco_mode;
      LinearLayout llRecoMode = rootView.findViewById(id);
      if (llRecoMode == null) {
        break missingId;
      }

      id = R.id.ocr_langer;
      TextView ocrLanger = rootView.findViewById(id);
      if (ocrLanger == null) {
        break missingId;
      }

      id = R.id.picture_size_set;
      ImageView pictureSizeSet = rootView.findViewById(id);
      if (pictureSizeSet == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewFrameLayout preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.setting_panel;
      LinearLayout settingPanel = rootView.findViewById(id);
      if (settingPanel == null) {
        break missingId;
      }

      return new BAcameraBinding((RelativeLayout) rootView, bCameraPreview1, bCameraShutter,
          bCameraTipLayout, bCameraTipTv, bHelp, bSetdim, cameraFlashHorizontal, cameraLayout,
          dCaptureSettingsIv, dSetVoice, dSetVoiceLayout, ivRecoChar, ivRecoMode, llHdReco,
          llRecoChar, llRecoMode, ocrLanger, pictureSizeSet, preview, settingPanel);
    }
    // Example: if b_help is absent, id still holds R.id.b_help from its last assignment, and the
    // message names that resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout is checked when bind runs, so a missing required view fails here rather than
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
