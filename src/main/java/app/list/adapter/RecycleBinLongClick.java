/*
 * Handles a long press on a recycle bin row. The first long press turns on the activity's
 * `configChanging` flag, which puts the row clicks into selection mode, and selects the item at
 * the captured position.
 */
package app.list.adapter;

import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity.RecycleBinSelectionHandler;

public class RecycleBinLongClick implements View.OnLongClickListener
{
    public final RecordListAdapter adapter;
    public final int position;

    public RecycleBinLongClick(RecordListAdapter recyclerView, int position)
    {
        this.adapter = recyclerView;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // Once the flag is on, further long presses do nothing.
        if (!adapter.activity.configChanging) {
            adapter.activity.configChanging = true;
            if (adapter.selectionListener != null && adapter.items.size() > position) {
                ((RecycleBinSelectionHandler) adapter.selectionListener).select(adapter.items.get(position).id);
            }
        }
        // Always consumes the press, so the row's click listener does not also run.
        return true;
    }
}
