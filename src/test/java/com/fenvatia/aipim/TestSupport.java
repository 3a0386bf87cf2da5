package com.fenvatia.aipim;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.fenvatia.aipim.d.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import bravatro.com.example.filemanage.service.MyService;

/** Starts the home screen as the device does: its bound service answers with its own binder. */
public final class TestSupport {
    private TestSupport() {
    }

    public static MainActivity startMain() {
        // The home screen's AsyncTasks run inline, so none outlives the test that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MyService.class),
                Robolectric.setupService(MyService.class).onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
