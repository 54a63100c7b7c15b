package app.format;

import java.util.Locale;

/**
 * Text for a position or length within a recording, used by the editor. Unlike
 * app.audio.core.util.FormatUtils.formatTime, the argument is elapsed time, not a time of day.
 */
public class FormatUtils {

	/**
	 * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; the part second is dropped, so 12700
	 * gives "00:12". The text is only shown, never parsed back.
	 */
	public static String formatTime(long millis) {
		long seconds = millis / 1000;
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		long secs = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}
}
