/*
 * Checks that exporting a recording copies its file byte for byte into the public Downloads folder
 * and leaves the source in place. It also checks that an unknown id or a missing file produces no
 * copy and shows a failure toast. Both tests run the service through export(Intent). That method
 * starts DownloadService on the test thread, then posts a marker to the loading thread and waits
 * for it. Because of that wait, the assertions only read Downloads and the toast after work posted
 * to the loading thread before the marker has run.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.fenlatec.sound.voicerecorder.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.voice.audio.core.data.db.Recording;

/** A row's options sheet starts DownloadService, which copies the recording into Downloads. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest extends AppTest {

	/** Starts the service for the id. */
	private static DownloadService export(int id) throws InterruptedException {
		// The id goes in the EXTRA_RECORD_ID extra. An id with no stored row still starts the
		// service, which the second test relies on.
		return export(new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
				.putExtra(DownloadService.EXTRA_RECORD_ID, id));
	}

	/** Starts the service with the intent and waits until its task on the loading thread is done. */
	private static DownloadService export(Intent intent) throws InterruptedException {
		// create() followed by startCommand(0, 1) runs onCreate and then onStartCommand with flags
		// 0 and start id 1, all on the test thread.
		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
		CountDownLatch done = new CountDownLatch(1);
		// The marker runs only after tasks posted earlier to the loading thread, provided that
		// thread runs tasks in order. Counting down the latch there therefore places the checks
		// after the service's own posted work.
		VRApplication.serviceLocator.getLoadingThread().post(done::countDown);
		// The two-second limit makes a hung export fail the test instead of blocking it.
		assertTrue(done.await(2, TimeUnit.SECONDS));
		// On success and on failure alike, the service is expected to have stopped itself once its
		// work is done.
		assertTrue(shadowOf(service).isStoppedBySelf());
		return service;
	}

	/**
	 * Inserts a row with id -1 pointing at the given file, which need not exist. export(int) is
	 * then called with the id of the returned row.
	 */
	private static Recording store(File file) {
		long now = System.currentTimeMillis();
		return VRApplication.serviceLocator.getRecordingRepository().insert(new Recording(-1, file.getName(), 0, now, now, 0,
				file.getPath(), false, false, new int[0], -1));
	}

	@Test
	public void optionsSheetExportsTheRecordingIntoDownloads() throws Exception {
		File file = new File(VRApplication.serviceLocator.getStorageProvider().directory, "Record 1.wav");
		file.getParentFile().mkdirs();
		// Writing bytes 0..255 over and over means a truncated, padded or reordered copy fails the
		// array comparison.
		byte[] audio = new byte[10000];
		for (int i = 0; i < audio.length; i++) audio[i] = (byte) i;
		Files.write(file.toPath(), audio);

		store(file);
		// Taps Export in the options sheet of row 0. This only records the start intent; the
		// service runs when that intent is passed to export below.
		sheet(openList(), 0, R.id.menu_export);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		export(started);
		// The copy keeps the source file's name.
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Record 1.wav");
		assertArrayEquals(audio, Files.readAllBytes(copy.toPath()));
		// Export copies rather than moves, so the original must still be there.
		assertTrue(file.exists());
	}

	@Test
	public void unknownRecordingOrMissingFileExportsNothing() throws Exception {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// Id 12345 has no row. The service must still finish and stop itself.
		export(12345);
		File gone = new File(VRApplication.serviceLocator.getStorageProvider().directory, "Gone.wav");
		// Gone.wav has a row but was never written, so the copy fails. The latest toast then names
		// this file.
		export(store(gone).id);
		assertFalse(new File(downloads, "Gone.wav").exists());
		assertEquals("Could not export Gone.wav", ShadowToast.getTextOfLatestToast());
	}
}
