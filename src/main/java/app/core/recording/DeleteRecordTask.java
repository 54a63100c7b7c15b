package app.core.recording;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.contract.RecycleBinView;
import app.core.data.database.DatabaseHolder;

/**
 * Removes one recording from the cache, the database and storage, in that order, then notifies the
 * view.
 */
public class DeleteRecordTask implements Runnable {
    public final int position;
    public final RecordingsPresenter presenter;
    public final String path;

    public DeleteRecordTask(RecordingsPresenter recordingsPresenter, int i, String str) {
        this.presenter = recordingsPresenter;
        this.position = i;
        this.path = str;
    }

    public void run() {
        this.presenter.model.removeCached(this.position);
        DatabaseHolder databaseHolder = this.presenter.model;
        int i = this.position;
        if (!databaseHolder.recordDao.isOpen()) {
            databaseHolder.recordDao.open();
        }
        // The position is passed to delete as the row id.
        databaseHolder.recordDao.delete(i);
        this.presenter.storage.removeFile(this.path);
        // The view is told on the main thread, and only if still attached.
        VRApplication.handler.post(new Runnable() {
            public void run() {
                RecycleBinView recycleBinView = DeleteRecordTask.this.presenter.view;
                if (recycleBinView != null) {
                    recycleBinView.onItemRemoved(DeleteRecordTask.this.position);
                }
            }
        });
    }
}
