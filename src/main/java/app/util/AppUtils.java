package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;

import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.io.CopyListener;
import app.voice.audio.core.codec.Decoder;

/**
 * File, dialog and text helpers of the app.
 *
 * Recycle bin naming: a recording sent to the trash moves from {@code <dir>/<name>} to
 * {@code <dir>/.trash/<name>.del}, e.g. ".../VoiceRecorderAs/Record 1.wav" becomes
 * ".../VoiceRecorderAs/.trash/Record 1.wav.del". originalName undoes it: it strips a trailing ".del" and
 * drops the last "/.trash" directory segment, so it gives the original name for a bare file
 * name and the original path for a full path.
 *
 * File names: namingFormat/namingFormatIndex name the naming formats 0 "record" (counter), 1 "date" (date and time),
 * 2 "timestamp" (counter and date and time); fileDateTime gives the date-time part in the pattern
 * "yyyy-MM-dd_HH-mm-ss".
 *
 * Cloud: initDropboxClient/dropboxClient are the app's Dropbox client factory.
 */
public class AppUtils {

	/** The Dropbox client, once initDropboxClient made it. */
	public static DbxClientV2 dropboxClient;

	/** Makes the Dropbox client for the access token, unless there is one already. */
	public static void initDropboxClient(String accessToken) {
		if (dropboxClient == null) {
			dropboxClient = new DbxClientV2(accessToken);
		}
	}

	/**
	 * Asks before an action: the title, the message, OK runs onConfirm and Cancel just closes the
	 * dialog.
	 */
	public static void showConfirmDialog(Context context, int titleRes, String message, DialogInterface.OnClickListener onConfirm) {
		new AlertDialog.Builder(context)
				.setTitle(titleRes)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, onConfirm)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Duration of an audio file in microseconds, or -1 when it cannot be measured. The media
	 * retriever is asked first; when it has no answer, the app's Decoder measures the file (a WAV
	 * file by itself, any other format through the FFmpeg wrapper).
	 */
	public static long getDurationMicros(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (millis != null) {
				return Long.parseLong(millis) * 1000;
			}
		} catch (Exception e) {
			// not readable by the retriever, decode it below
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
		long[] duration = {-1};
		try {
			new Decoder().decode(file, (samples, micros) -> duration[0] = micros, 1);
		} catch (IOException e) {
			// missing, or no audio that can be decoded
		}
		return duration[0];
	}

	/** The original name or path of a trashed file (see the recycle bin naming above). */
	public static String originalName(String trashed) {
		String original = trashed;
		if (original.endsWith(".del")) {
			original = original.substring(0, original.length() - ".del".length());
		}
		int index = original.lastIndexOf("/.trash/");
		if (index >= 0) {
			original = original.substring(0, index) + original.substring(index + "/.trash".length());
		}
		return original;
	}

	/** Moves (renames) a file; true when it worked. */
	public static boolean moveFile(File from, File to) {
		return from.renameTo(to);
	}

	/** The file name inside dir, creating dir when it is missing. */
	public static File fileInDir(File dir, String name) {
		dir.mkdirs();
		return new File(dir, name);
	}

	/** Copies in to out through buffer and returns the number of bytes copied. */
	public static long copy(InputStream in, OutputStream out, byte[] buffer, CopyListener listener) throws IOException {
		long total = 0;
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			total += count;
		}
		out.flush();
		return total;
	}

	public static boolean deleteFile(File file) {
		return file.delete();
	}

	/** Naming format for an index: 0 "record", 1 "date", 2 "timestamp". */
	public static String namingFormat(int index) {
		switch (index) {
			case 1:
				return "date";
			case 2:
				return "timestamp";
			default:
				return "record";
		}
	}

	/** Index of a naming format, the inverse of namingFormat; an unknown format gives 0. */
	public static int namingFormatIndex(String format) {
		if ("date".equalsIgnoreCase(format)) {
			return 1;
		}
		if ("timestamp".equalsIgnoreCase(format)) {
			return 2;
		}
		return 0;
	}

	/** The current date and time as used in file names, e.g. "2024-03-05_14-07-31". */
	public static String fileDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
	}

	/** dp to pixels on the device's display. */
	public static float dpToPx(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	/** A file size for people: 512 gives "512 B", 1536 gives "1.5 KB", 10485760 gives "10.0 MB". */
	public static String formatFileSize(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		double size = bytes / 1024.0;
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f %s", size, units[unit]);
	}

	/** The folder at path, created when it is missing. */
	public static File folder(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}
}
