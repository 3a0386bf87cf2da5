package mellerel.doc.reader.standin.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import mellerel.doc.reader.R;

/**
 * Starts the stand-in server in-process on a free loopback port and points the app at it through
 * the standard proxy setting (http.proxyHost/http.proxyPort), cleared again after the test.
 */
public class StandInServerRule extends ExternalResource {
	public StandInServer server;

	@Override
	protected void before() throws Throwable {
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Override
	protected void after() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Runs the main looper until condition holds, while the app's requests run on their threads. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			if (i == 1000) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last mail or text message the server sent to address ("" if none). */
	public String lastSentTo(String address) {
		String text = "";
		for (String[] message : server.outbox) {
			text = message[0].equals(address) ? message[2] : text;
		}
		return text;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Runs action, waits for the toast it shows, and answers its text. */
	public static String toastAfter(Runnable action) throws InterruptedException {
		ShadowToast.reset();
		action.run();
		await(() -> ShadowToast.getLatestToast() != null);
		// ToastUtil's toasts show their text in a view, plain toasts hold it
		if (ShadowToast.getLatestToast().getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_lollipop_toast)).getText().toString();
	}
}
