/*
 * Inserts a new tag with the given name and order through the repository's tag DAO. It then posts
 * the inserted tag to the owner's view, followed by onCompleted.
 */
package app.core.settings;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.data.database.DatabaseHolder;
import app.license.TagsModel;

public class AddTagTask implements Runnable {
    public final RecordListPresenter owner;
    public final int order;
    public final String name;

    public AddTagTask(RecordListPresenter recordListPresenter, String name, int order) {
        this.owner = recordListPresenter;
        this.name = name;
        this.order = order;
    }

    public void run() {
        DatabaseHolder databaseHolder = this.owner.repository;
        // The id -1 marks a row that is not yet stored; the view is given the model that insert
        // returns, not this one.
        TagsModel tagsModel = new TagsModel(-1, this.name, this.order);
        if (!databaseHolder.tagDao.isOpen()) {
            databaseHolder.tagDao.open();
        }
        final TagsModel addTag = (TagsModel) databaseHolder.tagDao.insert(tagsModel);
        VRApplication.handler.post(new Runnable() {
            public void run() {
                TagsListView tagsListView = AddTagTask.this.owner.view;
                // onCompleted follows onTagInserted only when a view is present.
                if (tagsListView != null) {
                    tagsListView.onTagInserted(addTag);
                    AddTagTask.this.owner.view.onCompleted();
                }
            }
        });
    }
}
