package com.fenvatia.aipim.m.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.activity.UserAgreementActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.Accounts;
import mellerel.doc.reader.standin.server.StandInServerRule;

/** The first start's screens: disagreeing, and the help pages with their way to the login. */
@RunWith(RobolectricTestRunner.class)
public class MHelpActivityTest {
	@Rule
	public final StandInServerRule standIn = new StandInServerRule();

	@Test
	public void disagreeClosesTheAppAndAsksAgainNextTime() {
		UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
		agreement.findViewById(R.id.tv_unagree).performClick();
		assertTrue(agreement.isFinishing());
		assertNull(shadowOf(agreement).getNextStartedActivity());
		// A freshly built agreement screen stays open, so declining stored no answer that would
		// skip it next time.
		assertFalse(Robolectric.buildActivity(UserAgreementActivity.class).setup().get().isFinishing());
	}

	@Test
	public void helpPagesLeadToTheLoginAndOnToTheHomeScreen() throws Exception {
		// The server account holds the MD5 of the password the test later types.
		standIn.server.accounts.add("erin", Accounts.md5("abc123"), "erin@example.com");
		standIn.server.accounts.get("erin").activated = true;
		MHelpActivity help = Robolectric.buildActivity(MHelpActivity.class).setup().get();
		ViewPager pager = help.findViewById(R.id.load_viewPager);
		View login = help.findViewById(R.id.login_btn);
		pager.setCurrentItem(3);
		// On page index 3 the login button is hidden; on index 4 it shows and the fifth dot is
		// drawn as selected.
		assertEquals(View.GONE, login.getVisibility());
		pager.setCurrentItem(4);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals(R.drawable.point_select, shadowOf(((ImageView) help.findViewById(R.id.d_point_5)).getDrawable()).getCreatedFromResId());

		login.performClick();
		assertTrue(help.isFinishing());
		// The login screen is built from the intent the help screen started, so it receives that
		// intent.
		DLoginActivity loginScreen = Robolectric.buildActivity(DLoginActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
		type(loginScreen, R.id.login_activity_account, "erin");
		type(loginScreen, R.id.login_activity_password, "abc123");
		loginScreen.findViewById(R.id.login_activity_login_btn).performClick();
		// The login finishes only after the server replies, so the test waits until the screen is
		// closing.
		await(loginScreen::isFinishing);
		assertEquals("erin", MSyncConfig.getUserName(loginScreen));
		Intent next = shadowOf(loginScreen).getNextStartedActivity();
		// After a successful login the next screen is MainActivity.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
