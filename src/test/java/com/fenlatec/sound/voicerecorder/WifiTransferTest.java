/*
 * Opens the Wi-Fi transfer screen from settings, runs its ServerStartTask on a separate thread on
 * a loopback address, and talks raw HTTP/1.0 to the server through get(). The first test stores
 * two recordings with store(), waits for the step-4 layout, reads the port and four-digit PIN from
 * the views, and checks PIN gating, list order and file download. It then requires the server
 * thread to end once the activity is destroyed. The second test checks the retry offer when Wi-Fi
 * is disabled. Both tests call startTrial("wifi_transfer") before opening the screen.
 */
package com.fenlatec.sound.voicerecorder;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.fenlatec.sound.voicerecorder.setting_screen.WifiTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;

import app.core.settings.ServerStartTask;
import app.voice.audio.core.data.db.Recording;

/** The Wi-Fi transfer screen and its HTTP server (on 127.0.0.1 only; this host has no wlan0). */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest extends AppTest {

	@Test
	public void serverAsksForThePinThenListsAndServesTheRecordings() throws Exception {
		// The content is the file's bytes, so the older file is 5 bytes long and must come back as
		// the body "older" with a length of 5.
		File older = store("older", 1000);
		File newer = store("newer recording", 2000);
		startTrial("wifi_transfer");
		ActivityController<WifiTransferActivity> controller = settingsRow(R.id.relWifiTransfer, WifiTransferActivity.class);
		WifiTransferActivity wifi = controller.get();
		// With no wlan0 on this host the screen shows a toast and hides the address layout, so the
		// test sets the address itself before starting the server.
		assertEquals("No Wi-Fi hardware found!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, wifi.addressLayout.getVisibility());

		wifi.ipAddress = "127.0.0.1";
		Thread server = new Thread(new ServerStartTask(wifi));
		server.start();
		try {
			// Waits up to 100 rounds of 20 ms each for the server thread; the idle(10) in each
			// round lets the view updates that thread posts to the main looper take effect.
			for (int i = 0; i < 100 && wifi.step4Layout.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(20);
				idle(10);
			}
			int port = wifi.port;
			assertTrue(port >= 8080 && port <= 9000);
			assertEquals("http://127.0.0.1:" + port, wifi.ipAddressText.getText().toString());
			assertEquals(View.VISIBLE, wifi.pinCodeLayout.getVisibility());
			String pin = wifi.pinCodeText.getText().toString();
			assertTrue(pin.matches("\\d{4}"));
			// The wrong PIN is picked so that it always differs from the real one.
			String wrong = pin.equals("0000") ? "1111" : "0000";

			// A bare request gets a PIN form with no file links; a wrong PIN shows an error, and a
			// file request with no PIN or a wrong PIN is refused with 403.
			String ask = get(port, "/");
			assertTrue(ask.startsWith("HTTP/1.0 200") && ask.contains("name=\"pin\"") && !ask.contains("/file"));
			assertTrue(get(port, "/?pin=" + wrong).contains("Wrong PIN"));
			assertTrue(get(port, "/file?id=0").startsWith("HTTP/1.0 403"));
			assertTrue(get(port, "/file?pin=" + wrong + "&id=0").startsWith("HTTP/1.0 403"));

			// The list is newest first: "newer", added at 2000, comes before "older", added at
			// 1000.
			String list = get(port, "/?pin=" + pin);
			int first = list.indexOf(">" + newer.getName() + "</a>");
			assertTrue(first > 0 && list.indexOf(">" + older.getName() + "</a>") > first);
			// id=1 returns the older file, the second entry of the newest-first list; the body
			// follows the blank line that ends the headers. id=2 is past both entries and gives
			// 404.
			String file = get(port, "/file?pin=" + pin + "&id=1");
			assertTrue(file, file.startsWith("HTTP/1.0 200") && file.contains("Content-Type: audio/x-wav")
					&& file.contains("Content-Length: " + older.length()) && file.endsWith("\r\n\r\nolder"));
			assertTrue(get(port, "/file?pin=" + pin + "&id=2").startsWith("HTTP/1.0 404"));
		} finally {
			// The activity is torn down even when a check fails, and the server thread must then
			// end within the 2 s join below.
			controller.pause().stop().destroy();
		}
		server.join(2000);
		assertFalse(server.isAlive());
	}

	@Test
	public void withWifiOffRetryIsOffered() {
		startTrial("wifi_transfer");
		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// With Wi-Fi turned off, the screen asks the user to connect and offers retry; after Wi-Fi
		// is turned on, retry hides itself and the screen reaches the no-hardware toast.
		wifiManager.setWifiEnabled(false);
		WifiTransferActivity wifi = fromSettings(R.id.relWifiTransfer, WifiTransferActivity.class);
		assertEquals(context.getString(R.string.connect_wifi), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, wifi.retryText.getVisibility());

		wifiManager.setWifiEnabled(true);
		wifi.retryText.performClick();
		assertEquals(View.GONE, wifi.retryText.getVisibility());
		assertEquals("No Wi-Fi hardware found!", ShadowToast.getTextOfLatestToast());
	}

	/** A recording file with the given content, stored as added at the given time. */
	private static File store(String content, long added) throws IOException {
		// The file gets a fresh name with a .wav extension from the storage provider, and its row
		// stores the given time in two fields.
		File file = VRApplication.serviceLocator.getStorageProvider().createRecordFile("wav");
		Files.write(file.toPath(), content.getBytes(ISO_8859_1));
		VRApplication.serviceLocator.getRecordingRepository().insert(new Recording(-1, file.getName(), 1000000, added,
				added, 0, file.getPath(), false, true, new int[0], -1));
		return file;
	}

	/** One HTTP/1.0 GET to 127.0.0.1, the whole response read. */
	private static String get(int port, String target) throws IOException {
		// readAllBytes returns only at end of stream, so the call depends on the server closing
		// the connection after its one HTTP/1.0 response; the 5 s timeout turns a stalled server
		// into a SocketTimeoutException.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(5000);
			socket.getOutputStream().write(("GET " + target + " HTTP/1.0\r\n\r\n").getBytes(ISO_8859_1));
			return new String(socket.getInputStream().readAllBytes(), ISO_8859_1);
		}
	}
}
