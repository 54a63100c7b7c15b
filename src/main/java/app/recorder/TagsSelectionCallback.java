package app.recorder;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.setting_screen.SettingsTagsActivity;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.core.settings.RecordListPresenter;
import app.core.settings.SaveTagsTask;
import app.core.settings.TagsAdapter;
import app.license.TagsModel;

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

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // once a tag has been moved, refresh the adapter and save the new order
        if (viewHolder instanceof TagsAdapter.TagViewHolder) {
            TagsAdapter.TagViewHolder tagViewHolder = (TagsAdapter.TagViewHolder) viewHolder;
            TagsAdapter adapter = (TagsAdapter) host;
            // The adapter state is reset even when no arrange listener is set. Only the save step
            // is skipped.
            adapter.state.reset();

            if (adapter.arrangeListener != null) {
                List<TagsModel> tags = adapter.tags;
                // arrangeListener must be a SettingsTagsActivity.TagsArrangeListener whose
                // activity holds a RecordListPresenter.
                SettingsTagsActivity.TagsArrangeListener activity = (SettingsTagsActivity.TagsArrangeListener) adapter.arrangeListener;
                RecordListPresenter presenter = (RecordListPresenter) activity.activity.presenter;
                // Loading is shown before the save is queued on the presenter's executor.
                presenter.view.showLoading();
                presenter.executor.post(new SaveTagsTask(presenter, tags));
            }
        }
    }
}
