package e.a.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small helpers the app's code calls under this name.
 */
public class a {

	public static void v(SharedPreferences preferences, String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	/** Writes into the default preferences, the store AppSettings reads. */
	public static void x(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}
}
