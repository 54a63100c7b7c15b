package app.audio.core.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text for dates, times of day and durations shown in the lists and dialogs.
 */
public class FormatUtils {

	/** Date and time of day together, e.g. "05 Mar 2024, 14:07". */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());

	/** The date of an epoch-ms timestamp, e.g. "05 Mar 2024". */
	public static String formatDate(long timestamp) {
		return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(timestamp));
	}

	/** The time of day of an epoch-ms timestamp, e.g. "14:07". */
	public static String formatTime(long timestamp) {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp));
	}

	/** A length in milliseconds: 65000 gives "01:05", 3725000 gives "1:02:05". */
	public static String formatDuration(long millis) {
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
