/*
 * Unit checks of helper functions: WAV duration measured on files made by an external ffmpeg
 * process, file size and duration formatting, naming formats and trash names, file moves, and
 * settings getters with audio format conversions. Each test works on the Robolectric application's
 * cache directory and preferences.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import app.audio.core.prefs.AppSettings;
import app.audio.core.util.FormatUtils;
import app.resources.dimen.utils.AudioFormatUtils;
import app.util.PrefUtils;
import app.util.AppUtils;

/** The rules of the utilities that jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends AppTest {

	/**
	 * Needs ffmpeg on the PATH and fails the test if it exits with a nonzero code. Because the
	 * command is split on single spaces, no argument can itself contain a space.
	 */
	private static File ffmpegWav(File out, String args) throws Exception {
		// "-f wav -" writes to a pipe, which leaves the RIFF and data sizes unfilled, as in an unfinished file
		ProcessBuilder builder = new ProcessBuilder(("ffmpeg -v error -y -f lavfi -i " + args + " -f wav -").split(" "));
		// Only standard output goes to the file; with "-v error", ffmpeg prints nothing else
		// unless it fails.
		Process process = builder.redirectOutput(out).start();
		assertEquals(0, process.waitFor());
		return out;
	}

	@Test
	public void durationOfRealWavsInMicrosAndNegativeWhenUnmeasurable() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// Both generated files have unfilled size fields, yet exact results are expected: 1.5 s at
		// 8000 Hz stereo gives 1,500,000 µs, and 0.25 s at 44100 Hz mono gives 250,000 µs.
		assertEquals(1500000, AppUtils.getDurationMicros(ffmpegWav(new File(dir, "a.wav"), "sine=duration=1.5 -ar 8000 -ac 2")));
		assertEquals(250000, AppUtils.getDurationMicros(ffmpegWav(new File(dir, "b.wav"), "sine=duration=0.25 -ar 44100 -ac 1")));
		File text = new File(dir, "notes.wav");
		try (FileWriter writer = new FileWriter(text)) {
			writer.write("not a recording at all");
		}
		// A text file with a .wav name and a file that does not exist both give a negative result
		// instead of an exception.
		assertTrue(AppUtils.getDurationMicros(text) < 0);
		assertTrue(AppUtils.getDurationMicros(new File(dir, "missing.wav")) < 0);
	}

	@Test
	public void sizesDurationsAndEditorTimes() {
		// Sizes use steps of 1024: 512 stays as plain bytes with no decimal, 1536 / 1024 gives
		// "1.5 KB", 10485760 is 10 × 1024² and gives "10.0 MB", and 2L << 30 is 2 × 2³⁰ and gives
		// "2.0 GB".
		assertEquals("512 B", AppUtils.formatFileSize(512));
		assertEquals("1.5 KB", AppUtils.formatFileSize(1536));
		assertEquals("10.0 MB", AppUtils.formatFileSize(10485760));
		assertEquals("2.0 GB", AppUtils.formatFileSize(2L << 30));
		// Milliseconds become mm:ss, with an unpadded hour field added when needed: 3725000 ms is
		// 1 h 2 min 5 s, giving "1:02:05", and 12700 ms drops its fraction, giving "00:12".
		assertEquals("01:05", FormatUtils.formatDuration(65000));
		assertEquals("1:02:05", FormatUtils.formatDuration(3725000));
		assertEquals("00:12", FormatUtils.formatDuration(12700));
	}

	@Test
	public void namingFormatsAndTrashNames() {
		for (int i = 0; i < 3; i++) {
			// Format indexes 0 to 2 map to a format and back to the same index, and any unknown
			// text maps to index 0.
			assertEquals(i, AppUtils.namingFormatIndex(AppUtils.namingFormat(i)));
		}
		// the stored default is the counter format
		assertEquals(AppUtils.namingFormat(0), AppSettings.getInstance(RuntimeEnvironment.getApplication()).getNamingFormat());
		assertEquals(0, AppUtils.namingFormatIndex("something else"));
		assertTrue(AppUtils.fileDateTime().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d"));

		// originalName removes a ".del" suffix and the "/.trash" folder in front of it; a path
		// with no ".del", even one inside a folder ending in ".trash", stays as it is.
		assertEquals("/s/VoiceRecorderAs/Record 1.wav", AppUtils.originalName("/s/VoiceRecorderAs/.trash/Record 1.wav.del"));
		assertEquals("Record 1.wav", AppUtils.originalName("Record 1.wav.del"));
		assertEquals("/s/a.trash/Record 1.wav", AppUtils.originalName("/s/a.trash/Record 1.wav"));
	}

	@Test
	public void moveRenamesTheFileAndFailsWithoutOne() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File from = new File(dir, "x.wav");
		File to = new File(dir, "y.wav");
		assertTrue(from.createNewFile());
		// A move returns true and leaves only the target file; with the source already gone, it
		// returns false.
		assertTrue(AppUtils.moveFile(from, to));
		assertFalse(from.exists());
		assertTrue(to.exists());
		assertFalse(AppUtils.moveFile(from, new File(dir, "z.wav")));
	}

	@Test
	public void tuningValuesAndStoragePaths() {
		Context context = RuntimeEnvironment.getApplication();
		AppSettings settings = AppSettings.getInstance(context);
		// Writes the raw preference keys directly, so the getters are checked against the keys
		// they actually read.
		PrefUtils.putInt(settings.preferences, "skip_scilence_sensevity", 7);
		PrefUtils.putBooleanNow(settings.preferences, "use_bluetooth_mic", true);
		assertEquals(7, settings.getSensitivity());
		assertTrue(settings.isBluetoothMicEnabled());
		// Parsing "128000" and formatting it again gives the same text, and the channel names
		// "stereo" and "mono" give 2 and 1.
		assertEquals("128000", AudioFormatUtils.bitrateFor(AudioFormatUtils.parseBitrate("128000")));
		assertEquals(2, AudioFormatUtils.channelCountFor("stereo"));
		assertEquals(1, AudioFormatUtils.channelCountFor("mono"));
		// "internal storage" in the records settings is the default storage path
		assertEquals(settings.getStoragePath(), AudioFormatUtils.getDefaultFolderPath());
	}
}
