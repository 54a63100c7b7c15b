package app.audio.data.db;

import android.content.Context;

/**
 * Made once by the service locator (instance) and handed to the repository, which needs nothing
 * from it.
 */
public class FileDataSource {
	public static FileDataSource instance;

	public FileDataSource(Context context) {
	}
}
