/*
 * Robolectric tests of the auto sync settings screen and of the uploads that CloudSyncManager
 * chains. Account state is seeded directly: storeGoogleAccount writes sign-in preferences, and
 * storeDropboxToken writes a token together with a properties file under files/cloud that ties the
 * token to an account. Uploads are checked as files under cloud/<provider>/<account>, with each
 * file holding its recording's name as content. Sign-in and uploads finish off the main thread, so
 * await polls a condition while idling the main looper. Each recording is inserted with a sync
 * state, and the tests check which states become 1.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dropbox.client2.android.AuthActivity;
import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.cloud.AutoSyncActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.audio.core.prefs.AppSettings;
import app.core.data.database.DatabaseHolder;
import app.sync.cloud.CloudSyncManager;
import app.voice.audio.core.data.db.Recording;
import e.h.b.b.b.e.d.c.o;
import app.util.AppUtils;

/** The auto sync screen (provider, sign-in rows, switches) and the uploads of CloudSyncManager. */
@RunWith(RobolectricTestRunner.class)
public class AutoSyncTest extends AppTest {
	private Context app;
	private File cloud;

	/**
	 * The field is static and outlives the new application each test gets, so it is cleared here,
	 * as AppTest clears the other singletons.
	 */
	@Before
	public void setUp() {
		AppUtils.dropboxClient = null;
		app = RuntimeEnvironment.getApplication();
		// Root of the cloud folders, which are read for accounts and checked for uploaded files.
		cloud = new File(app.getFilesDir(), "cloud");
	}

	/** A Dropbox token kept by the app, which the Dropbox stand-in knows as bob's. */
	private void storeDropboxToken() throws IOException {
		// The properties line maps the token to the account name, and the preference holds the
		// same token under "access-token"; the account name appears on the screen only if both
		// agree.
		new File(cloud, "dropbox").mkdirs();
		Files.write(new File(cloud, "dropbox/accounts.properties").toPath(), "t0k=bob@example.com\n".getBytes());
		app.getSharedPreferences("dropbox", 0).edit().putString("access-token", "t0k").commit();
	}

