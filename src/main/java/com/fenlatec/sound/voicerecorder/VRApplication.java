package com.fenlatec.sound.voicerecorder;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.audio.core.ServiceLocator;
import timber.log.Timber;

/**
 * The application: holds the service locator, the main-thread handler and the recording flag
 * that every screen reads statically.
 */
public class VRApplication extends Application {
	public static ServiceLocator serviceLocator;
	public static Handler handler;
	/** Set while a recording runs; the settings screens lock their recording options then. */
	public static volatile boolean isRecording = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Timber.plant(new Timber.DebugTree());
		handler = new Handler(Looper.getMainLooper());
		serviceLocator = new ServiceLocator(getApplicationContext());
	}

	/**
	 * Number of waveform bars: one per dp of the screen width.
	 */
	public static int getWaveformSize() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return (int) (metrics.widthPixels / metrics.density);
	}

	public static void logEvent(String event, String key, String value) {
		Timber.d("%s: %s = %s", event, key, value);
	}
}
