/*
 * Drives recording from the home screen through an audio source that stands in for the microphone.
 * setUp makes each AudioRecord read a continuous 440 Hz sine, limited by the shared counter
 * allowed, so the recorder only receives as many samples as speak has granted, at 8000 per second.
 * waitUntil repeatedly runs the main looper and sleeps, so that results posted from recording
 * threads reach the views before conditions are checked. Tests adjust preferences before launching
 * the activity, press the record and pause buttons, feed seconds of sound and then inspect the
 * saved file, its database row, system services and the UI.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.Tags.TagCloud;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.audio.core.prefs.AppSettings;
import app.core.data.database.DatabaseHolder;
import app.license.TagsModel;
import app.voice.audio.core.data.db.Recording;

/** Recording on the home screen, its settings, the save dialog, rating, ads, waveforms. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
	/** The microphone: a 440 Hz tone at 8 kHz, as many samples as the test allows. */
	private final AtomicLong allowed = new AtomicLong();
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// Each test begins with WAV at 8000 Hz. commit() writes synchronously, so the activity
		// launched afterwards reads these values.
		prefs = AppSettings.getInstance(context).preferences;
		prefs.edit().putString("setting_recording_format", "wav").putInt("setting_sample_rate", 8000).commit();
		// Replaces the input of every AudioRecord created during the test. clearSource in @After
		// removes it again.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// Counts every sample handed out during the test, so the sine's phase carries on
			// across reads, pauses and separate recordings.
			long played;

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Returns at most what is still allowed. After speak(1), a request for 1024 gets
				// 1024; once all 8000 have been taken, requests get 0.
				int count = (int) Math.min(size, allowed.get());
				// With nothing allowed, the read sleeps 2 ms and returns no samples, so the
				// recording gets no longer than speak has permitted.
				if (count <= 0) {
					sleep(2);
					return 0;
				}
				allowed.addAndGet(-count);
				for (int i = 0; i < count; i++, played++) {
					// Amplitude is 8000 out of 32767. At 440 Hz sampled at 8000 Hz, one cycle
					// takes about 18.2 samples.
					buffer[offset + i] = (short) (8000 * Math.sin(played * 2 * Math.PI * 440 / 8000));
				}
				return count;
			}
		});
	}

	@After
	public void clearSource() {
		ShadowAudioRecord.clearSource();
	}

	private void speak(double seconds) {
		// For example, speak(1.2) allows 9600 more samples. The cast drops any fraction of a
		// sample.
		allowed.addAndGet((long) (seconds * 8000));
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Rethrown unchecked so that the read callback and waitUntil need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper while background work goes on, until the condition holds. */
	private static void waitUntil(BooleanSupplier condition) {
		// 4000 rounds with a 5 ms sleep each give at least about 20 seconds before the timeout is
		// reported.
		for (int i = 0; i < 4000; i++) {
			// Runs work posted to the main thread, so views updated from background threads show
			// their new state before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			sleep(5);
		}
		throw new AssertionError("timed out");
	}

	private static boolean saved(HomePageRecordActivity home) {
		// Uses endsWith because the status may begin with the recording's name, as in "Meeting\n"
		// in the save dialog test.
		return home.statusText.getText().toString().endsWith(home.getString(R.string.recording_saved));
	}

	/** Starts home with a subscription, as the billing client reports it at the start. */
	private static HomePageRecordActivity launchSubscribed() throws Exception {
		// Adds an entry to d_2.purchases only for this launch. The finally block clears it even if
		// launch throws, so later launches in the same test see an empty list.
		e.a.a.a.d_2.purchases.add(new e.a.a.a.h_2("{\"productId\":\"1_month\",\"purchaseToken\":\"t\"}"));
		try {
			return launch(HomePageRecordActivity.class);
		} finally {
			e.a.a.a.d_2.purchases.clear();
		}
	}

	private DatabaseHolder repository() {
		return VRApplication.serviceLocator.getRecordingRepository();
	}

	private Recording last() {
		// The last recording id is stored as a long and narrowed to int for findById.
		return repository().findById((int) AppSettings.getInstance(context).getLastRecordingId());
	}

	@Test
	public void recordPauseResumeAndStopStoreTheFileAndItsRow() {
		// Overrides the WAV default from setUp; the file checked below ends in .ogg to match.
		prefs.edit().putString("setting_recording_format", "ogg").commit();
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		// Samples are granted before the click, so the recorder has sound as soon as it starts.
		speak(1);
		home.recordButton.performClick();
		waitUntil(() -> home.timeText.getText().toString().equals("00:01"));
		assertTrue(VRApplication.isRecording);
		// The 8000-amplitude tone must push the level bar above 7000.
		assertTrue(home.levelBar.getProgress() > 7000);

		home.pauseButton.performClick();
		assertEquals(home.getString(R.string.status_paused), home.statusText.getText().toString());
		// Samples granted while paused; the timer reaching 00:02 after resuming shows them being
		// recorded.
		speak(1.2);
		home.pauseButton.performClick();
		waitUntil(() -> home.timeText.getText().toString().equals("00:02"));
		// A second press on record stops the recording and saves it.
		home.recordButton.performClick();
		waitUntil(() -> saved(home));

		File file = new File(AppSettings.getInstance(context).getStoragePath(), "Record 1.ogg");
		assertTrue(file.length() > 0);
		Recording row = last();
		assertEquals(file.getAbsolutePath(), row.path);
		// Duration is in microseconds: 1 s plus 1.2 s gives 2.2e6, allowed to differ by 0.1e6.
		assertEquals(2.2e6, row.duration, 0.1e6);
		// The stored waveform must contain at least one amplitude above 50 from the tone.
		assertTrue(Arrays.stream(row.amps).anyMatch(amp -> amp > 50));
		// The row's duration is also stored under last_file_duration.
		assertEquals(row.duration, prefs.getLong("last_file_duration", 0));
		assertFalse(VRApplication.isRecording);
		assertTrue(home.recordButton.isEnabled());
	}

	@Test
	public void autoStopBluetoothCallSoundsScreenAndActiveTagWhileRecording() {
		int tag = repository().tagDao.insert(new TagsModel(0, "Work", 0)).id;
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		// With notification policy access granted, the recorder may switch the interruption filter
		// while the call-sound option is on.
		shadowOf(notifications).setNotificationPolicyAccessGranted(true);
		// The auto-stop limit is stored as the string "1".
		prefs.edit().putBoolean("auto_stop_switch", true).putString("auto_stop_min", "1")
				.putBoolean("use_bluetooth_mic", true).putBoolean("should_prevent_call_sound", true)
				.putInt("pref_active_tag_id", tag).commit();
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		AudioManager audio = context.getSystemService(AudioManager.class);
		// 59 s of samples brings the timer to 00:59, still below the limit, so recording
		// continues.
		speak(59);
		home.recordButton.performClick();
		// While recording, Bluetooth SCO is on, the interruption filter is set to alarms and the
		// screen is kept on. All three are undone once the recording is saved.
		assertTrue(audio.isBluetoothScoOn());
		assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, notifications.getCurrentInterruptionFilter());
		assertTrue(shadowOf(home.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		waitUntil(() -> home.timeText.getText().toString().equals("00:59"));
		assertTrue(VRApplication.isRecording);

		// 1.5 s more takes the length past 60 s. Auto stop then saves the file, so the row's
		// duration is at least 60,000,000 µs.
		speak(1.5);
		waitUntil(() -> saved(home));
		assertFalse(VRApplication.isRecording);
		assertFalse(audio.isBluetoothScoOn());
		assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.getCurrentInterruptionFilter());
		assertFalse(shadowOf(home.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		assertTrue(last().duration >= 60_000_000L);
		// The new recording is filed under the active tag: it is the first row that getRecords
		// returns for that tag.
		assertEquals(last().id, repository().database.getRecords(0, tag).get(0).id);
	}

	@Test
	public void aRingingCallAndTheMinimumFreeSpaceStopAndSave() {
		prefs.edit().putBoolean("stop_while_call", true).commit();
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		speak(0.5);
		home.recordButton.performClick();
		waitUntil(() -> home.levelBar.getProgress() > 0);
		// With stop_while_call on, a ringing call must stop and save the current recording.
		shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		waitUntil(() -> saved(home));
		assertFalse(VRApplication.isRecording);

		// no free space left where the recording goes (its folder is gone)
		speak(0.5);
		home.recordButton.performClick();
		// Waits until a new recording is running, shown by the timer reset to 00:00 and the level
		// bar moving.
		waitUntil(() -> home.timeText.getText().toString().equals("00:00") && home.levelBar.getProgress() > 0);
		File folder = new File(last().path).getParentFile();
		// The files are deleted first because File.delete does nothing on a directory that is not
		// empty.
		for (File file : folder.listFiles()) file.delete();
		folder.delete();
		// Grants more samples so the recorder keeps reading after the folder is gone.
		speak(0.5);
		waitUntil(() -> saved(home));
		assertFalse(VRApplication.isRecording);
	}

	@Test
	public void aProRecordingIsUploadedToDriveOverWifi() throws Exception {
		storeGoogleAccount();
		setWifi(context, true);
		prefs.edit().putBoolean("auto_sync_to_cloud", true).putBoolean("wifi_sync_only", true).commit();
		// Subscribed, with auto-sync on and Wi-Fi required, while Wi-Fi is connected.
		HomePageRecordActivity home = launchSubscribed();
		speak(0.5);
		home.recordButton.performClick();
		waitUntil(() -> home.levelBar.getProgress() > 0);
		home.recordButton.performClick();
		// Waits for both the save and the row's syncState becoming 1.
		waitUntil(() -> saved(home) && last().syncState == 1);
		File uploaded = new File(context.getFilesDir(), "cloud/drive/ann@example.com/Record 1.wav");
		// The uploaded copy must match the local file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(last().path).toPath()), Files.readAllBytes(uploaded.toPath()));
	}

	@Test
	public void saveDialogRenamesAndTagsTheNewRecordingThenShowsTheHint() {
		int tag = repository().tagDao.insert(new TagsModel(0, "Interview", 0)).id;
		prefs.edit().putBoolean("ask_name", true).commit();
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		speak(0.5);
		home.recordButton.performClick();
		waitUntil(() -> home.levelBar.getProgress() > 0);
		home.recordButton.performClick();
		// With ask_name on, stopping opens the save dialog instead of saving at once.
		waitUntil(() -> home.saveDialog != null);
		AlertDialog dialog = home.saveDialog;
		EditText name = dialog.findViewById(R.id.editText);
		// The name field is prefilled with the generated name.
		assertEquals("Record 1", name.getText().toString());
		name.setText("Meeting");
		((TagCloud) dialog.findViewById(R.id.chip_cloud)).getChildAt(0).performClick();
		dialog.findViewById(R.id.textViewSave).performClick();

		// Waits until the renamed file appears in the last-record line.
		waitUntil(() -> home.lastRecordText.getText().toString().startsWith("Meeting.wav"));
		assertEquals("Meeting\n" + home.getString(R.string.recording_saved), home.statusText.getText().toString());
		assertNull(home.saveDialog);
		File folder = new File(AppSettings.getInstance(context).getStoragePath());
		assertTrue(new File(folder, "Meeting.wav").exists());
		// Renaming replaces the file, so the generated name no longer exists on disk.
		assertFalse(new File(folder, "Record 1.wav").exists());
		assertEquals("Meeting.wav", repository().database.getRecords(0, tag).get(0).name);
		// The hint overlay appears only after this delay, and its pending flag is cleared once it
		// shows.
		idle(600);
		assertEquals(View.VISIBLE, home.overlayView.getVisibility());
		assertFalse(AppSettings.getInstance(context).isOverlayPending());
		assertTrue(home.recordButton.isEnabled());
	}

	@Test
	public void ratingPromptOnceFlaggedAndNoThanksClearsIt() {
		SharedPreferences rater = context.getSharedPreferences("apprater", 0);
		// A launch count of 4 and a first launch 4 days ago flag the rating prompt at launch.
		rater.edit().putLong("launch_count", 4)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000).commit();
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		assertTrue(home.alertDialog.isShowing());
		home.alertDialog.findViewById(R.id.btnNoThanks).performClick();
		assertFalse(home.alertDialog.isShowing());
		// No Thanks empties every key in the rater preferences.
		assertTrue(rater.getAll().isEmpty());
		// The default of true makes a missing key fail the check, so the flag must have been
		// written as false.
		assertFalse(prefs.getBoolean("sho_rating_dialog", true));
	}

	@Test
	public void consentIsAskedAndTheBannerNeverLoadsButNotForPro() throws Exception {
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		// Gives the consent flow time to run. The non_personalized_ads default of true again makes
		// a missing key fail.
		idle(100);
		assertFalse(prefs.getBoolean("non_personalized_ads", true));
		assertTrue(home.adContainer.getChildAt(0) instanceof AdView);
		assertNull(home.adContainer.getBackground());

		// With a subscription, the ad container is hidden and holds no view.
		HomePageRecordActivity pro = launchSubscribed();
		assertEquals(View.GONE, pro.adContainer.getVisibility());
		assertEquals(0, pro.adContainer.getChildCount());
	}

	@Test
	public void aConvertedRecordingWithoutWaveformGetsOneWhenHomeOpens() throws Exception {
		File folder = new File(AppSettings.getInstance(context).getStoragePath());
		folder.mkdirs();
		File mp3 = new File(folder, "Converted.mp3");
		// Runs ffmpeg from the PATH to make one second of 440 Hz as MP3. A non-zero exit code
		// fails the test.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "quiet", "-f", "lavfi", "-i",
				"sine=frequency=440:duration=1", mp3.getPath()).start().waitFor());
		// The row says 1,000,000 µs and carries an all-zero waveform of the app's waveform size.
		// Opening home must replace it.
		Recording row = repository().insert(new Recording(-1, mp3.getName(), 1000000, mp3.lastModified(),
				mp3.lastModified(), 0, mp3.getPath(), false, false, new int[VRApplication.getWaveformSize()], -1));

		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		// Waits until the row is marked processed and the progress bar is hidden.
		waitUntil(() -> repository().findById(row.id).waveformProcessed
				&& home.progressBar.getVisibility() == View.GONE);
		int[] amps = repository().findById(row.id).amps;
		// A steady tone gives every waveform entry an amplitude above 10.
		assertTrue(Arrays.stream(amps).allMatch(amp -> amp > 10));
		assertNotEquals(0, amps.length);
	}
}
