package com.fenvatia.aipim.d.fragment;

import com.fenvatia.aipim.TestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.m.other.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorDialogTest {

    @Test
    public void galleryChoiceStartsImagePickAndCloses() {
        EventUtil.lastClickTime = 0;
        MainActivity activity = TestSupport.startMain();
        activity.findViewById(R.id.tv_main_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PictureSelectorDialog dialog = (PictureSelectorDialog) activity.getSupportFragmentManager().findFragmentByTag("pick");

        dialog.getDialog().findViewById(R.id.picture_selector_pick_picture_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_CODE_GET_IMAGE, started.requestCode);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pick"));
    }
}
