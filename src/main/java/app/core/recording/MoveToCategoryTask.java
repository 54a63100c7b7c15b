package app.core.recording;

import java.util.ArrayList;

/**
 * Moves one recording into the given categories (tags): afterwards it carries exactly those.
 */
public class MoveToCategoryTask implements Runnable {
    public final RecordsPresenter presenter;
    public final long recordId;
    public final ArrayList<Integer> tagIds;

    public MoveToCategoryTask(RecordsPresenter presenter, long recordId, ArrayList<Integer> tagIds) {
        this.presenter = presenter;
        this.recordId = recordId;
        this.tagIds = tagIds;
    }

    @Override
    public void run() {
        presenter.repository.replaceTags((int) recordId, tagIds);
    }
}
