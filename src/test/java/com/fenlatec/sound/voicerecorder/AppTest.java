package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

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
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the app from the splash screen as on a later run and returns the screen it opens. */
	protected static <T extends Activity> T launch(Class<T> type) {
		AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
				.preferences.edit().putBoolean("user_first_time", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idle(1600);
		return next(splash, type);
	}
}