	/**
	 * Polls up to 300 times at 10 ms each, about 3 s, and idles the main looper after each sleep
	 * so that posted results reach the views; it fails with the given message if the condition
	 * still does not hold.
	 */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(what, done.getAsBoolean());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void screenPicksProviderShowsSignInAndTogglesSwitches() throws Exception {
		storeGoogleAccount();
		startTrial("auto_sync");
		// The controller is kept so that the screen can be paused and resumed near the end of the
		// test.
		ActivityController<AutoSyncActivity> controller = settingsRow(R.id.relAutoSync, AutoSyncActivity.class);
		AutoSyncActivity screen = controller.get();
		assertEquals("Google Drive", text(screen, R.id.tvCloudProvider));
		// The stored account is picked up without any tap; the row text changes once that sign-in
		// completes.
		await("silent sign-in", () -> text(screen, R.id.tvLoginSubText).equals("Signed in as Ann"));

		// signing in again signs out first; the sign-in screen comes back cancelled
		screen.findViewById(R.id.relLogin).performClick();
		// The sign-in screen is started for a result; it finishes at once as cancelled, and the
		// test hands that result back to the screen itself.
		Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
		SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
		assertTrue(hub.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
		shadowOf(screen).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertEquals("Sign in to Google Drive", text(screen, R.id.tvLoginSubText));
		assertNull(o.b(app).b_4);

		AppSettings settings = AppSettings.getInstance(app);
		Switch autoSync = screen.findViewById(R.id.switchAutoSyncToCloud);
		Switch wifiOnly = screen.findViewById(R.id.switchWifiSyncOnly);
		// With fresh settings both switches start off.
		assertFalse(autoSync.isChecked() || wifiOnly.isChecked());
		// A tap on the row flips its switch and the stored setting together, as the next two
		// asserts check.
		screen.findViewById(R.id.relAutoSyncToCloud).performClick();
		screen.findViewById(R.id.relWifiSyncOnly).performClick();
		assertTrue(autoSync.isChecked() && settings.isAutoSyncToCloud());
		assertTrue(wifiOnly.isChecked() && settings.isWifiSyncOnly());
		screen.findViewById(R.id.relWifiSyncOnly).performClick();
		assertFalse(wifiOnly.isChecked() || settings.isWifiSyncOnly());

		// Dropbox with a kept token names its account; a new login comes back without a result
		storeDropboxToken();
		// Position 1 of the provider list stores provider 1 and names it Dropbox.
		screen.findViewById(R.id.ivSelectCloudProvider).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, 1, 1);
		assertEquals(1, settings.getCloudProvider());
		assertEquals("Dropbox", text(screen, R.id.tvCloudProvider));
		await("Dropbox account", () -> text(screen, R.id.tvLoginSubText).equals("Signed in as bob@example.com"));
		screen.findViewById(R.id.relLogin).performClick();
		// The login opens AuthActivity, which finishes at once; no result is sent back to the
		// screen.
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(AuthActivity.class, login).setup().get().isFinishing());
		// After the resume path runs, the screen must still show the account tied to the kept
		// token.
		controller.pause().resume();
		assertEquals("Signed in as bob@example.com", text(screen, R.id.tvLoginSubText));
	}

	/**
	 * The file content is its own name, so an uploaded copy can be matched byte for byte. The last
	 * constructor argument is the sync state: the tests wait for 0 to become 1 and expect -1 to
	 * stay as it is.
	 */
	private Recording record(String name, int syncState) throws IOException {
		File file = new File(app.getExternalFilesDir(null), name);
		Files.write(file.toPath(), name.getBytes());
		return VRApplication.serviceLocator.getRecordingRepository().insert(new Recording(-1, name, 0,
				file.lastModified(), file.lastModified(), 0, file.getPath(), false, false, new int[0], syncState));
	}

	@Test
	public void savedRecordingsGoToDriveOneByOneOnlyWhenAllowed() throws Exception {
		launch(HomePageRecordActivity.class);
		storeGoogleAccount();
		AppSettings settings = AppSettings.getInstance(app);
		// Both switches are set through preferences, so the sync is allowed only on Wi-Fi.
		settings.preferences.edit().putBoolean("auto_sync_to_cloud", true).putBoolean("wifi_sync_only", true).commit();
		DatabaseHolder repo = VRApplication.serviceLocator.getRecordingRepository();
		Recording first = record("a.wav", 0);
		Recording second = record("b.wav", 0);
		Recording kept = record("c.wav", -1);
		File drive = new File(cloud, "drive/ann@example.com");

		// neither pro nor trial: no sync; then Wi-Fi only without Wi-Fi
		setWifi(app, false);
		// The first start has neither pro nor the free flag; the second has the flag but no Wi-Fi.
		// Neither may create the Drive folder.
		CloudSyncManager.start(app);
		settings.preferences.edit().putBoolean("use_auto_sync_for_free", true).commit();
		CloudSyncManager.start(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drive.exists());

		setWifi(app, true);
		CloudSyncManager.start(app);
		// Waiting on the second recording covers the whole chain, since the first must already be
		// done by then.
		await("uploads", () -> repo.findById(second.id).syncState == 1);
		assertEquals(1, repo.findById(first.id).syncState);
		// The -1 recording is skipped and keeps its state.
		assertEquals(-1, repo.findById(kept.id).syncState);
		String[] uploaded = drive.list();
		Arrays.sort(uploaded);
		assertArrayEquals(new String[]{"a.wav", "b.wav"}, uploaded);
		assertEquals("a.wav", new String(Files.readAllBytes(new File(drive, "a.wav").toPath())));
	}

	@Test
	public void driveKeepsAFileOfTheSameNameAndAKeptDropboxTokenAlsoGetsIt() throws Exception {
		launch(HomePageRecordActivity.class);
		storeGoogleAccount();
		storeDropboxToken();
		AppSettings.getInstance(app).preferences.edit().putBoolean("use_auto_sync_for_free", true)
				.putBoolean("auto_sync_to_cloud", true).commit();
		// A file of the same name already on Drive must keep its content "older" after the sync.
		File onDrive = new File(cloud, "drive/ann@example.com/a.wav");
		onDrive.getParentFile().mkdirs();
		Files.write(onDrive.toPath(), "older".getBytes());
		Recording recording = record("a.wav", 0);
		Recording next = record("b.wav", 0);

		CloudSyncManager.start(app);
		DatabaseHolder repo = VRApplication.serviceLocator.getRecordingRepository();
		await("synced", () -> repo.findById(next.id).syncState == 1);
		assertEquals(1, repo.findById(recording.id).syncState);
		assertEquals("older", new String(Files.readAllBytes(onDrive.toPath())));
		// With a kept Dropbox token, the same recording also goes to Dropbox, under the account
		// from the properties file.
		assertEquals("a.wav", new String(Files.readAllBytes(new File(cloud, "dropbox/bob@example.com/a.wav").toPath())));
		// the next recording goes to Drive as well as to Dropbox
		assertEquals("b.wav", new String(Files.readAllBytes(new File(cloud, "drive/ann@example.com/b.wav").toPath())));
		assertTrue(new File(cloud, "dropbox/bob@example.com/b.wav").exists());
	}

	@Test
	public void aFailedUploadStopsTheChainUntilTheNextStart() throws Exception {
		launch(HomePageRecordActivity.class);
		storeGoogleAccount();
		AppSettings.getInstance(app).preferences.edit().putBoolean("use_auto_sync_for_free", true)
				.putBoolean("auto_sync_to_cloud", true).commit();
		Recording gone = record("gone.wav", 0);
		// The recording's file is deleted, so its upload fails.
		new File(gone.path).delete();

		CloudSyncManager.start(app);
		// About 300 ms of polling and then 300 ms more; an immediate retry would leave queued
		// work, so an idle looper shows that none was posted.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(300);
		assertTrue("no upload is retried at once", shadowOf(Looper.getMainLooper()).isIdle());
		// The failed recording stays at 0 and can be picked up at the next start.
		assertEquals(0, VRApplication.serviceLocator.getRecordingRepository().findById(gone.id).syncState);
	}
}
