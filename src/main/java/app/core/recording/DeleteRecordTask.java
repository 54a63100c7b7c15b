/*
 * Deletes one recording in the background: it drops the record from the model's cache, deletes its
 * database row, removes its file through the presenter's storage, then posts a callback with the
 * removed id through VRApplication.handler. The view is read inside the posted runnable, so if it
 * is null by then, no callback is made.
 */
package app.core.recording;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.contract.RecycleBinView;
import app.core.data.database.DatabaseHolder;

public class DeleteRecordTask implements Runnable {
    public final int recordId;
    public final RecordingsPresenter presenter;
    public final String path;

    public DeleteRecordTask(RecordingsPresenter recordingsPresenter, int recordId, String path) {
        this.presenter = recordingsPresenter;
        this.recordId = recordId;
        this.path = path;
    }

    public void run() {
        this.presenter.model.removeCached(this.recordId);
        DatabaseHolder databaseHolder = this.presenter.model;
        // The DAO is opened only when it is closed; an open DAO is reused as it is.
        if (!databaseHolder.recordDao.isOpen()) {
            databaseHolder.recordDao.open();
        }
        databaseHolder.recordDao.delete(this.recordId);
        this.presenter.storage.removeFile(this.path);
        VRApplication.handler.post(new Runnable() {
            public void run() {
                RecycleBinView recycleBinView = DeleteRecordTask.this.presenter.view;
                if (recycleBinView != null) {
                    recycleBinView.onItemRemoved(DeleteRecordTask.this.recordId);
                }
            }
        });
    }
}
