/*
 * Covers the picture source dialog that the home screen's camera button opens under the fragment
 * tag pick. Choosing the gallery must start an image pick for result and close the dialog, and
 * cancelling closes it with nothing started. With camera mode 1 the take-photo button starts
 * DAcamera, whose recognition result flows back to MainActivity and fills both document lists.
 * Each test zeros EventUtil.lastClickTime before clicking.
 */
package com.fenvatia.aipim.d.fragment;

import com.fenvatia.aipim.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenvatia.aipim.d.activity.DAcamera;
import com.fenvatia.aipim.d.activity.DAcameraTest;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.activity.MainActivityCaptureTest;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorDialogTest {

    @Test
    public void galleryChoiceStartsImagePickAndCloses() {
        // lastClickTime is zeroed so state left by an earlier test does not carry into this click.
        EventUtil.lastClickTime = 0;
        MainActivity activity = TestSupport.startMain();
        activity.findViewById(R.id.tv_main_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its tag, and a null lookup for that tag later shows it was
        // dismissed.
        PictureSelectorDialog dialog = (PictureSelectorDialog) activity.getSupportFragmentManager().findFragmentByTag("pick");

        dialog.getDialog().findViewById(R.id.picture_selector_pick_picture_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_CODE_GET_IMAGE, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pick"));
    }

    @Test
    public void cancelClosesThePickerAndTheInAppCameraDocumentShowsInBothLists() {
        EventUtil.lastClickTime = 0;
        // Camera mode 1 makes the take-photo button start the in-app camera.
        PreferencesBCR.saveCamaraMode(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = TestSupport.startMain();
        // choose opens the picker and clicks the given button; cancel starts nothing, so it
        // returns null.
        assertNull(MainActivityCaptureTest.choose(main, R.id.picture_selector_cancel_btn));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pick"));

        ShadowActivity.IntentForResult camera = MainActivityCaptureTest.choose(main, R.id.picture_selector_take_photo_btn);
        assertEquals(MainActivity.REQUEST_CODE_CAMERA, camera.requestCode);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("pick"));
        // DAcameraTest.shoot runs the camera activity on the started intent, and it then starts
        // recognition for a result.
        DAcamera dacamera = DAcameraTest.shoot(camera.intent);
        ShadowActivity.IntentForResult recog = shadowOf(dacamera).getNextStartedActivityForResult();
        MainFragmentTest.addDoc("Shot", ""); // what recognition saves
        // Recognition answers with RESULT_FIRST_USER and isModified, and the camera's own result
        // code and intent are then handed to MainActivity.
        shadowOf(dacamera).receiveResult(recog.intent, Activity.RESULT_FIRST_USER, new Intent().putExtra("isModified", true));
        shadowOf(main).receiveResult(camera.intent, shadowOf(dacamera).getResultCode(), shadowOf(dacamera).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // After the result, the one saved document must appear in both the recent list and the
        // documents tab.
        assertEquals(1, ((ListView) main.findViewById(R.id.all_docs_list_view)).getAdapter().getCount());
        ListView docs = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "allDocumentsListView");
        assertEquals(1, docs.getAdapter().getCount());
    }
}
