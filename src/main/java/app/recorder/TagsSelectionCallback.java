package app.recorder;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.setting_screen.SettingsTagsActivity;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.core.settings.RecordListPresenter;
import app.core.settings.SaveTagsTask;
import app.core.settings.TagsAdapter;
import app.license.TagsModel;

import java.util.Collections;
import java.util.List;

/**
 * Callback for the tag list. It reacts only to tag view holders and saves their order.
 */
public class TagsSelectionCallback extends ItemTouchHelper.Callback {

    public interface TagsHost {};

    public final TagsHost host;

    /**
     * host is later cast to TagsAdapter, so any other TagsHost throws ClassCastException.
     */
    public TagsSelectionCallback(TagsHost host) {
        this.host = host;
    }

    /**
     * Rows move up and down; nothing is swiped away.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * Moves the dragged tag in the adapter's list as it passes another row.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        TagsAdapter adapter = (TagsAdapter) host;
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(adapter.tags, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // once a tag has been moved, refresh the adapter and save the new order
        if (viewHolder instanceof TagsAdapter.TagViewHolder) {
            TagsAdapter.TagViewHolder tagViewHolder = (TagsAdapter.TagViewHolder) viewHolder;
            TagsAdapter adapter = (TagsAdapter) host;
            // The adapter is refreshed even when no arrange listener is set. Only the save step
            // is skipped.
            adapter.notifyDataSetChanged();

            if (adapter.arrangeListener != null) {
                List<TagsModel> tags = adapter.tags;
                // arrangeListener must be a SettingsTagsActivity.TagsArrangeListener whose
                // activity holds a RecordListPresenter.
                SettingsTagsActivity.TagsArrangeListener activity = (SettingsTagsActivity.TagsArrangeListener) adapter.arrangeListener;
                RecordListPresenter presenter = (RecordListPresenter) activity.activity.presenter;
                // Loading is shown before the save is queued on the presenter's executor.
                presenter.view.onPrepared();
                presenter.executor.post(new SaveTagsTask(presenter, tags));
            }
        }
    }
}
