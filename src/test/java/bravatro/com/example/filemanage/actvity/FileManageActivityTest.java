/*
 * Runs FileManageActivity under Robolectric on a temporary folder. It checks how the folder is
 * listed, then checks that selecting an image and pressing complete returns that file as the
 * activity result.
 */
package bravatro.com.example.filemanage.actvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bravatro.com.example.filemanage.view.FileView;
import mellerel.doc.reader.R;

@RunWith(RobolectricTestRunner.class)
public class FileManageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsFolderSortedAndReturnsTheCheckedImage() throws Exception {
        File dir = folder.getRoot();
        // The folder holds one subfolder, an image, a text file and a hidden file, to cover each
        // kind of entry.
        new File(dir, "sub").mkdir();
        File image = new File(dir, "b.jpg");
        image.createNewFile();
        new File(dir, "a.txt").createNewFile();
        new File(dir, ".hidden").createNewFile();
        // Storage permissions are granted before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The "path" extra tells the activity which folder to list.
        Intent intent = new Intent().putExtra("path", dir.getPath());
        FileManageActivity activity = Robolectric.buildActivity(FileManageActivity.class, intent).setup().get();

        ListAdapter adapter = activity.listView.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((FileView) adapter.getItem(i)).getFile().getName());
        }
        // The folder comes first, then the files by name. The hidden file is not listed.
        assertEquals(List.of("sub", "a.txt", "b.jpg"), names);

        // Position 2 is b.jpg. Clicking its selected view marks it as chosen.
        adapter.getView(2, null, activity.listView).findViewById(R.id.selected).performClick();
        activity.findViewById(R.id.btn_complete).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The "arrays" extra holds exactly the checked file as a one-element list.
        assertEquals(Collections.singletonList(image), shadow.getResultIntent().getSerializableExtra("arrays"));
    }
}
