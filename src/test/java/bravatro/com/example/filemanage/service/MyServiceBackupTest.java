/*
 * Drives the auto-backup path end to end. It sets up a server account with a phone number, saves
 * the matching user name, phone and auto-backup setting, then feeds the document tab's file picker
 * a chosen image. It then waits for the server to hold a backup under that phone and checks its
 * text, group and image data.
 */
package bravatro.com.example.filemanage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvatia.aipim.TestSupport;
import com.fenvatia.aipim.d.activity.DRecognizeTest;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.fragment.DocFragment;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.m.config.MSyncConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** Auto-backup: images imported from a folder are recognised and backed up to the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceBackupTest {
	@Rule
	public final StandInServerRule rule = new StandInServerRule();
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void anImportedImageIsRecognisedAndBackedUpUnderTheBoundPhone() throws Exception {
		// The server account carries the phone number that backups are filed under.
		rule.server.accounts.add("dave", Accounts.md5("secret"), "dave@example.com").telephone = "13800000000";
		MSyncConfig.saveUserName(ctx, "dave");
		// The saved telephone JSON matches the server account's phone and password.
		BcrPreference.saveTelephone(ctx, "{\"TELEPHONE\":\"13800000000\",\"PASSWORD\":\"secret\"}");
		// Auto-backup must be on for the import to trigger a backup.
		BcrPreference.saveGetAutoBackup(ctx, true);
		// The image is built by DRecognizeTest.page from the text Quarterly report; the recognised
		// text is later expected to contain "report".
		File image = DRecognizeTest.page(folder.newFile("report.jpg"), "Quarterly report");
		MainActivity main = TestSupport.startMain();
		// The fragment at index 1 is cast to DocFragment.
		DocFragment docs = (DocFragment) main.getSupportFragmentManager().getFragments().get(1);

		// Starts the picker for a result, then hands back the chosen image as if the user had
		// picked it.
		docs.gotoFileManageActvity();
		ArrayList<File> chosen = new ArrayList<File>(List.of(image));
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("arrays", chosen));
		// The backup runs asynchronously, so the test waits until the server has one under the
		// phone.
		StandInServerRule.await(() -> rule.server.accounts.backups.containsKey("13800000000"));

		Map<String, String> backup = rule.server.accounts.backups.get("13800000000").get(0);
		assertTrue(backup.get("fileContent"), backup.get("fileContent").contains("report"));
		// The document is expected to be backed up with group id "-1".
		assertEquals("-1", backup.get("groupId"));
		// The image arrives Base64-encoded, and it must decode to non-empty bytes.
		assertTrue(Base64.getMimeDecoder().decode(backup.get("imgBase64")).length > 0);
	}
}
