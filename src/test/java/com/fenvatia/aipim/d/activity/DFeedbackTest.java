/*
 * Drives the feedback screen under Robolectric. A nine-character message is refused with a toast
 * and puts nothing in the server's outbox. A longer message is then sent, the screen finishes, and
 * the mail to the support address carries the text after a "Content: " prefix.
 */
package com.fenvatia.aipim.d.activity;

import static mellerel.doc.reader.standin.server.StandInServerRule.await;
import static mellerel.doc.reader.standin.server.StandInServerRule.toastAfter;
import static mellerel.doc.reader.standin.server.StandInServerRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mellerel.doc.reader.R;
import mellerel.doc.reader.standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class DFeedbackTest {
	/**
	 * JUnit builds a new test instance, and with it a new rule, for each test method, so the
	 * outbox starts empty here.
	 */
	@Rule
	public StandInServerRule standIn = new StandInServerRule();

	@Test
	public void feedbackUnderTenCharactersIsRefusedElseMailed() throws Exception {
		DFeedback feedback = Robolectric.buildActivity(DFeedback.class).setup().get();
		// "Too short" is 3 + 1 + 5 = 9 characters, one below the ten the test name sets as the
		// limit, so the send click must raise only the refusal toast.
		type(feedback, R.id.m_feedback_content, "Too short");
		assertEquals(feedback.getString(R.string.feedback_content_less_then),
				toastAfter(() -> feedback.findViewById(R.id.m_feedbacksend).performClick()));
		// The refused click must not have queued any mail on the server.
		assertTrue(standIn.server.outbox.isEmpty());

		type(feedback, R.id.m_feedback_content, "The crop handles are too small.");
		feedback.findViewById(R.id.m_feedbacksend).performClick();
		// await polls until the activity is finishing, and only then is the sent mail read.
		await(feedback::isFinishing);
		assertTrue(standIn.lastSentTo("support@feedback.example").contains("Content: The crop handles are too small."));
	}
}
