package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.audio.core.prefs.AppSettings;
import app.audio.data.db.FileDataSource;
import app.audio.data.db.LocalDataSource;
import app.audio.data.db.MetadataSource;
import app.audio.data.db.RecordingCache;
import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;
import app.core.data.database.RecordingDatabase;
import app.recorder.AudioRecorder;
import timber.log.Timber;

/**
 * Base of the app's tests: each test gets a new application, so the app's static singletons are
 * dropped first; and the app is reached from its own start, as a user reaches it.
 */
public abstract class AppTest {

	@Before
	public void resetSingletons() {
		AppSettings.instance = null;
		RecordingDatabase.instance = null;
		RecordingCache.instance = null;
		DatabaseHolder.instance = null;
		AudioStorage.instance = null;
		LocalDataSource.instance = null;
		FileDataSource.instance = null;
		MetadataSource.instance = null;
		AudioRecorder.instance = null;
		VRApplication.isRecording = false;
	}

	@After
	public void uprootTrees() {
		Timber.uprootAll();
	}

	/** Lets the main looper run for the given time. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the activity that the given one started last, and returns it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	/** Starts the activity that the given one started last, and returns its controller. */
	protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Launches the app from the splash screen as on a later run and returns the screen it opens. */
	protected static <T extends Activity> T launch(Class<T> type) {
		AppSettings.getInstance(RuntimeEnvironment.getApplication())
				.preferences.edit().putBoolean("user_first_time", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(1600);
		return next(splash, type);
	}

	/** Opens the records list from the home screen the app starts on, its rows loaded. */
	protected static RecordsListActivity openList() {
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		home.findViewById(R.id.btnRecordsList).performClick();
		RecordsListActivity list = next(home, RecordsListActivity.class);
		settle();
		return list;
	}

	/** Lets the list's loading thread and then the main looper finish their work. */
	protected static void settle() {
		idle(0);
		shadowOf(VRApplication.serviceLocator.getLoadingThread().handler.getLooper()).idle();
		idle(100);
	}

	/** Taps an entry of the options sheet the more button of the list's row opens. */
	protected static void sheet(RecordsListActivity list, int position, int entry) {
		list.recyclerView.findViewHolderForAdapterPosition(position).itemView
				.findViewById(R.id.list_item_more_recycler).performClick();
		idle(0);
		DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("tag");
		sheet.getView().findViewById(entry).performClick();
		idle(0);
	}

	/** Opens the settings screen from the home screen the app starts on. */
	protected static SettingsActivity openSettings() {
		HomePageRecordActivity home = launch(HomePageRecordActivity.class);
		home.findViewById(R.id.btnSettings).performClick();
		return next(home, SettingsActivity.class);
	}

	/** Opens the screen behind a row of the settings screen. */
	protected static <T extends Activity> T fromSettings(int row, Class<T> type) {
		return settingsRow(row, type).get();
	}

	/** Opens the screen behind a row of the settings screen and returns its controller. */
	protected static <T extends Activity> ActivityController<T> settingsRow(int row, Class<T> type) {
		SettingsActivity settings = openSettings();
		settings.findViewById(row).performClick();
		return nextController(settings, type);
	}

	/** A free trial of the feature ("wifi_transfer", "auto_sync"), its start time stored as now. */
	protected static void startTrial(String feature) {
		AppSettings.getInstance(RuntimeEnvironment.getApplication()).preferences.edit()
				.putLong(feature + "_start_time_for_free", System.currentTimeMillis()).commit();
	}

	/** A Google account in the sign-in stand-in's store, as left by an earlier sign-in. */
	protected static void storeGoogleAccount() {
		RuntimeEnvironment.getApplication().getSharedPreferences("google_sign_in", 0).edit()
				.putString("email", "ann@example.com").putString("display_name", "Ann")
				.putLong("expiration", System.currentTimeMillis() / 1000 + 3600)
				.putString("scopes", "email profile https://www.googleapis.com/auth/drive.file").commit();
	}

	protected static void setWifi(Context context, boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}
}
