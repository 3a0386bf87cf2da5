/*
 * Follows a gallery photo from the album scan into the search index and on to its document. Each
 * test starts and ends with fresh stores. The test writes one text-bearing photo, serves it
 * through a gallery content provider and binds the activity to a directly created MyService. It
 * then confirms the scan dialog and checks the index row, the filed document and the progress
 * labels. Finally it searches that text and opens the matching document in the editor.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.LocalPeople;
import com.fenvatia.aipim.d.sql.MyDataDao;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import bravatro.com.example.filemanage.service.MyService;
import mellerel.doc.reader.R;

/** The album search index: a scan of the gallery, then a search of its text. */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchActivityTest {

	/**
	 * The application context whose stores the activity, the service and the DAO all share.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	@After
	public void leaveNoSignedInStores() throws Exception {
		// The stores are reset after the test as well, so the signed-in user and index do not
		// reach later tests.
		TestSupport.freshStores(); // later tests open their own
	}

	@Test
	public void scanIndexesTheNewPhotoAndSearchOpensItsDocument() throws Exception {
		TestSupport.freshStores();
		MSyncConfig.saveUserName(ctx, "sam");
		// The photo is written into the camera folder with readable text so recognition can find
		// "Gallery receipt".
		File photo = DRecognizeTest.page(new File(App.SDCARD_ROOT_PATH + "/DCIM/Camera/receipt.jpg"), "Gallery receipt text");
		TestSupport.Gallery.paths = new String[] {photo.getPath()};
		// Registering the provider under MediaStore's authority makes the scan's gallery queries
		// return the one path above.
		Robolectric.setupContentProvider(TestSupport.Gallery.class, MediaStore.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		MyService service = Robolectric.setupService(MyService.class);
		// The binder of the service created here is handed to every bindService for MyService, so
		// the activity works with this same instance, which the test later checks.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(ctx, MyService.class), service.onBind(null));
		ImageSearchActivity a = Robolectric.buildActivity(ImageSearchActivity.class).setup().get();

		// The scan ends by showing a dialog; the counts read below are set by then: one photo, one
		// not yet recognised.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(a.getString(R.string.gallery_photo_count, 1), ((TextView) a.findViewById(R.id.tv_image_all)).getText().toString());
		assertEquals(a.getString(R.string.photos_not_orc, 1), ((TextView) a.findViewById(R.id.tv_image_identified)).getText().toString());
		// Confirming starts recognition; the dialog then changes to the completion dialog, which
		// has no confirm button.
		ShadowDialog.getLatestDialog().findViewById(R.id.textConfirm).performClick();
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textConfirm) == null); // the completion dialog
		LocalPeople row = MyDataDao.getInstance(ctx).queryAll().get(0);
		// The index row for the photo has type "4" and holds the recognised text.
		assertEquals("4", row.getType());
		assertTrue(row.getContent(), row.getContent().contains("Gallery receipt"));
		// The document is looked up through the id stored for the photo's path.
		Document doc = BizcardManager.get(ctx).doc_getSimpleBizcardById(String.valueOf(BizcardManager.get(ctx).queryPath(photo.getPath())));
		assertEquals(BizcardManager.DOC_GROUP_ID_OTHER, doc.groupId); // queued in -10, filed here once recognised
		assertTrue(doc.docContent, doc.docContent.contains("Gallery receipt"));
		// Progress reads main_1 followed by done/total, here "1/1", and no photos remain
		// unrecognised.
		assertEquals(a.getString(R.string.main_1) + "1/1", ((TextView) a.findViewById(R.id.text_name)).getText().toString());
		assertEquals(a.getString(R.string.photos_not_orc, 0), ((TextView) a.findViewById(R.id.tv_image_identified)).getText().toString());

		a.findViewById(R.id.text_close).performClick(); // stop
		// Stop sets the service's close flag and shows text_jiance again.
		assertTrue(service.isIsclose());
		assertEquals(View.VISIBLE, a.findViewById(R.id.text_jiance).getVisibility());

		// the search bar opens the search, which filters the index as the user types
		a.findViewById(androidx.appcompat.R.id.search_bar).performClick();
		// The search bar starts the search screen, which is built from the captured intent.
		Intent toSearch = shadowOf(a).getNextStartedActivity();
		SeachActivity search = Robolectric.buildActivity(SeachActivity.class, toSearch).setup().get();
		((TextView) search.findViewById(R.id.et_sousuo)).setText("receipt");
		ListView list = search.findViewById(R.id.listview);
		// Setting the text filters at once, with no submit: one match is listed.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		TextView snippet = item.findViewById(R.id.face_name);
		assertTrue(snippet.getText().toString(), snippet.getText().toString().contains("receipt"));
		// The snippet must carry exactly one span, the highlight of the match.
		assertEquals(1, ((Spanned) snippet.getText()).getSpans(0, snippet.length(), Object.class).length);
		((TextView) search.findViewById(R.id.et_sousuo)).setText("nowhere");
		// A word that is not in the index empties the list; the next line types the match again so
		// the tap below has an item.
		assertEquals(0, list.getAdapter().getCount());
		((TextView) search.findViewById(R.id.et_sousuo)).setText("receipt");

		// Tapping the snippet opens the matching document in the editor.
		list.getAdapter().getView(0, null, list).findViewById(R.id.face_name).performClick();
		Intent toDoc = shadowOf(search).getNextStartedActivity();
		DNewDocEditActivity edit = DNewDocEditActivityTest.open(toDoc).get();
		assertTrue(((TextView) edit.findViewById(R.id.doc_edit_content)).getText().toString().contains("Gallery receipt"));
	}
}
