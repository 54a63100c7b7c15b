/*
 * Drives the splash screen under Robolectric to check which screen each launch opens, that every
 * launch adds one to "launch_count" in the "apprater" preferences, and that the rating flag turns
 * on once enough launches and days have passed. launch() is the shared step: it builds the splash,
 * runs the main looper forward, and returns the intent the splash started. Launches in one test
 * build on each other, so a later call sees the counter and setup state that earlier ones left.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.Activity.InitialSetupActivity;
import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.audio.core.prefs.AppSettings;

/** The launch counter, the rating flag, billing and the first and later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	/**
	 * Starts the splash, lets its delayed work run, and returns the intent of the screen it
	 * opened.
	 */
	private Intent launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the paused main looper 1600 ms ahead so tasks the splash posted with a delay of up
		// to that long run before the checks below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertTrue(splash.isFinishing());
		// The shadow hands back the next recorded start and removes it from its queue; with no
		// start recorded it is null and callers fail on getComponent.
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunOpensSetupThenHomeAndLaterRunsOpenHome() {
		Context context = RuntimeEnvironment.getApplication();
		Intent first = launch();
		assertEquals(InitialSetupActivity.class.getName(), first.getComponent().getClassName());
		SharedPreferences rater = context.getSharedPreferences("apprater", 0);
		// The counter reads as 0 when absent, so a single launch leaves it at 1.
		assertEquals(1, rater.getLong("launch_count", 0));
		assertFalse(AppSettings.getInstance(context).isSubscribed());

		// Passing the splash's intent gives the setup screen whatever extras the splash put on it.
		InitialSetupActivity setup = Robolectric.buildActivity(InitialSetupActivity.class, first).setup().get();
		setup.findViewById(R.id.btnContinue).performClick();
		assertEquals(HomePageRecordActivity.class.getName(),
				shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

		// After setup is continued, a new launch skips setup, so the finished setup must have been
		// stored.
		Intent later = launch();
		assertEquals(HomePageRecordActivity.class.getName(), later.getComponent().getClassName());
		assertEquals(2, rater.getLong("launch_count", 0));
	}

	@Test
	public void ratingIsFlaggedAfterFiveLaunchesAndThreeDays() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences rater = context.getSharedPreferences("apprater", 0);
		// Seeds 3 earlier launches and a first launch 4 days ago (4 × 86,400,000 = 345,600,000 ms
		// back); the next launch brings the count to 4 and leaves the flag off, and the one after
		// brings it to 5 and sets it.
		rater.edit().putLong("launch_count", 3)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000).commit();
		launch();
		assertFalse(AppSettings.getInstance(context).preferences.getBoolean("sho_rating_dialog", false));
		launch();
		assertTrue(AppSettings.getInstance(context).preferences.getBoolean("sho_rating_dialog", false));
	}
}
