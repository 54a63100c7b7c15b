/*
 * Robolectric tests of the recording editor and the full-screen player, each reached as a user
 * reaches it: the app starts, the records list opens, and an entry of a row's options sheet is
 * tapped. record writes a real 10 s PCM WAV so the editor's keep, cut and convert can read and
 * write audio, and registers the same length with ShadowMediaPlayer for playback. Output lengths
 * are checked through AppUtils.getDurationMicros rounded to whole seconds. Loading and conversion
 * finish on other threads, so await idles the main looper while polling.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;
import com.fenlatec.sound.voicerecorder.Activity.FullScreenPlayerActivity;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.audio.core.prefs.AppSettings;
import app.core.data.database.DatabaseHolder;
import app.util.AppUtils;
import app.voice.audio.core.data.db.Recording;

/** The editor (range, playback, keep / cut through FFmpeg, rename, convert) and the full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest extends AppTest {

	/** Writes a 10 s mono 8 kHz WAV, stores it as a recording and lets the media shadows play it. */
	private static Recording record(String name) throws IOException {
		// Outputs are looked for next to this file by replacing its name in the path.
		File file = new File(VRApplication.serviceLocator.getStorageProvider().directory, name);
		file.getParentFile().mkdirs();
		// 80000 samples at 8000 Hz make 10 s.
		int samples = 80000;
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeBytes("RIFF");
			// DataOutputStream writes big-endian, while WAV fields are little-endian, hence
			// reverseBytes; the RIFF size is 36 + 160000 = 160036.
			out.writeInt(Integer.reverseBytes(36 + samples * 2));
			out.writeBytes("WAVEfmt ");
			// fmt chunk of 16 bytes, format 1 (PCM), 1 channel.
			out.writeInt(Integer.reverseBytes(16));
			out.writeShort(Short.reverseBytes((short) 1));
			out.writeShort(Short.reverseBytes((short) 1));
			// Sample rate 8000; byte rate 8000 × 1 channel × 2 bytes = 16000.
			out.writeInt(Integer.reverseBytes(8000));
			out.writeInt(Integer.reverseBytes(16000));
			// Block align 2 bytes, 16 bits per sample.
			out.writeShort(Short.reverseBytes((short) 2));
			out.writeShort(Short.reverseBytes((short) 16));
			out.writeBytes("data");
			// Data size 80000 × 2 = 160000 bytes.
			out.writeInt(Integer.reverseBytes(samples * 2));
			for (int i = 0; i < samples; i++) {
				// Sine with amplitude 8000 and 0.3 rad per sample, about 382 Hz at 8000 Hz.
				out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 0.3))));
			}
		}
		// A duration of 10000 ms with no preparation delay, matching the file.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), info);
		// Registered both as a path and as a file Uri, so playback is known whichever form the
		// data source is given in.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), info);
		long now = System.currentTimeMillis();
		return repo().insert(new Recording(-1, name, 10000000, now, now, 0, file.getAbsolutePath(), false, false, new int[0], -1));
	}

	private static DatabaseHolder repo() {
		return VRApplication.serviceLocator.getRecordingRepository();
	}

	/** Idles the main looper until the condition holds (loading and FFmpeg run on their own threads). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 s, before the assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The app starts; on the records list the recording's options sheet entry is tapped. */
	private static RecordsListActivity fromList(Recording recording, int entry) {
		RecordsListActivity list = openList();
		int position = 0;
		while (list.recordsAdapter.records.get(position).id != recording.id) position++;
		sheet(list, position, entry);
		return list;
	}

	private static EditRecordActivity edit(Recording recording) throws InterruptedException {
		EditRecordActivity editor = next(fromList(recording, R.id.menu_edit), EditRecordActivity.class);
		// The end input is filled only once the file has loaded.
		await(() -> editor.endTimeInput.getText().length() > 0);
		return editor;
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	private static long seconds(File file) {
		return Math.round(AppUtils.getDurationMicros(file) / 1e6);
	}

	@Test
	public void editorKeepsTheRangeAsANewRecordingAndCutsItInPlaceUnderANewName() throws Exception {
		Recording memo = record("Memo.wav");
		String path = memo.path;
		EditRecordActivity editor = edit(memo);
		assertEquals("10", text(editor.endTimeInput));
		assertEquals("00:10", text(editor.durationText));

		// The typed range moves the range bar; the bar writes the inputs back.
		editor.startTimeInput.setText("2");
		editor.endTimeInput.setText("5");
		idle(10);
		// The bar's progress equals the typed seconds.
		assertEquals(2f, editor.rangeSeekBar.getLeftSeekBar().getProgress(), 0f);
		assertEquals(5f, editor.rangeSeekBar.getRightSeekBar().getProgress(), 0f);
		// 5 − 2 = 3 s, shown as 00:03.
		assertEquals("00:03", text(editor.durationText));

		// Playing starts at the range; the playback bar seeks within it.
		editor.playButton.performClick();
		assertTrue(editor.mediaPlayer.isPlaying());
		idle(0);
		// Playback starts at the range start: 2 s = 2000 ms.
		assertEquals(2000, editor.mediaPlayer.getCurrentPosition());
		// Progress 50 maps into the range: 2000 + 50% of 3000 = 3500 ms.
		shadowOf(editor.playbackSeekBar).getOnSeekBarChangeListener().onProgressChanged(editor.playbackSeekBar, 50, true);
		idle(0);
		assertEquals(3500, editor.mediaPlayer.getCurrentPosition());
		// From 3500 ms, 1600 ms more passes the range end of 5000 ms, so playback stops and the
		// button reads Play again.
		idle(1600);
		assertFalse(editor.mediaPlayer.isPlaying());
		assertEquals("Play", text(editor.playButton));

		// Keep: the 3 s become a new recording; the original stays.
		editor.findViewById(R.id.btnEditSave).performClick();
		await(editor::isFinishing);
		// Keep writes "Record 1.wav" next to the original.
		File kept = new File(path.replace("Memo.wav", "Record 1.wav"));
		assertEquals(3, seconds(kept));
		// getIndex returns -1 when no recording has that path.
		assertNotEquals(-1, repo().getIndex(kept.getAbsolutePath()));
		assertEquals(10, seconds(new File(path)));

		// Cut in place, renamed first: 4 s go, the recording is the 6 s left under its new name.
		EditRecordActivity again = edit(memo);
		// The new editor starts at 0, so ending at 4 cuts 0–4 s and leaves 6 s.
		again.endTimeInput.setText("4");
		again.findViewById(R.id.radioButtonCut).performClick();
		assertEquals("00:06", text(again.durationText));
		again.findViewById(R.id.btnEditSave).performClick();
		AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The name dialog is prefilled with the current name without its extension.
		assertEquals("Memo", text((EditText) shadowOf(nameDialog).getView()));
		// The name of another recording is refused; both files stay as they were.
		((EditText) shadowOf(nameDialog).getView()).setText("Record 1");
		nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// The rename is refused, and neither file is written.
		assertEquals("Could not rename the recording", ShadowToast.getTextOfLatestToast());
		assertEquals(3, seconds(kept));
		assertEquals(10, seconds(new File(path)));
		again.findViewById(R.id.btnEditSave).performClick();
		nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(nameDialog).getView()).setText("Short memo");
		nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(again::isFinishing);
		File cut = new File(path.replace("Memo.wav", "Short memo.wav"));
		// After the cut, the old path is gone from disk and from the repository, and the new name
		// replaces it.
		assertFalse(new File(path).exists());
		assertEquals(6, seconds(cut));
		assertEquals(-1, repo().getIndex(path));
		assertNotEquals(-1, repo().getIndex(cut.getAbsolutePath()));
	}

	@Test
	public void proUserConvertsACopyAndATakenNameGetsACounter() throws Exception {
		Recording memo = record("Talk.wav");
		EditRecordActivity editor = edit(memo);
		((AppSettings) editor.prefs).setSubscribed(true);
		// a blank name is refused and converts nothing
		editor.findViewById(R.id.btnEditConvert).performClick();
		AlertDialog blank = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) blank.findViewById(R.id.editTextConvertName)).setText(" ");
		((Spinner) blank.findViewById(R.id.spinnerConvertFormat)).setSelection(0);
		blank.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(editor.getString(R.string.blank_error), ShadowToast.getTextOfLatestToast());
		// A blank name would give the hidden ".mp3"; it must not be created or stored.
		File hidden = new File(memo.path.replace("Talk.wav", ".mp3"));
		assertFalse(hidden.exists());
		assertEquals(-1, repo().getIndex(hidden.getAbsolutePath()));
		ShadowToast.reset();
		// The first conversion takes Talk.mp3; the second finds that name taken and gets the (1)
		// counter.
		for (String expected : new String[]{"Talk.mp3", "Talk(1).mp3"}) {
			editor.findViewById(R.id.btnEditConvert).performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			((Spinner) dialog.findViewById(R.id.spinnerConvertFormat)).setSelection(0);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			File converted = new File(memo.path.replace("Talk.wav", expected));
			// String.valueOf turns a missing toast into "null", so the comparison never throws.
			await(() -> "File converted successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			assertTrue(converted.exists());
			assertNotEquals(-1, repo().getIndex(converted.getAbsolutePath()));
			ShadowToast.reset();
		}
		// Converting leaves the editor open.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void freeUserGetsTheUnlockDialogAndTheVideoNeverLoads() throws Exception {
		EditRecordActivity editor = edit(record("Note.wav"));
		editor.findViewById(R.id.btnEditConvert).performClick();
		AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(editor.getString(R.string.edit_convert_locked), String.valueOf(shadowOf(unlock).getMessage()));
		unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		// Confirming opens no new dialog, and no trial start time is stored.
		assertEquals(unlock, ShadowDialog.getLatestDialog());
		assertEquals(0, ((AppSettings) editor.prefs).preferences.getLong("convert_format_start_time_for_free", 0));
	}

	@Test
	public void unreadableFileShowsTheErrorAndClosesTheEditor() throws Exception {
		// The file is never written.
		File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Gone.wav");
		long now = System.currentTimeMillis();
		Recording missing = repo().insert(new Recording(-1, "Gone.wav", 0, now, now, 0, gone.getAbsolutePath(), false, false, new int[0], -1));
		// A media player given this Uri throws the IOException when the source is set.
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(gone)), new IOException("no file"));
		EditRecordActivity editor = next(fromList(missing, R.id.menu_edit), EditRecordActivity.class);
		// Waits until the loading progress dialog is replaced by the error dialog.
		await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(editor.getString(R.string.reading_file_error), String.valueOf(shadowOf(error).getMessage()));
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void playerPlaysPausesSeeksAndSetsTheSpeed() throws Exception {
		Recording memo = record("Song.wav");
		// Listen opens the player already playing.
		FullScreenPlayerActivity player = next(fromList(memo, R.id.menu_listen), FullScreenPlayerActivity.class);
		assertTrue(player.playbackController.isPlaying());
		idle(1000);
		assertEquals("00:01", text((TextView) player.findViewById(R.id.textViewPlayerPosition)));

		player.playButton.performClick();
		assertFalse(player.playbackController.isPlaying());
		// A seek to 7000 ms while paused moves the position without playing.
		shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 7000, true);
		idle(0);
		assertEquals(7000, player.playbackController.getPosition());
		player.playButton.performClick();
		assertTrue(player.playbackController.isPlaying());

		player.speedButton.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof BottomSheetDialog);
		// The fourth speed option sets the speed to 2.0x and closes the sheet.
		sheet.findViewById(R.id.radioButtonSpeed4).performClick();
		assertEquals(2.0f, player.playbackController.speed, 0f);
		idle(0);
		assertFalse(sheet.isShowing());
		assertEquals("Speed 2.0x", text(player.speedButton));
		// 3000 ms of idling covers the 3000 ms left after 7000 ms of the 10000 ms file at any
		// speed of 1x or more, so playback ends.
		idle(3000);
		assertFalse(player.playbackController.isPlaying());
		assertEquals("Play", text(player.playButton));
	}
}
