/*
 * Runs the settings screens under Robolectric, from SettingsActivity into the records settings and
 * the tuning screen. It checks which activity each row starts, how Wi-Fi transfer and auto sync
 * are gated on pro or a trial, and what each dialog choice stores in AppSettings and then shows.
 * started() takes the next started intent off the activity's shadow, so each check sees only what
 * the last click launched. choose() and the direct clicks on dialog buttons stand in for a user,
 * and idle from AppTest runs the posted work each dismissal leaves.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.setting_screen.FaqActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.ProVersionActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsTagsActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SupportActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.WifiTransferActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.cloud.AutoSyncActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.audio.core.prefs.AppSettings;

/** The settings screen opens each screen and keeps Wi-Fi transfer and auto sync locked; the records settings and the tuning screen store each choice and show it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	private static String started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Returns null when nothing was started, the class name for an explicit intent, and
		// otherwise the intent's action, as with the feedback chooser.
		return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}

	static AppSettings settings() {
		// Reads the settings of the test application, which the screens write into.
		return AppSettings.getInstance(RuntimeEnvironment.getApplication());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks a row of the latest single-choice dialog and confirms it. */
	static void choose(int position) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks the list row at the given position, with no view and the position as its id, and
		// then presses OK.
		dialog.getListView().performItemClick(null, position, position);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	/** Lets the main looper and the app's worker threads run until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// The condition has 5000 ms to hold. Each round sleeps 10 ms and runs the looper, and the
		// wait fails with "timed out" once the deadline passes.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			idle(10);
		}
	}

	@Test
	public void settingsOpenEachScreenAndUnlockWifiAndSyncForProOrTrialOnly() {
		SettingsActivity screen = openSettings();
		screen.findViewById(R.id.relSoundQty).performClick();
		// Row 2 of the quality dialog stores the mp3 format.
		choose(2);
		assertEquals("mp3", settings().getRecordingFormat());

		int[] rows = {R.id.relTuening, R.id.relRecords, R.id.relFAQ, R.id.relSupport, R.id.relUpgradeToPro};
		Class<?>[] screens = {TueningActivity.class, SettingRecordsActivity.class, FaqActivity.class,
				SupportActivity.class, ProVersionActivity.class};
		// Each row starts its own screen. Since started() consumes the intent, a row that started
		// nothing would show up as null here.
		for (int i = 0; i < rows.length; i++) {
			screen.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(screen));
		}
		screen.findViewById(R.id.relFeedBack).performClick();
		// Feedback goes out through a chooser, so the action is checked rather than a class name.
		assertEquals(Intent.ACTION_CHOOSER, started(screen));

		// no pro, no trial: the unlock dialog; the rewarded ad never loads, so nothing opens
		screen.findViewById(R.id.relWifiTransfer).performClick();
		// Without pro or a trial, Wi-Fi transfer shows an unlock dialog titled with the feature's
		// name, and its watch button closes that dialog.
		AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.wifi_transfer), ((TextView) unlock.findViewById(R.id.titleText)).getText().toString());
		unlock.findViewById(R.id.btnWatch).performClick();
		assertFalse(unlock.isShowing());
		screen.findViewById(R.id.relAutoSync).performClick();
		// Auto sync without pro or a trial starts nothing.
		assertEquals(null, started(screen));
		// a trial started 23 hours ago still holds; one started 25 hours ago has run out
		long hour = 60 * 60 * 1000;
		settings().preferences.edit().putLong("wifi_transfer_start_time_for_free", System.currentTimeMillis() - 23 * hour)
				.putLong("auto_sync_start_time_for_free", System.currentTimeMillis() - 25 * hour).commit();
		screen.findViewById(R.id.relWifiTransfer).performClick();
		assertEquals(WifiTransferActivity.class.getName(), started(screen));
		screen.findViewById(R.id.relAutoSync).performClick();
		assertEquals(null, started(screen));
		// A subscription opens auto sync although its trial has run out.
		settings().setSubscribed(true);
		screen.findViewById(R.id.relAutoSync).performClick();
		assertEquals(AutoSyncActivity.class.getName(), started(screen));
	}

	@Test
	public void recordsSettingsStoreEachChoiceAndOpenTags() {
		SettingRecordsActivity records = fromSettings(R.id.relRecords, SettingRecordsActivity.class);
		AppSettings settings = settings();

		// with a second volume (an SD card) the storage row offers internal storage or the card
		ShadowEnvironment.addExternalDir("sdcard");
		records.findViewById(R.id.relStoragePath).performClick();
		choose(0);
		assertEquals(records.getString(R.string.internal_storage), settings.getStorageName());
		assertEquals(settings.getStoragePath(), text(records, R.id.tvStoragePath));

		records.findViewById(R.id.relMinimumSpace).performClick();
		// Row 3 stores 4, which the screen shows as the 5 MB label.
		choose(3);
		assertEquals(4, settings.getMinimumSpace());
		assertEquals(records.getString(R.string.minimum_space_5MB), text(records, R.id.tvFreeSpace));

		records.findViewById(R.id.lyTrshSize).performClick();
		// Row 1 caps the trash at 20 files.
		choose(1);
		assertEquals(20, settings.getTrashSize());
		assertEquals(records.getString(R.string.file20), text(records, R.id.tvFileNumber));

		// Turning the trash off also disables its size row.
		records.findViewById(R.id.switechTrsh).performClick();
		assertFalse(settings.isTrashEnabled());
		assertFalse(records.findViewById(R.id.lyTrshSize).isEnabled());
		records.findViewById(R.id.switchRecordingConfirmation).performClick();
		// The recording confirmation switch turns asking for a name on.
		assertTrue(settings.isAskForName());

		// sort: the direction button keeps the checked field (date) and stores date ascending
		records.findViewById(R.id.relSortOrder).performClick();
		// With date checked, choosing ascending stores code 4, the code getRecords reads as oldest
		// first.
		ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonAscending).performClick();
		assertEquals(4, settings.getSortOrder());
		assertEquals(records.getString(R.string.date_asc), text(records, R.id.tvSortOrder));
		// a field keeps the checked direction: name ascending
		records.findViewById(R.id.relSortOrder).performClick();
		// Choosing name keeps ascending and stores code 2, the A-Z name order.
		ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonName).performClick();
		assertEquals(2, settings.getSortOrder());

		records.findViewById(R.id.relTags).performClick();
		assertEquals(SettingsTagsActivity.class.getName(), started(records));
	}

	@Test
	public void fileNameFormatNeedsAPrefixWithTheCounter() {
		SettingRecordsActivity records = fromSettings(R.id.relRecords, SettingRecordsActivity.class);
		records.findViewById(R.id.relDefaultFileName).performClick();
		Dialog names = ShadowDialog.getLatestDialog();
		// The counter starts checked, and the date-time box is ticked as well.
		assertTrue(((CheckBox) names.findViewById(R.id.chkCounter)).isChecked());
		names.findViewById(R.id.chkDateTime).performClick();
		((EditText) names.findViewById(R.id.edtCustomeText)).setText(" ");
		names.findViewById(R.id.btnOK).performClick();
		assertEquals(records.getString(R.string.prefix_warning), ShadowToast.getTextOfLatestToast());
		assertTrue(names.isShowing());
		assertEquals("record", settings().getNamingFormat());

		((EditText) names.findViewById(R.id.edtCustomeText)).setText(" Memo ");
		names.findViewById(R.id.btnOK).performClick();
		assertFalse(names.isShowing());
		assertEquals("timestamp", settings().getNamingFormat());
		assertEquals("Memo", settings().getCustomFileName());
		assertEquals(records.getString(R.string.counter_datetime), text(records, R.id.tvFileNameFormat));
	}

	@Test
	public void tuningShowsTheStoredSettingsAndStoresEachChoice() {
		// A stored audio source of 5 must show as the camera microphone when the screen opens.
		settings().preferences.edit().putInt("audio_source", 5).commit();
		ActivityController<TueningActivity> controller = settingsRow(R.id.relTuening, TueningActivity.class);
		TueningActivity tuning = controller.get();
		AppSettings settings = settings();
		// the presenter puts the stored format (m4a at first), bitrate and sample rate on the screen
		assertEquals("m4a", text(tuning, R.id.tvEncFormat));
		assertEquals(tuning.getString(R.string.khz_44), text(tuning, R.id.tvSampleRate));
		assertEquals(tuning.getString(R.string.camera_mic), text(tuning, R.id.tvMicrophone));
		// m4a has a bitrate choice
		assertTrue(tuning.findViewById(R.id.relEncoderBit).isEnabled());
		tuning.findViewById(R.id.relEncoderBit).performClick();
		// Row 3 of the bitrate dialog stores 192000 and shows the 192 kbps label.
		choose(3);
		assertEquals(192000, settings.getBitrate());
		assertEquals(tuning.getString(R.string.kbps_192), text(tuning, R.id.tvBitRate));

		// wav has none, also when the screen is shown again
		tuning.findViewById(R.id.relEncoding).performClick();
		choose(0);
		// Stopping and restarting the screen makes it show the settings again, and with wav the
		// bitrate row stays disabled and shows the wav note.
		controller.stop().start();
		assertEquals("wav", text(tuning, R.id.tvEncFormat));
		assertFalse(tuning.findViewById(R.id.relEncoderBit).isEnabled());
		assertEquals(tuning.getString(R.string.wav_subtext), text(tuning, R.id.subTextEncBitRate));
		tuning.findViewById(R.id.relEncoding).performClick();
		choose(2);
		assertEquals("mp3", settings.getRecordingFormat());
		tuning.findViewById(R.id.relSampalRate).performClick();
		// Row 5 of the sample rate dialog stores 48000.
		choose(5);
		assertEquals(48000, settings.getSampleRate());

		tuning.findViewById(R.id.switechSterio).performClick();
		// The stereo switch stores two channels; microphone row 1 stores source 1 and shows the
		// bottom mic.
		assertEquals(2, settings.getChannels());
		tuning.findViewById(R.id.relMicAdjust).performClick();
		choose(1);
		assertEquals(1, settings.getAudioSource());
		assertEquals(tuning.getString(R.string.bottom_mic), text(tuning, R.id.tvMicrophone));

		tuning.findViewById(R.id.relVolume).performClick();
		AlertDialog volume = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) volume.findViewById(R.id.seekBarVolume)).setProgress(6);
		volume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(6, settings.getGain());
		assertEquals("2.00", text(tuning, R.id.tvGainReord));

		tuning.findViewById(R.id.switchSkipScilnce).performClick();
		assertTrue(settings.isSilenceSkip());
		tuning.findViewById(R.id.soundSensevityLinear).performClick();
		// Sensitivity row 6 stores 7, and silence threshold row 3 stores 10.
		choose(6);
		assertEquals(7, settings.getSensitivity());
		tuning.findViewById(R.id.soundTreshHoldLinear).performClick();
		choose(3);
		assertEquals(10, settings.getSilenceThreshold());

		tuning.findViewById(R.id.switchNoiceCancel).performClick();
		tuning.findViewById(R.id.switchEcoCancel).performClick();
		tuning.findViewById(R.id.switchBluetooth).performClick();
		assertTrue(settings.isNoiseReduction() && settings.isEchoCancelEnabled() && settings.isBluetoothMicEnabled());

		// stopping while a call comes in asks for the phone state; once granted the toggle is kept
		tuning.findViewById(R.id.switchCall).performClick();
		// The first tap only asks for the phone state permission, so nothing is stored yet.
		assertFalse(settings.preferences.getBoolean("stop_while_call", false));
		shadowOf(tuning.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Request code 1011 with result 0 (PERMISSION_GRANTED) stores the stop-on-call toggle as
		// on.
		tuning.onRequestPermissionsResult(1011, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
		assertTrue(settings.preferences.getBoolean("stop_while_call", false));
	}

	@Test
	public void autoStopTakesOneTo998Minutes() {
		TueningActivity tuning = fromSettings(R.id.relTuening, TueningActivity.class);
		tuning.findViewById(R.id.switechAutoStop).performClick();
		assertTrue(settings().isAutoStopEnabled());
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText minutes = dialog.findViewById(R.id.minutesEdit);
		// Each of 0, 999 and a blank entry sets an error on the field and leaves the dialog open.
		// Only 15 is accepted and then shown in the subtitle.
		for (String bad : new String[]{"0", "999", " "}) {
			minutes.setText(bad);
			dialog.findViewById(R.id.okButton).performClick();
			assertNotNull(minutes.getError());
			assertTrue(dialog.isShowing());
		}
		minutes.setText("15");
		dialog.findViewById(R.id.okButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("15", settings().getAutoStopMinutes());
		assertEquals(tuning.getString(R.string.stop_the_recording_automatically_after_x_minutes, "15"),
				text(tuning, R.id.tvAutoStopSubText));
	}

	@Test
	public void whileRecordingTheSwitchesKeepTheirStoredValues() {
		TueningActivity tuning = fromSettings(R.id.relTuening, TueningActivity.class);
		// While the app-wide recording flag is set, the switches keep their stored values, a toast
		// says a recording is running, and the volume row opens no dialog.
		VRApplication.isRecording = true;
		tuning.findViewById(R.id.switechSterio).performClick();
		tuning.findViewById(R.id.switchNoiceCancel).performClick();
		assertEquals(1, settings().getChannels());
		assertFalse(settings().isNoiseReduction());
		assertFalse(((Switch) tuning.findViewById(R.id.switechSterio)).isChecked());
		assertEquals(tuning.getString(R.string.recording_running), ShadowToast.getTextOfLatestToast());
		tuning.findViewById(R.id.relVolume).performClick();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}
}
