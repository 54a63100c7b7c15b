package app.audio.data.db;

import android.content.Context;

import app.voice.audio.core.data.db.Recording;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Recordings the repository has read or written, by id, and the ids whose files are being moved.
 */
public class RecordingCache {
	public static volatile RecordingCache instance;

	private final Map<Integer, Recording> recordings = new HashMap<>();
	private final Set<Integer> renaming = new HashSet<>();

	public static RecordingCache getInstance(Context context) {
		if (instance == null) {
			synchronized (RecordingCache.class) {
				if (instance == null) {
					instance = new RecordingCache();
				}
			}
		}
		return instance;
	}

	/** The cached recording, or null when there is none or its file is being moved. */
	public synchronized Recording get(int id) {
		return renaming.contains(id) ? null : recordings.get(id);
	}

	public synchronized void put(Recording recording) {
		recordings.put(recording.id, recording);
	}

	public synchronized void remove(int id) {
		recordings.remove(id);
		renaming.remove(id);
	}

	public synchronized void setRenaming(int id, boolean moving) {
		if (moving) {
			renaming.add(id);
		} else {
			renaming.remove(id);
		}
	}
}
