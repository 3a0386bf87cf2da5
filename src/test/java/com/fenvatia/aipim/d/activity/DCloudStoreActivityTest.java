/*
 * Exercises the cloud storage screen as a paid user reaches it from settings. Before each test the
 * user name and pay status 1 are stored, and each test opens DSettingActivity and follows its
 * intent into DCloudStoreActivity. Helpers add folders, and documents backed by real JPEG files,
 * through BizcardManager. The upload helper runs UploadToCloudService for a start intent the
 * screen sent, then polls a local drive folder until a PDF appears. The tests cover linking
 * Dropbox and OneDrive, the auto-upload switch and its Wi-Fi-only setting, uploading only new
 * documents on a second run, and a Dropbox link removed outside the app.
 */
package com.fenvatia.aipim.d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dropbox.sync.android.DbxAccountManager;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import mellerel.doc.reader.R;

/** Cloud storage as a pro user reaches it from the settings: link a drive, auto-upload, the uploads. */
@RunWith(RobolectricTestRunner.class)
public class DCloudStoreActivityTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final BizcardManager manager = BizcardManager.get(ctx);

	@Before
	public void proUser() {
		MSyncConfig.saveUserName(ctx, "dave");
		DSyncConfig.setPayStatus(ctx, 1); // as stored after a paid purchase
	}

	private DCloudStoreActivity openFromSettings() {
		DSettingActivity setting = Robolectric.buildActivity(DSettingActivity.class).setup().get();
		setting.findViewById(R.id.d_set_cloud_store_layout).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		// Fails early if the settings row opens some other screen.
		assertEquals(DCloudStoreActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(DCloudStoreActivity.class, next).setup().get();
	}

	private Document addDoc(String name, int groupId) throws Exception {
		// The image goes under images_ocr in the app's base path and is named after the document;
		// it is a black 200 by 100 JPEG.
		File image = new File(App.SDCARD_BASE_PATH + "/images_ocr/" + name + ".jpg");
		image.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpg", image);
		Document doc = new Document(ctx);
		doc.docTitle = name;
		doc.ocrImagePath = image.getPath();
		doc.groupId = groupId;
		doc.isValid = 1;
		// The id from doc_addBizcard is kept so that pdfName can look the stored record up later.
		doc.id = manager.doc_addBizcard(doc);
		return doc;
	}

	private int addGroup(String name, long pid) {
		DGroup group = new DGroup(ctx);
		group.name = name;
		group.pid = pid;
		group.isValid = 1;
		// The new group id is narrowed to int to fit a document's groupId; a pid of 0 makes a
		// top-level folder, as Work and the OneDrive Receipts show.
		return (int) manager.doc_addGroup(group);
	}

	/** Runs the service for the start command the screen sent until a PDF has arrived in folder. */
	private static File upload(Intent start, File folder) throws InterruptedException {
		// startCommand(0, 1) delivers the start intent to the freshly created service with start
		// id 1.
		ServiceController<UploadToCloudService> service = Robolectric.buildService(UploadToCloudService.class, start).create().startCommand(0, 1);
		File[] pdfs = null;
		// Polls every 100 ms up to 900 times, about 90 seconds, and counts only non-empty PDFs so
		// that an empty file just created is not taken.
		for (int i = 0; i < 900 && (pdfs == null || pdfs.length == 0); i++) {
			Thread.sleep(100);
			pdfs = folder.listFiles((dir, name) -> name.endsWith(".pdf") && new File(dir, name).length() > 0);
		}
		// A short pause before destroy gives the service time after the file has appeared.
		Thread.sleep(300);
		service.destroy();
		// Exactly one PDF must be in the folder; pdfs is null if the folder never appeared, and
		// empty if no PDF came.
		assertEquals(1, pdfs.length);
		return pdfs[0];
	}

	private String pdfName(Document doc) {
		// The name is read from the stored record's pdfPath, since the local Document's pdfPath is
		// never set by the test.
		return new File(manager.doc_getBizcardById(String.valueOf(doc.id)).pdfPath).getName();
	}

	@Test
	public void dropboxLinkAndAutoUploadMirrorTheFoldersAndLaterUploadOnlyTheNew() throws Exception {
		File drive = new File(ctx.getFilesDir(), "dropbox");
		int work = addGroup("Work", 0);
		Document invoice = addDoc("invoice", addGroup("Receipts", work));
		DCloudStoreActivity store = openFromSettings();

		store.findViewById(R.id.dropbox_cloud_layout).performClick();
		// The link screen itself is not run: answering its request with RESULT_OK is enough for
		// the screen to record Dropbox as the cloud.
		Intent link = shadowOf(store).getNextStartedActivityForResult().intent;
		shadowOf(store).receiveResult(link, Activity.RESULT_OK, null);
		assertEquals(DCloudStoreActivity.DROPBOX_CLOUD, BcrPreference.getCloud(ctx));

		// Wi-Fi only (the default), and the device is on mobile data
		store.findViewById(R.id.d_connect_cloud_switch).performClick();
		assertNull(shadowOf(store).getNextStartedService());
		// Clearing both flags resets the switch, so the next tap turns auto-upload on with
		// Wi-Fi-only off and starts the upload service.
		BcrPreference.saveHasAutoCloud(ctx, false);
		BcrPreference.saveHasWifiAutoCloud(ctx, false);
		store.findViewById(R.id.d_connect_cloud_switch).performClick();
		Intent start = shadowOf(store).getNextStartedService();
		assertEquals(DCloudStoreActivity.DROPBOX_CLOUD, start.getStringExtra("cloud_type"));
		store.findViewById(R.id.d_connect_cloud_layout).performClick(); // the bound drive's row: upload now
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		// filterEquals compares action, data, type, component and categories but not extras, so
		// this shows the upload started from the drive row has the same target as the switch's.
		assertTrue(start.filterEquals(shadowOf(store).getNextStartedService()));

		// The first run mirrors the folder chain: Receipts under Work becomes Work/Receipts in the
		// drive folder.
		File first = upload(start, new File(drive, "Work/Receipts"));
		assertEquals(pdfName(invoice), first.getName());
		long firstWritten = first.lastModified();
		// A groupId of -1 puts the document in no folder, and its PDF goes to the folder named by
		// group_type_none.
		Document memo = addDoc("memo", -1);
		// Waiting more than a second ensures that a rewrite of the first PDF would change its
		// lastModified, even where file times keep only whole seconds.
		Thread.sleep(1100);
		File second = upload(start, new File(drive, ctx.getString(R.string.group_type_none)));
		assertEquals(pdfName(memo), second.getName());
		// The second run uploads only the new document, and the first PDF keeps its write time.
		assertEquals(firstWritten, first.lastModified());
	}

	@Test
	public void oneDriveLoginUploadsUnderTheAppFolderPastADocumentWithNoFolderChain() throws Exception {
		// OneDrive files land in an app folder inside the local onedrive directory.
		File drive = new File(ctx.getFilesDir(), "onedrive/DocsMatter");
		// Group 999 does not exist, so this document has no folder chain, and its PDF is expected
		// at the top of the app folder.
		Document lost = addDoc("lost", 999); // its folder is gone
		Document invoice = addDoc("invoice", addGroup("Receipts", 0));
		BcrPreference.saveHasAutoCloud(ctx, true);
		BcrPreference.saveHasWifiAutoCloud(ctx, false);
		DCloudStoreActivity store = openFromSettings();

		// Choosing OneDrive binds it with no result round trip and, since auto-upload is on and
		// Wi-Fi-only is off, starts the service.
		store.findViewById(R.id.onedrive_cloud_layout).performClick();
		assertEquals(DCloudStoreActivity.ONEDRIVE_CLOUD, BcrPreference.getCloud(ctx));
		Intent start = shadowOf(store).getNextStartedService();
		assertEquals(DCloudStoreActivity.ONEDRIVE_CLOUD, start.getStringExtra("cloud_type"));

		// upload waits only for the Receipts folder; the unfiled document's PDF is checked at the
		// top level afterwards.
		File uploaded = upload(start, new File(drive, "Receipts"));
		assertEquals(pdfName(invoice), uploaded.getName());
		assertTrue(new File(drive, pdfName(lost)).length() > 0);

		// Opened again later: the OneDrive session is restored and the auto-upload started again.
		DCloudStoreActivity again = openFromSettings();
		assertTrue(start.filterEquals(shadowOf(again).getNextStartedService()));
	}

	@Test
	public void wifiOnlyAutoUploadTurnedOffFromTheDriveRowStaysOff() {
		// Only auto-upload is set, so Wi-Fi-only stays at its default, and confirming the drive
		// row's dialog turns auto-upload off.
		BcrPreference.saveHasAutoCloud(ctx, true);
		DCloudStoreActivity store = openFromSettings();
		store.findViewById(R.id.d_connect_cloud_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		assertFalse(BcrPreference.getHasAutoCloud(ctx));
	}

	@Test
	public void autoUploadSwitchedOffStopsTheUploadAndAnUnlinkedDropboxIsNoLongerBound() {
		BcrPreference.saveHasAutoCloud(ctx, true);
		BcrPreference.saveHasWifiAutoCloud(ctx, false);
		DCloudStoreActivity store = openFromSettings();
		store.findViewById(R.id.dropbox_cloud_layout).performClick();
		// Linking Dropbox while auto-upload is on starts the upload right away.
		shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(DCloudStoreActivity.DROPBOX_CLOUD, shadowOf(store).getNextStartedService().getStringExtra("cloud_type"));
		shadowOf(store).getNextStoppedService(); // the link's own restart

		store.findViewById(R.id.d_connect_cloud_switch).performClick();
		// Switching off asks for confirmation; confirming stops UploadToCloudService and clears
		// the auto-upload flag.
		ShadowDialog.getLatestDialog().findViewById(R.id.d_sync_confirm_btn).performClick();
		assertEquals(UploadToCloudService.class.getName(), shadowOf(store).getNextStoppedService().getComponent().getClassName());
		assertFalse(BcrPreference.getHasAutoCloud(ctx));

		// The user takes the app's access away in Dropbox: the page opens with no cloud bound.
		DbxAccountManager.getInstance(ctx, null, null).unlink();
		DCloudStoreActivity again = openFromSettings();
		// On opening, the screen finds Dropbox unlinked, stores an empty string as the cloud and
		// shows the choice rows again.
		assertEquals("", BcrPreference.getCloud(ctx));
		assertEquals(View.GONE, again.findViewById(R.id.d_connected_cloud_layout).getVisibility());
		assertEquals(View.VISIBLE, again.findViewById(R.id.dropbox_cloud_layout).getVisibility());
	}
}
