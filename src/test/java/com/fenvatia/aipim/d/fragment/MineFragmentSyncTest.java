/*
 * Syncs documents through the Mine page's sync panel against the server run by StandInServerRule,
 * including a round trip to a fresh install on the same account. The sync helper resets dialogs,
 * taps the panel and its button, and waits until MineFragment.isSync is false and a dialog exists,
 * then returns that dialog's title. MineFragment's static flags isSync and cancleSync hold the
 * state that the tests poll. Where the sync must run off the main thread, the AsyncTask executor
 * is switched to the thread pool after each MainActivity start.
 */
package com.fenvatia.aipim.d.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.http.DDownImage;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** The sync panel of the Mine page against the stand-in server, from one install to another. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentSyncTest {
	@Rule
	public final StandInServerRule rule = new StandInServerRule();
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * The manager is fetched once per test instance; the fresh-install test closes it and deletes
	 * its database file.
	 */
	private final BizcardManager manager = BizcardManager.get(ctx);

	/** Taps sync on the Mine page and waits for the finish dialog; its title. */
	private static String sync(MainActivity main) throws InterruptedException {
		// Resetting dialogs first keeps the await from being satisfied by a dialog left from
		// earlier.
		ShadowDialog.reset();
		main.findViewById(R.id.sync_layout).performClick();
		main.findViewById(R.id.d_sync_btn).performClick();
		StandInServerRule.await(() -> !MineFragment.isSync && ShadowDialog.getLatestDialog() != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel_sync_title)).getText().toString();
	}

	@Test
	public void aDocumentMadeOnOneInstallArrivesOnAnotherWithItsFolderAndImage() throws Exception {
		rule.server.accounts.add("dave", Accounts.md5("secret"), "dave@example.com");
		MSyncConfig.saveUserName(ctx, "dave"); // signed in, free
		// A folder and a document in it are saved locally before the app starts, so the first sync
		// has both to upload.
		DGroup group = new DGroup(ctx);
		group.name = "Work";
		group.isValid = 1;
		group.needSync = 1;
		long groupId = manager.doc_addGroup(group);
		File image = new File(App.getImagePath("invoice.jpg"));
		image.getParentFile().mkdirs();
		// The five written bytes are read back and kept, so the downloaded file can be compared
		// byte for byte.
		Files.write(image.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
		byte[] imageBytes = Files.readAllBytes(image.toPath());
		Document doc = new Document(ctx);
		doc.docTitle = "Invoice";
		doc.note = "paid";
		// groupId is an int field, so the long id returned by doc_addGroup is narrowed.
		doc.groupId = (int) groupId;
		doc.isValid = 1;
		// Both image paths point at the one file written above.
		doc.imagePath = doc.ocrImagePath = image.getPath();
		manager.doc_addBizcard(doc);
		MainActivity main = TestSupport.startMain();
		// Switching the executor after startup lets the sync progress on pool threads while the
		// test thread waits.
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		assertEquals(main.getString(R.string.d_sync_finish), sync(main));
		assertTrue(rule.server.accounts.get("dave").counts.containsKey("docedit")); // user.editLimited came first

		// The same account on a fresh install: no data, no sync times, no images.
		File db = new File(manager.getReadableDatabase().getPath()); // the manager outlives the test that made it
		// Closing first releases the open database; with the sync times zeroed and the image
		// deleted, nothing from the first install remains on the device.
		manager.close();
		SQLiteDatabase.deleteDatabase(db);
		DSyncConfig.saveGroupSyncTime(ctx, 0);
		DSyncConfig.saveDocSyncTime(ctx, 0);
		// With the local image gone, a matching file later can only come from the download.
		assertTrue(image.delete());
		main = TestSupport.startMain();
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		assertEquals(main.getString(R.string.d_sync_finish), sync(main));
		// the home screen's lists show what the sync brought
		ListView recent = main.findViewById(R.id.all_docs_list_view);
		ListView docs = ReflectionHelpers.getField(TestSupport.fragment(main, DocFragment.class), "allDocumentsListView");
		// The await waits until both the recent list and the documents tab show the one synced
		// document.
		StandInServerRule.await(() -> recent.getAdapter().getCount() == 1 && docs.getAdapter().getCount() == 1);

		Document copy = null;
		// Keeps the last document titled Invoice; if none arrived, copy stays null and the next
		// line fails.
		for (Document each : manager.getAllDocs()) {
			copy = "Invoice".equals(each.docTitle) ? each : copy;
		}
		assertEquals("paid", copy.note);
		assertEquals("Work", manager.doc_getGroup(copy.groupId).name);
		// downImage fetches the server path recorded in filepath into invoice.jpg, the file
		// deleted earlier, so equal bytes show the image made the round trip.
		DDownImage.downImage(copy.filepath, "invoice.jpg");
		assertArrayEquals(imageBytes, Files.readAllBytes(image.toPath()));
	}

	@Test
	public void aSyncCancelledFromThePanelEndsUnfinishedAndCanBeStartedAgain() throws Exception {
		rule.server.accounts.add("dave", Accounts.md5("secret"), "dave@example.com");
		MSyncConfig.saveUserName(ctx, "dave");
		MainActivity main = TestSupport.startMain(); // tasks inline: user.editLimited's answer waits for the main thread
		// Sync is started, cancelled from the panel and confirmed in the dialog, and the cancel
		// flag must be set at once.
		main.findViewById(R.id.sync_layout).performClick();
		main.findViewById(R.id.d_sync_btn).performClick();
		main.findViewById(R.id.d_sync_cancel_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		assertTrue(MineFragment.cancleSync);

		// Once isSync clears, the dialog must report the cancel, the flag must be reset, the doc
		// sync time must still be 0 and the sync button must be visible again.
		StandInServerRule.await(() -> !MineFragment.isSync);
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel_sync_title);
		assertEquals(main.getString(R.string.d_sync_cancel), title.getText().toString());
		assertFalse(MineFragment.cancleSync);
		assertEquals(0, DSyncConfig.getDocSyncTime(ctx));
		assertEquals(View.VISIBLE, main.findViewById(R.id.d_sync_btn).getVisibility());
	}

	@Test
	public void aSyncTheServerRefusesEndsAndCanBeStartedAgain() throws Exception {
		MSyncConfig.saveUserName(ctx, "erin"); // no account on the server
		MainActivity main = TestSupport.startMain();
		ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		main.findViewById(R.id.sync_layout).performClick();
		main.findViewById(R.id.d_sync_btn).performClick();

		// A refused sync must still clear isSync and bring back the sync button.
		StandInServerRule.await(() -> !MineFragment.isSync);
		assertEquals(View.VISIBLE, main.findViewById(R.id.d_sync_btn).getVisibility());
	}
}
