/*
 * Shows the recycle bin's rows in a RecyclerView and keeps them in step with search and selection.
 * allItems holds every trashed item and items holds the rows on screen. RecordFilter rebuilds
 * items from allItems, so a removal has to touch both lists. Selection is the selected flag on
 * each RecycleBinItem, not adapter state. Clicks go to helper listener objects that get the
 * adapter and the position the row was bound at.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity;
import com.fenlatec.sound.voicerecorder.R;

import app.audio.core.util.FormatUtils;
import app.core.recyclebin.RecycleBinItem;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter of the recycle bin. `items` are the rows shown (the search result), `allItems` every
 * deleted recording; both hold the same item objects, so a selection shows in both.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecycleBinHolder>
{
    public final RecycleBinActivity activity;
    public final List<RecycleBinItem> items = new ArrayList<>();
    public final List<RecycleBinItem> allItems = new ArrayList<>();
    public RecycleBinSelectionListener selectionListener;
    public RecycleBinOpenListener openListener;

    public RecordListAdapter(RecycleBinActivity activity)
    {
        this.activity = activity;
    }

    public interface RecycleBinSelectionListener
    {
        void onItemSelected(long key);

        void onItemDeselected(long key);
    }

    public interface RecycleBinOpenListener
    {
        void onItemOpen(RecycleBinItem item);
    }

    public class RecycleBinHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText, infoText;
        public ImageView checkedIcon, moreButton;

        public RecycleBinHolder(View itemView)
        {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtRecycleBinName);
            infoText = itemView.findViewById(R.id.txtRecycleBinInfo);
            checkedIcon = itemView.findViewById(R.id.imgRecycleBinChecked);
            moreButton = itemView.findViewById(R.id.imgRecycleBinMore);
        }
    }

    @Override
    public RecycleBinHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new RecycleBinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecycleBinHolder holder, int position)
    {
        RecycleBinItem item = items.get(position);
        // Shows the name without the trash suffix, so "Record 1.wav.del" appears as "Record
        // 1.wav".
        holder.nameText.setText(AppUtils.originalName(item.name));
        // duration is in microseconds
        holder.infoText.setText(FormatUtils.formatDuration(item.duration / 1000L) + "  " + FormatUtils.formatDate(item.created));
        // GONE rather than INVISIBLE, so an unselected row leaves no gap for the icon.
        holder.checkedIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // The listeners are made anew on each bind with this position, because recycled holders
        // move between positions.
        holder.itemView.setOnClickListener(new RecycleBinItemClick(this, position, holder));
        holder.itemView.setOnLongClickListener(new RecycleBinLongClick(this, position));
        holder.moreButton.setOnClickListener(new RecycleBinToggleClick(this, position, holder));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /** Takes the recording with this id off the list, restored or deleted for good. */
    public void removeItem(int id)
    {
        // Both lists share the item objects, but an item removed only from items would come back
        // on the next search.
        remove(items, id);
        remove(allItems, id);
        // rebinds every row, as the click listeners hold the positions they were bound at
        notifyDataSetChanged();
    }

    private static void remove(List<RecycleBinItem> list, int id)
    {
        Iterator<RecycleBinItem> it = list.iterator();
        while (it.hasNext()) {
            // Iterator.remove avoids a ConcurrentModificationException and removes every item with
            // this id, duplicates included.
            if (it.next().id == id) {
                it.remove();
            }
        }
    }

    public void clearSelection()
    {
        // Goes over allItems so that selected rows hidden by the current search are cleared as
        // well.
        for (RecycleBinItem item : allItems) {
            item.selected = false;
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount()
    {
        return getSelectedItems().size();
    }

    public List<RecycleBinItem> getSelectedItems()
    {
        List<RecycleBinItem> selected = new ArrayList<>();
        // Reads items only, so selected rows hidden by a search are not counted or returned.
        for (RecycleBinItem item : items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** Shows the recordings whose name contains the text, in any case. */
    public class RecordFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Both sides are lowercased with the default locale for a case-insensitive match. An
            // empty text matches every item, so clearing the search brings back the full list.
            String text = constraint.toString().toLowerCase();
            List<RecycleBinItem> found = new ArrayList<>();
            // Filter runs this on a worker thread. It only reads allItems and builds a new list,
            // and items is changed later in publishResults on the UI thread.
            for (RecycleBinItem item : allItems) {
                if (AppUtils.originalName(item.name).toLowerCase().contains(text)) {
                    found.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // items is final, so its contents are replaced in place instead of the list being
            // swapped.
            items.clear();
            items.addAll((List<RecycleBinItem>) results.values);
            notifyDataSetChanged();
        }
    }
}
