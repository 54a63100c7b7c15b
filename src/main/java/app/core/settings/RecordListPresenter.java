/*
 * Loads every tag together with a count of its records away from the calling thread and hands the
 * list to the attached view. attachView must come first: refreshList does nothing while view is
 * null, and detachView clears it so a result arriving later is dropped. Work runs on executor,
 * results return through VRApplication.handler, and the view field is read on both sides.
 */
package app.core.settings;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.audio.core.AudioCallback;
import app.audio.core.TaskThread;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.core.data.database.DatabaseHolder;
import app.core.data.database.RecordingDatabase;
import app.license.TagsModel;

import java.util.List;

public class RecordListPresenter implements TagsState {
    public DatabaseHolder repository;
    public final RecordingDatabase database;
    public final SettingsSource settings;
    public final TaskThread executor;
    public TagsListView view;

    public RecordListPresenter(DatabaseHolder databaseHolder, TaskThread taskThread, SettingsSource settingsSource) {
        this.repository = databaseHolder;
        this.database = databaseHolder.database;
        this.executor = taskThread;
        this.settings = settingsSource;
    }

    public void attachView(AudioCallback audioCallback) {
        // The callback must also be a TagsListView or the cast throws ClassCastException;
        // attaching starts a refresh at once.
        this.view = (TagsListView) audioCallback;
        refreshList();
    }

    /**
     * Both clearView and detachView just set view to null and do nothing when no view is attached.
     */
    public void clearView() {
        if (this.view != null) {
            this.view = null;
        }
    }

    public void detachView() {
        if (this.view != null) {
            clearView();
        }
    }

    public void refreshList() {
        AudioCallback audioCallback = this.view;
        if (audioCallback != null) {
            // onPrepared runs on the calling thread before the work is queued; onCompleted follows
            // later only if the view is still attached.
            audioCallback.onPrepared();
            this.executor.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    final List<TagsModel> allTags = RecordListPresenter.this.repository.getAllTags();
                    // Count the records carrying each tag
                    for (int i = 0; i < allTags.size(); i++) {
                        // n tags mean n calls to getTagItems, each with the current storage path;
                        // a tag on 3 records gets usageCount 3.
                        allTags.get(i).usageCount = RecordListPresenter.this.repository.getTagItems(((AppSettings) RecordListPresenter.this.settings).getStoragePath(), allTags.get(i).id).size();
                    }
                    VRApplication.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            TagsListView tagsListView = RecordListPresenter.this.view;
                            // The view may have been detached while the tags loaded, so it is read
                            // again here and the list is dropped when it is null.
                            if (tagsListView != null) {
                                tagsListView.showTags(allTags);
                                RecordListPresenter.this.view.onCompleted();
                            }
                        }
                    });
                }
            });
        }
    }
}
