package com.fenlatec.sound.voicerecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/**
 * Starts the app from the launcher activity, as the README's start command does, and prints each
 * screen it reaches. -Druns=N starts it N times (a first run, then later runs); -Dclicks=a,b,...
 * then taps the views with those ids, in order, on the screen reached, following each screen
 * they open. A tap reaches a view of the screen, else of the dialog or sheet shown last, else an
 * item of the popup menu shown last. The microphone is granted and hears a tone in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			long played;

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(size * 1000L / 44100);
				} catch (InterruptedException e) {
					return 0;
				}
				for (int i = 0; i < size; i++, played++) {
					buffer[offset + i] = (short) (8000 * Math.sin(played * 2 * Math.PI * 440 / 44100));
				}
				return size;
			}
		});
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
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (view == null && dialog != null && dialog.isShowing()) {
				view = dialog.findViewById(id);
			}
			PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
			boolean item = view == null && menu != null && menu.getMenu().findItem(id) != null;
			System.out.println("tap " + name + (view == null && !item ? ": not on this screen" : ""));
			if (item) {
				menu.getMenu().performIdentifierAction(id, 0);
			} else if (view != null) {
				view.performClick();
			} else {
				break;
			}
			screen = follow(screen);
			System.out.println("reached " + screen.getClass().getSimpleName());
		}
	}

	/**
	 * Lets pending work run for two seconds, on the main looper and in the background, then opens
	 * each activity the screen started, until none is left.
	 */
	private static Activity follow(Activity screen) {
		while (true) {
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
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
