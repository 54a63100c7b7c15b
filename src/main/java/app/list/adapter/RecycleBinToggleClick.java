package app.list.adapter;

import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity.RecycleBinOpenHandler;
import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity.RecycleBinSelectionHandler;

/**
 * Recycle bin row click. While `activity.configChanging` is true it toggles the checked state of
 * the item bound at `position`. Otherwise it opens the item at the holder's current position. Both
 * index `items`.
 */
public class RecycleBinToggleClick implements View.OnClickListener
{
    public final RecordListAdapter adapter;

    public final RecordListAdapter.RecycleBinHolder holder;
    public final int position;

    public RecycleBinToggleClick(RecordListAdapter adapter, int position, RecordListAdapter.RecycleBinHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.configChanging) {
            if (adapter.selectionListener != null && adapter.items.size() > position) {
                if (adapter.items.get(position).selected) {
                    ((RecycleBinSelectionHandler) adapter.selectionListener).deselect(adapter.items.get(position).id);
                } else {
                    ((RecycleBinSelectionHandler) adapter.selectionListener).select(adapter.items.get(position).id);
                }
            }
        } else {
            // The holder has no position (-1) while the list waits to be laid out again.
            int findPostion = holder.getAdapterPosition();
            if (adapter.openListener != null && findPostion >= 0 && adapter.items.size() > findPostion) {
                ((RecycleBinOpenHandler) adapter.openListener).open(adapter.items.get(findPostion));
            }
        }
    }
}
