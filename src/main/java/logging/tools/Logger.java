package logging.tools;

import timber.log.Timber;

public class Logger {

	/** Debug log line. */
	public static void log(String message) {
		Timber.d(message);
	}
}
