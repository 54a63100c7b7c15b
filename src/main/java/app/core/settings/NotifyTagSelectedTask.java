/*
 * Tells the owner's view, if there is one, that the tag at index was deleted. It changes no data
 * and calls the view directly instead of posting through a handler.
 */
package app.core.settings;

public class NotifyTagSelectedTask implements Runnable {
    public final int index;
    public final RecordListPresenter owner;

    public NotifyTagSelectedTask(RecordListPresenter recordListPresenter, int i) {
        this.owner = recordListPresenter;
        this.index = i;
    }

    public void run() {
        TagsListView tagsListView = this.owner.view;
        if (tagsListView != null) {
            tagsListView.onTagDeleted(this.index);
        }
    }
}
