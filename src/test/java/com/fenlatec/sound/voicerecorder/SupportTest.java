/*
 * Opens the FAQ and support screens from the settings screen and checks what they do. The FAQ rows
 * expand and collapse, and their state stays tied to the question rather than to the recycled row
 * view. The support screen shows the storage path, clears a pending consent, opens the privacy
 * page, restores defaults while keeping the purchase, and leads to the open-source list, whose
 * rows open links. viewed() reads the next intent an activity started and requires it to be a view
 * intent. waitFor gates each check that depends on a list being laid out or on a later preference
 * change.
 */
package com.fenlatec.sound.voicerecorder;

import static com.fenlatec.sound.voicerecorder.SettingsTest.fromSettings;
import static com.fenlatec.sound.voicerecorder.SettingsTest.settings;
import static com.fenlatec.sound.voicerecorder.SettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.setting_screen.FaqActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.OpenSourceLibrarysActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The FAQ, the open-source libraries and the support screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest extends AppTest {

	/**
	 * Returns the data URI of the next started intent; fails if that intent is not ACTION_VIEW and
	 * throws if nothing was started.
	 */
	private static String viewed(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void faqAnswersOpenAndClose() {
		FaqActivity faq = fromSettings(R.id.relFAQ, FaqActivity.class);
		// RecyclerView children exist only after a layout pass, so the row checks wait for at
		// least one child.
		waitFor(() -> faq.faqList.getChildCount() > 0);
		assertEquals(18, faq.adapter.getItemCount());
		View first = faq.faqList.getChildAt(0);
		TextView answer = first.findViewById(R.id.tvDetailText);
		// Answers start collapsed; one click on the header shows the first answer text, and a
		// second click hides it.
		assertEquals(View.GONE, answer.getVisibility());
		first.findViewById(R.id.relHeader).performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertEquals(faq.getString(R.string.faq_1_text), answer.getText().toString());
		first.findViewById(R.id.relHeader).performClick();
		assertEquals(View.GONE, answer.getVisibility());

		// an open answer stays with its question, not with the row view that shows another one
		int row = faq.faqList.getChildAt(1).getHeight();
		// Reopens the first answer and then scrolls it off screen, so its row view is reused for
		// other questions; if the open state lived on the view, a reused row would show as
		// expanded and the loop below would fail.
		first.findViewById(R.id.relHeader).performClick();
		for (int i = 0; i < 5; i++) {
			faq.faqList.scrollBy(0, row);
		}
		for (int i = 0; i < faq.faqList.getChildCount(); i++) {
			assertEquals(View.GONE, faq.faqList.getChildAt(i).findViewById(R.id.tvDetailText).getVisibility());
		}
	}

	@Test
	public void supportShowsThePathOpensThePolicyTheLibrariesAndTheConsentFormAndRestoresDefaults() {
		SupportActivity support = fromSettings(R.id.relSupport, SupportActivity.class);
		assertEquals(settings().getStoragePath(),
				((TextView) support.findViewById(R.id.storage_path_textView)).getText().toString());
		assertEquals(View.GONE, support.findViewById(R.id.previousStroragePathRelative).getVisibility());
		// outside the EEA the personalised-ads row is hidden; the form closes with no choice and
		// the consent is no longer pending
		assertEquals(View.GONE, support.findViewById(R.id.personalisedRelative).getVisibility());
		// Marks consent as pending first, so the wait below sees it change to false; because the
		// read defaults to true, a missing key keeps the wait going.
		settings().setConsentPending(true);
		support.findViewById(R.id.personalisedRelative).performClick();
		waitFor(() -> !settings().preferences.getBoolean("consent_pending", true));

		// The privacy row opens its page through a view intent, which viewed() reads.
		support.findViewById(R.id.relPrivecy).performClick();
		assertEquals("https://voicerecorder.example/privacy-policy/", viewed(support));

		// restoring the defaults resets the settings and keeps the purchase
		settings().preferences.edit().putInt("setting_bitrate", 48000).putBoolean("trash_status", false).apply();
		settings().setSubscribed(true);
		support.findViewById(R.id.restoreDefaultsRelative).performClick();
		// Confirms the restore dialog through its positive button; the bitrate must return to
		// 128000 and trash must be on again, while the subscription stays true.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(128000, settings().getBitrate());
		assertTrue(settings().isTrashEnabled());
		assertTrue(settings().isSubscribed());

		support.findViewById(R.id.openlibraryRelative).performClick();
		OpenSourceLibrarysActivity libraries = next(support, OpenSourceLibrarysActivity.class);
		// The list must show exactly six library rows before the second one is tapped.
		waitFor(() -> libraries.licenseList.getChildCount() == 6);
		libraries.licenseList.getChildAt(1).performClick();
		assertEquals("https://github.com/JakeWharton/timber", viewed(libraries));
		// The back button finishes the libraries screen.
		libraries.findViewById(R.id.btnBack).performClick();
		assertTrue(libraries.isFinishing());
	}
}
