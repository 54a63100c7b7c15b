package app.core.recording;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.audio.contract.RecordsContract;
import app.audio.core.AudioCallback;
import app.audio.core.TaskThread;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.core.audio.AudioSample;
import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;
import app.core.player.AudioPlayer;
import app.core.player.listener.PlaybackListener;
import app.voice.audio.core.data.db.Recording;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Presenter of the records list. The list is loaded on the loading thread in the stored sort
 * order into recordList; the view (audioCallback) hears onPrepared when loading starts,
 * onCompleted when recordList is new, and onStateChanged with the player's state.
 */
public class RecordsPresenter implements RecordsContract, PlaybackListener {
    public final DatabaseHolder repository;
    public final AudioStorage storage;
    public final AppSettings settings;
    public final AudioPlayer player;
    public final TaskThread loadingThread;
    /** Runs the list's changes to tags at once, in the order they are given. */
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable task) {
            task.run();
        }
    };
    public RecordList recordList = new RecordList(new ArrayList<Recording>());
    public AudioCallback audioCallback;

    public RecordsPresenter(DatabaseHolder repository, AudioStorage storage, SettingsSource settings, AudioPlayer player,
                            TaskThread loadingThread) {
        this.repository = repository;
        this.storage = storage;
        this.settings = (AppSettings) settings;
        this.player = player;
        this.loadingThread = loadingThread;
    }

    public void attachView(AudioCallback view) {
        audioCallback = view;
        player.addListener(this);
        reload();
    }

    public void detachView() {
        player.removeListener(this);
        audioCallback = null;
    }

    /** Loads the recordings anew in the stored sort order. */
    public void reload() {
        if (audioCallback != null) {
            audioCallback.onPrepared();
        }
        final int sortOrder = settings.getSortOrder();
        loadingThread.post(new Runnable() {
            @Override
            public void run() {
                final List<Recording> records = repository.database.getRecords(sortOrder, 0);
                VRApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recordList = new RecordList(records);
                        if (audioCallback != null) {
                            audioCallback.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /** The list changed, e.g. a converted file was added: loads it anew. */
    public void refresh() {
        reload();
    }

    /** Stores the sort order (1-10, see RecordingDatabase.getRecords) and loads the list in it. */
    public void sortBy(int sortOrder) {
        settings.setSortOrder(sortOrder);
        reload();
    }

    /**
     * Renames the recording's file in its folder, keeping its extension. False when a file of
     * that name exists or the file cannot be renamed.
     */
    public boolean rename(int id, String newName) {
        Recording recording = repository.findById(id);
        File file = new File(recording.path);
        int dot = file.getName().lastIndexOf('.');
        File renamed = new File(file.getParentFile(), newName + (dot >= 0 ? file.getName().substring(dot) : ""));
        if (renamed.exists() || !AppUtils.moveFile(file, renamed)) {
            return false;
        }
        recording.name = renamed.getName();
        recording.path = renamed.getAbsolutePath();
        repository.store(recording);
        reload();
        return true;
    }

    /**
     * Deletes the recording: into the recycle bin when the trash is on, else for good. False when
     * its file cannot be moved to the bin.
     */
    public boolean delete(int id) {
        Recording recording = repository.findById(id);
        if (recording.path.equals(player.path)) {
            player.stop();
        }
        if (settings.isTrashEnabled()) {
            String trashed = storage.moveToTrash(recording.path);
            if (trashed == null) {
                return false;
            }
            recording.path = trashed;
            repository.recordDao.insert(recording);
            repository.removeCached(id);
        } else {
            repository.removeCached(id);
            storage.removeFile(recording.path);
        }
        reload();
        return true;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onTrackChanged(AudioSample audioSample) {
    }

    @Override
    public void onProgress(long millis) {
    }

    @Override
    public void onSeek(long millis) {
    }

    @Override
    public void onPlaying() {
        if (audioCallback != null) {
            audioCallback.onStateChanged(AudioPlayer.STATE_PLAYING);
        }
    }

    @Override
    public void onPaused() {
        if (audioCallback != null) {
            audioCallback.onStateChanged(AudioPlayer.STATE_PAUSED);
        }
    }

    @Override
    public void onStopped() {
        if (audioCallback != null) {
            audioCallback.onStateChanged(AudioPlayer.STATE_STOPPED);
        }
    }

    /** The loaded recordings, in list order. */
    public static class RecordList {
        public final List<Recording> records;

        public RecordList(List<Recording> records) {
            this.records = records;
        }

        public Recording getRecord(int position) {
            return records.get(position);
        }
    }
}
