package app.list.adapter;

import android.widget.Filter;

import app.audio.core.model.CategoryItem;

import java.util.ArrayList;

public class RecordsFilter extends Filter
{
    public final RecordsAdapter adapter;

    public RecordsFilter(RecordsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Runs on a worker thread and leaves `records` alone. An empty constraint gives the full list
     * by sharing `allRecords` itself. Otherwise names are matched as case-insensitive substrings.
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String textString = constraint.toString();
        FilterResults filterResults = new FilterResults();
        if (textString.isEmpty()) {
            filterResults.values = adapter.allRecords;
        } else {
            ArrayList<CategoryItem> filteredList = new ArrayList<>();
            for (CategoryItem record : adapter.allRecords) {
                if (record.name.toLowerCase().contains(textString.toLowerCase())) {
                    filteredList.add(record);
                }
            }
            filterResults.values = filteredList;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The list is swapped on the UI thread, where the list reads it.
        adapter.records = (ArrayList<CategoryItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
