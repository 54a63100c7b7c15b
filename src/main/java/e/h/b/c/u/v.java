package e.h.b.c.u;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.io.CopyListener;
import e.h.c.a.b.HttpTransport;

/**
 * File, dialog and text helpers of the app, called under this name.
 *
 * Recycle bin naming: a recording sent to the trash moves from {@code <dir>/<name>} to
 * {@code <dir>/.trash/<name>.del}, e.g. ".../VoiceRecorderAs/Record 1.wav" becomes
 * ".../VoiceRecorderAs/.trash/Record 1.wav.del". w1 undoes it: it strips a trailing ".del" and
 * drops the last "/.trash" directory segment, so it gives the original name for a bare file
 * name and the original path for a full path.
 *
 * File names: r1/c1 name the naming formats 0 "record" (counter), 1 "date" (date and time),
 * 2 "timestamp" (counter and date and time); d0 gives the date-time part in the pattern
 * "yyyy-MM-dd_HH-mm-ss".
 *
 * Cloud: G0/a_5 are the app's Dropbox client factory; d1 gives the HTTP transport for Drive.
 */
public class v {

	/** The Dropbox client, once G0 made it. */
	public static e.e.b.f0.a a_5;

	/** Makes the Dropbox client for the access token, unless there is one already. */
	public static void G0(String accessToken) {
		if (a_5 == null) {
			a_5 = new e.e.b.f0.a(accessToken);
		}
	}

	/** AndroidHttp.newCompatibleTransport(). */
	public static HttpTransport d1() {
		return new HttpTransport();
	}

	/**
	 * Asks before an action: the title, the message, OK runs onConfirm and Cancel just closes the
	 * dialog.
	 */
	public static void M1(Context context, int titleRes, String message, DialogInterface.OnClickListener onConfirm) {
		new AlertDialog.Builder(context)
				.setTitle(titleRes)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, onConfirm)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Duration of an audio file in microseconds, or -1 when it cannot be measured. The media
	 * retriever is asked first; when it has no answer, a WAV file's header gives the length of its
	 * data at its byte rate.
	 */
	public static long u1(File file) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getAbsolutePath());
			String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (millis != null) {
				return Long.parseLong(millis) * 1000;
			}
		} catch (Exception e) {
			// not readable by the retriever, try the header below
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
		return wavDuration(file);
	}

	/** Microseconds of PCM in a RIFF/WAVE file ("data" size / "fmt " byte rate), -1 if it is none. */
	private static long wavDuration(File file) {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			byte[] header = new byte[12];
			in.readFully(header);
			if (!new String(header, 0, 4, "US-ASCII").equals("RIFF") || !new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
				return -1;
			}
			long byteRate = 0;
			byte[] chunk = new byte[8];
			while (in.getFilePointer() + 8 <= in.length()) {
				in.readFully(chunk);
				String id = new String(chunk, 0, 4, "US-ASCII");
				long size = littleEndian(chunk, 4);
				long start = in.getFilePointer();
				if (id.equals("fmt ")) {
					byte[] format = new byte[12];
					in.readFully(format);
					byteRate = littleEndian(format, 8);
				} else if (id.equals("data")) {
					// a header whose sizes were never filled in counts to the end of the file
					long available = in.length() - start;
					if (size == 0 || size > available) {
						size = available;
					}
					return byteRate > 0 ? size * 1000000L / byteRate : -1;
				}
				// chunks are padded to an even length
				in.seek(start + size + (size & 1));
			}
		} catch (IOException e) {
			// missing or too short
		}
		return -1;
	}

	private static long littleEndian(byte[] bytes, int offset) {
		return (bytes[offset] & 0xFFL) | (bytes[offset + 1] & 0xFFL) << 8 | (bytes[offset + 2] & 0xFFL) << 16 | (bytes[offset + 3] & 0xFFL) << 24;
	}

	/** The original name or path of a trashed file (see the recycle bin naming above). */
	public static String w1(String trashed) {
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
	public static boolean x1(File from, File to) {
		return from.renameTo(to);
	}

	/** The file name inside dir, creating dir when it is missing. */
	public static File K(File dir, String name) {
		dir.mkdirs();
		return new File(dir, name);
	}

	/** Copies in to out through buffer and returns the number of bytes copied. */
	public static long G(InputStream in, OutputStream out, byte[] buffer, CopyListener listener) throws IOException {
		long total = 0;
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			total += count;
		}
		out.flush();
		return total;
	}

	public static boolean M(File file) {
		return file.delete();
	}

	/** Naming format for an index: 0 "record", 1 "date", 2 "timestamp". */
	public static String r1(int index) {
		switch (index) {
			case 1:
				return "date";
			case 2:
				return "timestamp";
			default:
				return "record";
		}
	}

	/** Index of a naming format, the inverse of r1; an unknown format gives 0. */
	public static int c1(String format) {
		if ("date".equalsIgnoreCase(format)) {
			return 1;
		}
		if ("timestamp".equalsIgnoreCase(format)) {
			return 2;
		}
		return 0;
	}

	/** The current date and time as used in file names, e.g. "2024-03-05_14-07-31". */
	public static String d0() {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
	}

	/** dp to pixels on the device's display. */
	public static float R(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	/** A file size for people: 512 gives "512 B", 1536 gives "1.5 KB", 10485760 gives "10.0 MB". */
	public static String c0(long bytes) {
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
	public static File f0(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}
}
