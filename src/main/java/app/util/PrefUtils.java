package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small helpers for writing single preference values.
 */
public class PrefUtils {

	/** Writes the value in the background (apply). */
	public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	/** Writes the value at once (commit), so it is on disk when this returns. */
	public static void putBooleanNow(SharedPreferences preferences, String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/** Writes into the default preferences, the store AppSettings reads. */
	public static void putDefaultBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static void putInt(SharedPreferences preferences, String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}
}
