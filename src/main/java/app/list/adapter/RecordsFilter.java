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
     * An empty constraint restores the full list by sharing `allRecords` itself. Otherwise names
     * are matched as case-insensitive substrings.
     */
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String textString = constraint.toString();
        if (textString.isEmpty()) {
            adapter.records = adapter.allRecords;
        } else {
            ArrayList<CategoryItem> filteredList = new ArrayList<>();
            for (CategoryItem record : adapter.allRecords) {
                if (record.name.toLowerCase().contains(textString.toLowerCase())) {
                    filteredList.add(record);
                }
            }
            adapter.records = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.records;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Assigns the same list that `performFiltering` already stored, so `records` ends up
        // holding the filtered result either way.
        adapter.records = (ArrayList<CategoryItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
