package app.core.recording;

import app.license.TagsModel;

import java.util.ArrayList;

/**
 * Fills the given list with all tags in their list order, for the move-to-category dialog.
 */
public class LoadTagsTask implements Runnable {
    public final RecordsPresenter presenter;
    public final ArrayList<TagsModel> tags;
    /** The recording the dialog is for; the records list passes 0 (none). */
    public final long recordId;

    public LoadTagsTask(RecordsPresenter presenter, ArrayList<TagsModel> tags, long recordId) {
        this.presenter = presenter;
        this.tags = tags;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        tags.addAll(presenter.repository.getAllTags());
    }
}
