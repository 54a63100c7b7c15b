package com.fenlatec.sound.voicerecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app from the launcher activity, as the README's start command does, and prints each
 * screen it reaches. -Druns=N starts it N times (a first run, then later runs); -Dclicks=a,b,...
 * then taps the views with those ids, in order, on the screen reached, following each screen
 * they open.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		int runs = Integer.getInteger("runs", 1);
		Activity screen = null;
		for (int run = 1; run <= runs; run++) {
			screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
			System.out.println("run " + run + ": reached " + screen.getClass().getSimpleName());
		}
		String clicks = System.getProperty("clicks", "");
		for (String name : clicks.split(",")) {
			if (name.isEmpty()) continue;
			int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
			View view = screen.findViewById(id);
			System.out.println("tap " + name + (view == null ? ": not on this screen" : ""));
			if (view == null) break;
			view.performClick();
			screen = follow(screen);
			System.out.println("reached " + screen.getClass().getSimpleName());
		}
	}

	/** Lets pending work run, then opens each activity the screen started, until none is left. */
	private static Activity follow(Activity screen) {
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) return screen;
			try {
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
