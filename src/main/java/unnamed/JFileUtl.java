package unnamed;

import android.os.Environment;

import java.io.File;

public class JFileUtl {

	/** Root of the internal (primary shared) storage; recordings go to its "VoiceRecorderAs" folder by default. */
	public static File getAudioFile() {
		return Environment.getExternalStorageDirectory();
	}
}
