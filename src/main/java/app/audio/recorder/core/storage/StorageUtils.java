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
		File[] dirs = context.getExternalFilesDirs(null);
		// the first is on the primary storage, added above
		for (int i = 1; i < dirs.length; i++) {
			File dir = dirs[i];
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
