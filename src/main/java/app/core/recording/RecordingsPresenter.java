/*
 * Holds the executors, audio storage, database holder and current view that the recording tasks in
 * this package read directly from its public fields. Attaching a view starts a load on the I/O
 * executor. The view field may be null, and the tasks check it before calling it.
 */
package app.core.recording;

import app.audio.core.TaskThread;
import app.core.contract.RecycleBinPresenter;
import app.core.contract.RecycleBinView;
import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;

public class RecordingsPresenter implements RecycleBinPresenter {
    public final TaskThread ioExecutor;
    public final DatabaseHolder model;
    public RecycleBinView view;
    public final TaskThread uiExecutor;
    public final AudioStorage storage;

    public RecordingsPresenter(TaskThread ioExecutor, TaskThread uiExecutor, AudioStorage audioStorage, DatabaseHolder databaseHolder) {
        this.ioExecutor = ioExecutor;
        this.uiExecutor = uiExecutor;
        this.storage = audioStorage;
        this.model = databaseHolder;
    }

    public void attachView(RecycleBinView recycleBinView) {
        // The view is set before loading is posted, so LoadRecordsTask can reach it.
        this.view = recycleBinView;
        this.ioExecutor.post(new LoadRecordsTask(this));
    }
}
