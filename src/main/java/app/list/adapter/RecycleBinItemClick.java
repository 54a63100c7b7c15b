/*
 * Handles a tap on a recycle bin row. When `activity.configChanging` is false, it opens the item
 * at the holder's current adapter position. When the flag is true, it toggles selection of the
 * item at the position captured when the listener was built. Both paths read `adapter.items` and
 * call handlers cast to RecycleBinActivity's classes.
 */
package app.list.adapter;

import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity.RecycleBinOpenHandler;
import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity.RecycleBinSelectionHandler;

public class RecycleBinItemClick implements View.OnClickListener
{
    public final RecordListAdapter adapter;
    public final RecordListAdapter.RecycleBinHolder holder;
    public final int position;

    public RecycleBinItemClick(RecordListAdapter adapter, int position, RecordListAdapter.RecycleBinHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The activity flag acts as the selection-mode switch: false means a tap opens the item.
        if (!adapter.activity.configChanging) {
            // The holder has no position (-1) while the list waits to be laid out again.
            int findPostion = holder.getAdapterPosition();
            if (adapter.openListener != null && findPostion >= 0 && adapter.items.size() > findPostion) {
                ((RecycleBinOpenHandler) adapter.openListener).open(adapter.items.get(findPostion));
            }
        } else {
            // Uses the position captured at construction rather than the holder's current one, and
            // checks only that it is inside the list.
            if (adapter.selectionListener != null && adapter.items.size() > position) {
                if (adapter.items.get(position).selected) {
                    ((RecycleBinSelectionHandler) adapter.selectionListener).deselect(adapter.items.get(position).id);
                } else {
                    ((RecycleBinSelectionHandler) adapter.selectionListener).select(adapter.items.get(position).id);
                }
            }
        }
    }
}
