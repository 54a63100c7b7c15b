/*
 * Loads every recording row, deletes the rows whose audio file is gone from disk, wraps the rest
 * as RecycleBinItem entries and hands them to the presenter's view. The database work and file
 * checks run inside run() itself; only the view calls are posted through VRApplication.handler.
 * RecordingsPresenter.attachView posts this task to its ioExecutor.
 */
package app.core.recording;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.data.database.DatabaseHolder;
import app.voice.audio.core.data.db.Recording;
import app.core.recyclebin.RecycleBinItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class LoadRecordsTask implements Runnable {
    public final RecordingsPresenter presenter;

    public LoadRecordsTask(RecordingsPresenter recordingsPresenter) {
        this.presenter = recordingsPresenter;
    }

    public void run() {
        DatabaseHolder databaseHolder = this.presenter.model;
        if (!databaseHolder.recordDao.isOpen()) {
            databaseHolder.recordDao.open();
        }
        ArrayList<Recording> records = databaseHolder.recordDao.getAll();
        // The open check is repeated before the deletes below, so they do not rely on getAll
        // leaving the DAO open.
        if (!databaseHolder.recordDao.isOpen()) {
            databaseHolder.recordDao.open();
        }
        // Entries whose audio file no longer exists are removed from the database
        ArrayList existing = new ArrayList();
        for (int i = 0; i < records.size(); i++) {
            // Example: of three rows where only the second file is missing, the second row is
            // deleted, and the first and third go on to the view in their getAll order.
            if (!new File(records.get(i).path).exists()) {
                databaseHolder.recordDao.delete(records.get(i).id);
            } else {
                existing.add(records.get(i));
            }
        }
        final ArrayList items = new ArrayList();
        Iterator it = existing.iterator();
        while (it.hasNext()) {
            Recording recording = (Recording) it.next();
            // Every item is built with false as its last argument.
            items.add(new RecycleBinItem(recording.id, recording.name, recording.createdAt, recording.path, recording.duration, false));
        }
        VRApplication.handler.post(new Runnable() {
            public void run() {
                // The view is read when the posted runnable runs, not when loading began, so a
                // view cleared in the meantime is skipped.
                if (LoadRecordsTask.this.presenter.view != null) {
                    // An empty list shows the empty state; onLoadFinish is called only when there
                    // are items.
                    if (items.isEmpty()) {
                        LoadRecordsTask.this.presenter.view.showEmptyView();
                    } else {
                        LoadRecordsTask.this.presenter.view.showRecords(items);
                        LoadRecordsTask.this.presenter.view.onLoadFinish();
                    }
                }
            }
        });
    }
}
