/*
 * Runs an in-app camera on a SurfaceView. It opens the camera once the surface exists and camera
 * permission is granted, then applies the saved picture size, flash mode and shutter sound. A
 * capture-settings panel writes each toggle straight to preferences. A shutter tap starts focusing
 * through MCameraManager, which reports the saved photo back on mHandler; the photo is then
 * renamed and passed to DRecognize together with the rotation measured by the orientation
 * listener. When recognition reports a change, the activity sets its own result so that its caller
 * knows to refresh.
 */
package com.fenvatia.aipim.d.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.vo.PictureSize;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.MCameraManager;

import mellerel.doc.reader.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 应用内相机：拍照后把照片交给识别界面，返回 isModified
 */
public class DAcamera extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Request code for DRecognize, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_RECOG = 113;
    /**
     * Request code for the camera permission prompt raised from surfaceCreated.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;

    private MCameraManager mCameraManager;
    private ImageView shutterBtn;
    private ImageView flashBtn;
    private ImageView setdimBtn;
    private ImageView voiceBtn;
    private ImageView recoCharIv;
    private ImageView recoModeIv;
    private View hdRecoLayout;
    private View settingPanel;
    private View tipLayout;
    private TextView ocrLangTV;
    private OrientationEventListener orientationListener;

    /**
     * True between a successful open in surfaceCreated and surfaceDestroyed; while it is false,
     * the shutter, flash and picture-size actions do nothing.
     */
    private boolean isCameraOpen = false;
    /**
     * Folder id passed in by the caller, 1 when absent, and forwarded to DRecognize as a long.
     */
    private int groupId;
    /**
     * Device rotation snapped by the orientation listener to 0, 90, 180 or 270 degrees.
     */
    private int deviceOrientation = 0;

    /**
     * 照片保存结果：what=1 obj 为图片名，what=0 保存失败
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Re-enables the shutter that onClick disabled, whether saving succeeded or not.
            shutterBtn.setEnabled(true);
            if (msg.what == 1) {
                startRecognize((String) msg.obj);
            } else {
                ToastUtil.showLollipopToast(getString(R.string.camera_sdcard_error), DAcamera.this);
                // Restarts the preview after a failed save so the user can shoot again.
                mCameraManager.initDisplay();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_acamera);
        groupId = getIntent().getIntExtra("groupId", 1);
        mCameraManager = new MCameraManager(this, mHandler);
        initView();
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    // Rounds to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives 91/90*90
                    // = 90, and 350 gives 395/90*90 = 360, which % 360 wraps to 0.
                    deviceOrientation = (orientation + 45) / 90 * 90 % 360;
                }
            }
        };
    }

    private void initView() {
        shutterBtn = (ImageView) findViewById(R.id.b_camera_shutter);
        flashBtn = (ImageView) findViewById(R.id.camera_flash_horizontal);
        setdimBtn = (ImageView) findViewById(R.id.b_setdim);
        voiceBtn = (ImageView) findViewById(R.id.d_set_voice);
        recoCharIv = (ImageView) findViewById(R.id.iv_reco_char);
        recoModeIv = (ImageView) findViewById(R.id.iv_reco_mode);
        hdRecoLayout = findViewById(R.id.ll_hd_reco);
        settingPanel = findViewById(R.id.setting_panel);
        tipLayout = findViewById(R.id.b_camera_tip_layout);
        ocrLangTV = (TextView) findViewById(R.id.ocr_langer);
        int[] clickIds = {R.id.b_camera_shutter, R.id.camera_flash_horizontal, R.id.b_setdim, R.id.d_set_voice_layout,
                R.id.ll_reco_char, R.id.ll_reco_mode, R.id.ll_hd_reco, R.id.d_capture_settings_iv, R.id.b_help,
                R.id.b_camera_tip_layout, R.id.ocr_langer, R.id.picture_size_set};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        ((SurfaceView) findViewById(R.id.b_camera_preview_1)).getHolder().addCallback(this);

        // On start, each control's selected state mirrors its stored preference; onClick later
        // flips the preference and re-reads it the same way.
        setdimBtn.setSelected(BcrPreference.getSetdim(this));
        voiceBtn.setSelected(BcrPreference.getSetShutterSound(this));
        recoCharIv.setSelected(BcrPreference.getCharSuggest(this));
        recoModeIv.setSelected(PreferencesBCR.getCPUType(this) == 1);
        hdRecoLayout.setSelected(BcrPreference.getOpenHdReco(this));
        // The language label is the array entry at the stored OcrLang position, the same index the
        // language dialog saves.
        ocrLangTV.setText(getResources().getStringArray(R.array.ocr_lang_type)[Utils.getSelectedPosition(this, "OcrLang")]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation is tracked only while the screen is in the foreground; deviceOrientation
        // keeps its last value while paused.
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.disable();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without permission, the prompt is raised and the camera stays closed; a grant recreates
        // the activity, so this callback runs again with permission in place.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
            return;
        }
        try {
            mCameraManager.openCamera(holder);
        } catch (RuntimeException | IOException e) {
            ToastUtil.showLollipopToast(getString(R.string.camera_not_installed), this);
            finish();
            return;
        }
        isCameraOpen = true;
        PictureSize size = PreferencesBCR.getPictureSize(this);
        // A width of 0 is taken to mean no size was saved, so the camera keeps its default size.
        if (size.getWidth() != 0) {
            mCameraManager.setCameraPictureSize(size.getWidth(), size.getHeight());
        }
        String flashMode = PreferencesBCR.getFlashModeBcr(this);
        // The saved mode is applied only if the camera supports it; the button state below follows
        // the saved mode either way.
        if (mCameraManager.isSupportFlash(flashMode)) {
            mCameraManager.setCameraFlashMode(flashMode);
        }
        flashBtn.setSelected(!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode));
        mCameraManager.enableShutterSound(BcrPreference.getSetShutterSound(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each surface change sets the preview size to the new surface size and then restarts the
        // preview.
        mCameraManager.setPreviewSize(width, height);
        mCameraManager.initDisplay();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isCameraOpen = false;
        // Releases the camera whenever the surface goes away, for example when the activity leaves
        // the screen.
        mCameraManager.closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as a denial and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 拍照：对焦后拍照
            case R.id.b_camera_shutter:
                if (isCameraOpen) {
                    // The shutter stays disabled until mHandler reports the save, so a second tap
                    // cannot start another capture.
                    shutterBtn.setEnabled(false);
                    mCameraManager.requestFocuse();
                }
                break;
            // 闪光灯
            case R.id.camera_flash_horizontal:
                // Asks the manager for the mode that follows the saved one; a null answer, or a
                // closed camera, leaves the flash unchanged.
                String flashMode = isCameraOpen ? mCameraManager.getNextFlashMode(PreferencesBCR.getFlashModeBcr(this)) : null;
                if (flashMode != null) {
                    mCameraManager.setCameraFlashMode(flashMode);
                    PreferencesBCR.saveFlashModeBcr(this, flashMode);
                    flashBtn.setSelected(!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode));
                }
                break;
            // 模糊判断
            case R.id.b_setdim:
                BcrPreference.saveGetdim(this, !BcrPreference.getSetdim(this));
                setdimBtn.setSelected(BcrPreference.getSetdim(this));
                break;
            // 拍照声音
            case R.id.d_set_voice_layout:
                BcrPreference.saveShutterSound(this, !BcrPreference.getSetShutterSound(this));
                voiceBtn.setSelected(BcrPreference.getSetShutterSound(this));
                mCameraManager.enableShutterSound(BcrPreference.getSetShutterSound(this));
                break;
            // 字符分割提示
            case R.id.ll_reco_char:
                BcrPreference.saveCharSuggest(this, !BcrPreference.getCharSuggest(this));
                recoCharIv.setSelected(BcrPreference.getCharSuggest(this));
                break;
            // 识别方式：本机或云端
            case R.id.ll_reco_mode:
                // 1 - value flips between 0 and 1, and 1 is the state shown as selected.
                PreferencesBCR.saveCPUType(this, 1 - PreferencesBCR.getCPUType(this));
                recoModeIv.setSelected(PreferencesBCR.getCPUType(this) == 1);
                break;
            // 高清识别
            case R.id.ll_hd_reco:
                BcrPreference.saveOpenHdReco(this, !BcrPreference.getOpenHdReco(this));
                hdRecoLayout.setSelected(BcrPreference.getOpenHdReco(this));
                break;
            case R.id.d_capture_settings_iv:
                settingPanel.setVisibility(settingPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.b_help:
                tipLayout.setVisibility(tipLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.b_camera_tip_layout:
                tipLayout.setVisibility(View.GONE);
                break;
            case R.id.ocr_langer:
                showOcrLangDialog();
                break;
            case R.id.picture_size_set:
                if (isCameraOpen) {
                    showPictureSizeDialog();
                }
                break;
        }
    }

    /**
     * 识别语言，与设置界面相同
     */
    private void showOcrLangDialog() {
        new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
            @Override
            public void onLollipopDialogResult(String result, int position) {
                ocrLangTV.setText(result);
                Utils.saveSelectedPosition(DAcamera.this, "OcrLang", position);
                int ocrLang = BcrPreference.getOcrLang(DAcamera.this);
                // Derives the KeyLang value from the stored OCR language: 1 gives 1, 2 or 21 gives
                // 2, and anything else gives 3.
                BcrPreference.saveKeyLang(DAcamera.this, ocrLang == 1 ? 1 : ocrLang == 2 || ocrLang == 21 ? 2 : 3);
            }
        }, getString(R.string.language), Arrays.asList(getResources().getStringArray(R.array.ocr_lang_type)),
                R.style.myDialogTheme, Utils.getSelectedPosition(this, "OcrLang"), true).show();
    }

    /**
     * 照片尺寸
     */
    private void showPictureSizeDialog() {
        final List<PictureSize> sizes = new ArrayList<>();
        List<String> items = new ArrayList<>();
        PictureSize current = PreferencesBCR.getPictureSize(this);
        // Becomes the index of the saved size in the camera's list, and stays -1 when the camera
        // does not offer that size.
        int selected = -1;
        for (HashMap<String, Object> map : mCameraManager.getPictureSize(this)) {
            PictureSize size = new PictureSize((Integer) map.get("size_width"), (Integer) map.get("size_height"));
            if (size.getWidth() == current.getWidth() && size.getHeight() == current.getHeight()) {
                // Taken before the add, so it equals the index this size is about to get.
                selected = sizes.size();
            }
            sizes.add(size);
            items.add(size.getWidth() + "x" + size.getHeight());
        }
        new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
            @Override
            public void onLollipopDialogResult(String result, int position) {
                // Dialog positions match the indexes of sizes because both lists were filled in
                // the same loop.
                PictureSize size = sizes.get(position);
                mCameraManager.setCameraPictureSize(size.getWidth(), size.getHeight());
                PreferencesBCR.savePictureSize(DAcamera.this, size);
            }
        }, getString(R.string.d_picture_size), items, R.style.myDialogTheme, selected, true).show();
    }

    /**
     * 照片改名为 xxx_1（识别界面去掉末尾两个字符作图片名），和系统相机拍照一样交给识别界面
     */
    private void startRecognize(String fileName) {
        // For example, IMG123.jpg becomes IMG123_1, with no extension.
        String imageName = fileName.substring(0, fileName.lastIndexOf('.')) + "_1";
        new File(App.getImagesDir(), fileName).renameTo(new File(App.getImagesDir(), imageName));
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the mounting orientation of camera 0.
        Camera.getCameraInfo(0, info);
        ArrayList<String> imagesName = new ArrayList<>();
        imagesName.add(imageName);
        Intent intent = new Intent(this, DRecognize.class);
        intent.putStringArrayListExtra("imagesName", imagesName);
        intent.putExtra("fromCamera", true);
        intent.putExtra("ScreenChangetype", 0);
        intent.putExtra("groupId", (long) groupId);
        // For example, a sensor mounted at 90 with the device at 270 gives 360 % 360 = 0.
        intent.putExtra("imageDegrees", (info.orientation + deviceOrientation) % 360);
        startActivityForResult(intent, REQUEST_CODE_RECOG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别保存了文档：留在相机继续拍，返回时通知调用者刷新
        if (requestCode == REQUEST_CODE_RECOG && data != null
                && (data.getBooleanExtra("isModified", false) || data.getBooleanExtra("isUpdateMark", false))) {
            Intent result = new Intent();
            result.putExtra("isModified", true);
            // The result is only set, not finished, so the user stays here; a later recognition
            // that changes nothing does not clear it.
            setResult(RESULT_OK, result);
        }
    }
}
