package app.core.recording;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.contract.RecycleBinView;
import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;
import app.util.AppUtils;
import app.voice.audio.core.data.db.Recording;

import java.io.File;

/**
 * Clears the renaming flag for a position, moves the recording's file and writes the result back
 * to the cache.
 */
public class RenameRecordTask implements Runnable {
    public final int position;
    public final RecordingsPresenter presenter;

    public RenameRecordTask(RecordingsPresenter recordingsPresenter, int i) {
        this.presenter = recordingsPresenter;
        this.position = i;
    }

    public void run() {
        // The renaming flag is cleared before any database work.
        this.presenter.model.setRenaming(this.position, false);
        DatabaseHolder databaseHolder = this.presenter.model;
        int i = this.position;
        if (!databaseHolder.recordDao.isOpen()) {
            databaseHolder.recordDao.open();
        }
        Recording recording = (Recording) databaseHolder.recordDao.get(i);
        AudioStorage audioStorage = databaseHolder.storage;
        String str = recording.path;
        if (audioStorage == null) {
            // throw null raises a NullPointerException when the holder has no storage.
            throw null;
        }
        // Move the file to its new location; if the move fails the record is left without a path
        String newPath = AppUtils.originalName(str);
        recording.path = AppUtils.moveFile(new File(str), new File(newPath)) ? newPath : null;
        databaseHolder.updateCache(recording);
        databaseHolder.recordDao.delete(i);
        // The view is told on the main thread, and only if still attached.
        VRApplication.handler.post(new Runnable() {
            public void run() {
                RecycleBinView recycleBinView = RenameRecordTask.this.presenter.view;
                if (recycleBinView != null) {
                    recycleBinView.removeItemAt(RenameRecordTask.this.position);
                }
            }
        });
    }
}
