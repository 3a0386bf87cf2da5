package com.fenvatia.aipim;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.sql.MyDataDao;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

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

    /**
     * App keeps the storage folder of the first test that used it, FileProvider the folders of the
     * first test that shared a file: a test sharing files points both at App's and this test's.
     */
    public static void clearFileProviderRoots() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageDirectory(new File(App.getBaseDir()).getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The app's database singletons keep the first test's application, and App's paths its
     * storage: each test opens its own databases, on storage where App's paths lie.
     */
    public static void freshStores() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File(App.SDCARD_ROOT_PATH).toPath());
        for (Class<?> c : new Class<?>[] {BizcardManager.class, MyDataDao.class}) {
            for (String name : new String[] {"mDBHandler", "instance"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (NoSuchFieldException e) {
                }
            }
        }
    }

    /** The home screen's fragment of the given class. */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The gallery: the media provider's images table holding the pictures' paths. */
    public static class Gallery extends ContentProvider {
        public static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
