/*
 * Drives the camera screen through one capture and checks what it hands on to recognition. The
 * public static shoot helper grants the camera permission and registers camera 0 with orientation
 * 90. It then starts DAcamera with the given intent, reports the preview surface as created and
 * then sized, presses the shutter, fires the autofocus callback and drains the main looper. The
 * test then reads the DRecognize intent that the activity queued and checks its extras.
 */
package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvatia.aipim.m.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class DAcameraTest {

    /** Opens the camera screen with intent and takes a shot with its shutter. */
    public static DAcamera shoot(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The orientation set here is the value the test later expects back as imageDegrees (90).
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        DAcamera activity = Robolectric.buildActivity(DAcamera.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.b_camera_preview_1)).getFakeSurfaceHolder();
        // Every registered callback is told the surface exists before the size change is emitted,
        // which is the order a surface reports in.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 1280, 960);

        activity.findViewById(R.id.b_camera_shutter).performClick();
        // The camera is held in the field mCamera of the activity's mCameraManager and is read by
        // reflection, so its shadow can deliver a successful autofocus result.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCameraManager"), "mCamera");
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // Idling the main looper runs any work posted to the main thread, so the recognition
        // intent is queued before shoot returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void shutterHandsTheShotToRecognition() {
        // 与 MainActivity、DocFragment 启动相机时的参数相同
        DAcamera activity = shoot(new Intent().putExtra(App.OCR_TYPE_KEY, 0).putExtra("groupId", 1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DRecognize.class.getName(), started.getComponent().getClassName());
        String imageName = started.getStringArrayListExtra("imagesName").get(0);
        assertTrue(imageName.endsWith("_1"));
        assertTrue(new File(App.getImagePath(imageName)).exists());
        assertTrue(started.getBooleanExtra("fromCamera", false));
        assertEquals(0, started.getIntExtra("ScreenChangetype", -1));
        assertEquals(1L, started.getLongExtra("groupId", 0));
        // imageDegrees must equal the 90 given to the camera info in shoot.
        assertEquals(90, started.getIntExtra("imageDegrees", -1));
    }
}
