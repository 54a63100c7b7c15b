package app.core.recording;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.contract.RecycleBinView;
import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;
import app.util.AppUtils;
import app.voice.audio.core.data.db.Recording;

import java.io.File;

/**
 * Clears the renaming flag for a recording, moves the recording's file and writes the result back
 * to the cache.
 */
public class RenameRecordTask implements Runnable {
    public final int recordId;
    public final RecordingsPresenter presenter;

    public RenameRecordTask(RecordingsPresenter recordingsPresenter, int recordId) {
        this.presenter = recordingsPresenter;
        this.recordId = recordId;
    }

    public void run() {
        // The renaming flag is cleared before any database work.
        this.presenter.model.setRenaming(this.recordId, false);
        DatabaseHolder databaseHolder = this.presenter.model;
        if (!databaseHolder.recordDao.isOpen()) {
            databaseHolder.recordDao.open();
        }
        Recording recording = databaseHolder.recordDao.get(this.recordId);
        AudioStorage audioStorage = databaseHolder.storage;
        String trashedPath = recording.path;
        if (audioStorage == null) {
            // throw null raises a NullPointerException when the holder has no storage.
            throw null;
        }
        // Move the file to its new location; if the move fails the record is left without a path
        String newPath = AppUtils.originalName(trashedPath);
        recording.path = AppUtils.moveFile(new File(trashedPath), new File(newPath)) ? newPath : null;
        databaseHolder.updateCache(recording);
        databaseHolder.recordDao.delete(this.recordId);
        // The view is told on the main thread, and only if still attached.
        VRApplication.handler.post(new Runnable() {
            public void run() {
                RecycleBinView recycleBinView = RenameRecordTask.this.presenter.view;
                if (recycleBinView != null) {
                    recycleBinView.removeItemAt(RenameRecordTask.this.recordId);
                }
            }
        });
    }
}
