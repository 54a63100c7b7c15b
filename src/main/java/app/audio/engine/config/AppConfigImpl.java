package app.audio.engine.config;

import android.content.Context;

/**
 * The one AppConfig; the service locator sets the context before it reads the holder.
 */
public class AppConfigImpl implements AppConfig {
	public static Context context;

	public static class Holder {
		public static final AppConfig instance = new AppConfigImpl();
	}
}
