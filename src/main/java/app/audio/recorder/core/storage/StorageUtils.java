package app.audio.recorder.core.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

	/**
	 * The primary storage root first, then the root of each other mounted volume (an SD card),
	 * each ending with "/", e.g. {"/storage/emulated/0/", "/storage/ABCD-1234/"}. A volume root is
	 * the app's files dir on it up to "/Android/".
	 */
	public static String[] getStoragePaths(Context context) {
		List<String> paths = new ArrayList<>();
		paths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
		for (File dir : context.getExternalFilesDirs(null)) {
			// an unmounted volume gives null
			if (dir == null) {
				continue;
			}
			String path = dir.getAbsolutePath();
			int index = path.indexOf("/Android/");
			String root = (index >= 0 ? path.substring(0, index) : path) + "/";
			if (!paths.contains(root)) {
				paths.add(root);
			}
		}
		return paths.toArray(new String[0]);
	}
}
