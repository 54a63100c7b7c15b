/*
 * Drives the recordings list: a RecyclerView adapter that shows `records`, a list of CategoryItem
 * rows whose viewType picks either a full recording row (1) or a blank placeholder (2, 3, or the
 * footer 4). Binding a type-1 row fills its texts and sets its look from `selectedPosition` and
 * the item's `selected` flag. It also attaches click listeners that forward to the listener
 * fields, cast to the list activity's handler classes. At click time, the activity's
 * `inSelectionMode` flag decides whether a tap toggles selection or plays and opens options.
 * Filtering reads `allRecords` and replaces `records`, and the selection helpers change item flags
 * and then notify the list.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity.RecordsActionHandler;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity.RecordsMoreHandler;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity.RecordsPauseHandler;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity.RecordsPlayHandler;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity.RecordsSelectionHandler;
import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import app.dialog.RecordingOptionsDialog;
import app.audio.core.model.CategoryItem;
import app.audio.core.util.FormatUtils;

import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable 
{

    /**
     * Typed as empty marker interfaces; every call site casts them to the matching
     * RecordsListActivity handler class, so an object of any other class assigned here throws
     * ClassCastException on the first click. A null listener makes the related clicks do nothing.
     */
    public SelectionListener selectionListener;
    public MoreListener moreListener;
    public PlayListener playListener;
    public PauseListener pauseListener;
    public RecordActionListener actionListener;

    /**
     * Supplies resources for colors and drawables, and its `inSelectionMode` flag is read and set
     * by the row listeners to choose between selecting and playing.
     */
    public RecordsListActivity activity;

    /**
     * Adapter position of the expanded (highlighted) row, or -1 when none; long press only enters
     * selection mode while this is -1.
     */
    public int selectedPosition = -1;

    /**
     * Only affects the expanded row: when true it shows the pause icon instead of the play icon.
     */
    public boolean selectionMode = false;
    /**
     * Full source list for filtering; RecordsFilter reads it on a worker thread and never changes
     * it.
     */
    public List<CategoryItem> allRecords = new ArrayList<>();
    /**
     * The list actually shown; counts, view types, bindings and every position in this class index
     * into it, and a filter run replaces it with a new list.
     */
    public List<CategoryItem> records = new ArrayList<>();

    public RecordsAdapter(RecordsListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        return records.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    /**
     * Caches every child view of the inflated list_item layout once, so binding does no view
     * lookups.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView checkedIcon;
        public LinearLayout parentLayout;
        public LinearLayout normalLayout;
        public TextView nameText;
        public TextView descriptionText;
        public TextView dateText;
        public TextView timeText;
        public TextView sizeText;

        public ImageView moreButton;
        public ImageView syncIcon;
        public ImageView playIcon;
        public ImageView pauseIcon;

        public LinearLayout expandLayout;
        public ImageView deleteButton;
        public ImageView shareButton;
        public ImageView editButton;
        public ImageView moreExpandButton;
        public RelativeLayout moreLayout;

        public LinearLayout normalPlayArea;

        public RecordViewHolder(View itemView)
        {
            super(itemView);
            checkedIcon = itemView.findViewById(R.id.imageViewChecked);
            parentLayout = itemView.findViewById(R.id.parent);
            normalLayout = itemView.findViewById(R.id.normalView);
            nameText = itemView.findViewById(R.id.list_item_name);
            descriptionText = itemView.findViewById(R.id.list_item_description);
            dateText = itemView.findViewById(R.id.textViewDate);
            timeText = itemView.findViewById(R.id.list_item_time);
            sizeText = itemView.findViewById(R.id.list_item_size);
            moreButton = itemView.findViewById(R.id.list_item_more);
            syncIcon = itemView.findViewById(R.id.imageViewSync);
            playIcon = itemView.findViewById(R.id.imageViewPlay);
            pauseIcon = itemView.findViewById(R.id.imageViewPause);
            expandLayout = itemView.findViewById(R.id.expandView);
            deleteButton = itemView.findViewById(R.id.list_item_delete);
            shareButton = itemView.findViewById(R.id.list_item_share);
            editButton = itemView.findViewById(R.id.list_item_edit);
            moreExpandButton = itemView.findViewById(R.id.list_item_more_expand);
            moreLayout = itemView.findViewById(R.id.list_item_more_recycler);
            normalPlayArea = itemView.findViewById(R.id.normalViewPlayArea);
        }
    }

    /**
     * Wraps the blank views built for placeholder view types 2, 3 and 4; nothing is bound to them.
     */
    public class PlainHolder extends RecyclerView.ViewHolder
    {
        public View itemView;

        public PlainHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // view types: 2 = empty layout, 4 = footer, 3 = empty text, anything else = record
        if (viewType == 2)
        {
            Context context = parent.getContext();
            LinearLayout option = new LinearLayout(context);
            return (new PlainHolder(option));
        } else if (viewType == 4)
        {
            Context context = parent.getContext();
            View option = new View(context);
            // The footer is an empty view as tall as the panel_height dimension, leaving space
            // under the last record.
            int layoutHeight = (int) parent.getContext().getResources().getDimension(R.dimen.panel_height);
            option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
            return (new PlainHolder(option));
        }  else if (viewType == 3)
        {
            Context context = parent.getContext();
            TextView option = new TextView(context);
            return (new PlainHolder(option));
        }
        View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each item carries its own view type, so the footer and placeholders sit in the same list
        // as records and onCreateViewHolder picks the holder from this value.
        return records.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        // Only holders whose view type is 1 get content and listeners. Placeholder types keep their
        // blank views.
        if (holder.getItemViewType() == 1) {
            // The cast holds because type 1 falls through to the default branch of
            // onCreateViewHolder, which builds a RecordViewHolder.
            RecordViewHolder h = (RecordViewHolder) holder;
            // This position is captured at bind time. Selection toggles and the size guards in the
            // listeners below use it, while play, delete, share, edit and options read
            // holder.getAdapterPosition() again when clicked.
            final int index = h.getLayoutPosition();
            h.nameText.setText(records.get(index).name);
            h.descriptionText.setText(records.get(index).description);
            h.dateText.setText(FormatUtils.formatDate(records.get(index).timestamp));
            h.timeText.setText(FormatUtils.formatTime(records.get(index).timestamp));
            // Size is read from the file on disk at every bind; File.length() gives 0 for a
            // missing file, so such a row shows a zero size.
            h.sizeText.setText(AppUtils.formatFileSize(new File(records.get(index).path).length()));

            // Expanded row: primary-colored name, action bar shown, more and sync icons hidden,
            // bordered background. For example, with selectedPosition 3 only the row at position 3
            // takes this branch.
            if (holder.getAdapterPosition() == selectedPosition) {
                h.normalLayout.setBackgroundResource(R.color.select_item_bg_color);
                h.nameText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                h.moreButton.setVisibility(View.INVISIBLE);
                h.syncIcon.setVisibility(View.INVISIBLE);
                if (this.selectionMode) {
                    h.playIcon.setVisibility(View.GONE);
                    h.pauseIcon.setVisibility(View.VISIBLE);
                } else {
                    h.playIcon.setVisibility(View.VISIBLE);
                    h.pauseIcon.setVisibility(View.GONE);
                }
                h.expandLayout.setVisibility(View.VISIBLE);
                h.parentLayout.setBackground(activity.getResources().getDrawable(R.drawable.shape_border));
            } else {
                h.normalLayout.setBackgroundResource(android.R.color.white);
                h.nameText.setTextColor(activity.getResources().getColor(R.color.text_primary_dark));
                h.moreButton.setVisibility(View.VISIBLE);
                h.playIcon.setVisibility(View.VISIBLE);
                h.pauseIcon.setVisibility(View.GONE);
                h.expandLayout.setVisibility(View.GONE);
                h.parentLayout.setBackground(null);
                // syncStatus 1 shows the sync icon; any other value hides it.
                if (records.get(pos).syncStatus == 1) {
                    h.syncIcon.setVisibility(View.VISIBLE);
                } else {
                    h.syncIcon.setVisibility(View.GONE);
                }

                // Checked rows swap the play icon for the check mark and get a tinted background;
                // this only applies to rows that are not expanded.
                if (records.get(pos).selected) {
                    h.playIcon.setVisibility(View.GONE);
                    h.checkedIcon.setVisibility(View.VISIBLE);
                    h.normalLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent_10));
                } else {
                    h.checkedIcon.setVisibility(View.GONE);
                    h.playIcon.setVisibility(View.VISIBLE);
                    h.normalLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
                }
            }
            // Outside selection mode this opens the options dialog for the row's current item. In
            // selection mode it toggles that item's selection through the selection handler, keyed
            // by id.
            h.moreLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Logged on every tap, before the mode check.
                    VRApplication.logEvent("OpenRecordingLisMoreEvent", "isOpenRecordingLisMoreClick", "OpenRecordingLisMoreClicked");
                    if (!activity.inSelectionMode)
                    {
                        if (moreListener != null && records.size() > index)
                        {
                            int findPostion = holder.getAdapterPosition();
                            CategoryItem record = records.get(findPostion);
                            // the options dialog is shown on the activity that owns the listener
                            RecordsListActivity listActivity = ((RecordsMoreHandler) moreListener).activity;
                            new RecordingOptionsDialog(record, false, listActivity).show(listActivity.getSupportFragmentManager(), "tag");
                        }
                    } else if (selectionListener != null && records.size() > index)
                    {
                        if (records.get(index).selected) {
                            ((RecordsSelectionHandler) selectionListener).deselect(records.get(index).id);
                        } else {
                            ((RecordsSelectionHandler) selectionListener).select(records.get(index).id);
                        }
                    }
                }
            });

            // Delete, share, edit and expand-more all pass the tapped item plus the button's view
            // id to the action handler, which uses the id to tell the actions apart.
            h.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VRApplication.logEvent("RecordingLisDeleteRecordEvent", "isRecordingLisDeleteRecordClick", "RecordingLisDeleteRecordClicked");
                    if (actionListener != null && records.size() > index)
                    {
                        int findPostion = holder.getAdapterPosition();
                        ((RecordsActionHandler) actionListener).onAction(records.get(findPostion), R.id.list_item_delete);
                    }
                }
            });
            h.shareButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VRApplication.logEvent("RecordingListShareRecordEvent", "isRecordingListShareRecordClick", "RecordingListShareRecordClicked");
                    if (actionListener != null && records.size() > index)
                    {
                        int findPostion = holder.getAdapterPosition();
                        ((RecordsActionHandler) actionListener).onAction(records.get(findPostion), R.id.list_item_share);
                    }
                }
            });
            h.editButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    VRApplication.logEvent("RecordingListEditRecordEvent", "isRecordingListEditRecordClick", "RecordingListEditRecordClicked");
                    if (actionListener != null && records.size() > index)
                    {
                        int findPostion = holder.getAdapterPosition();

                        ((RecordsActionHandler) actionListener).onAction(records.get(findPostion), R.id.list_item_edit);
                    }
                }
            });
            // Unlike the other action buttons, this one logs no event.
            h.moreExpandButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (actionListener != null && records.size() > index)
                    {
                        int findPostion = holder.getAdapterPosition();

                        ((RecordsActionHandler) actionListener).onAction(records.get(findPostion), R.id.list_item_more_expand);
                    }
                }
            });

            // In selection mode a tap on the row body toggles the item's selection. Otherwise it
            // starts playback, passing the view, id, file path and current position to the play
            // handler.
            h.normalPlayArea.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (activity.inSelectionMode)
                    {
                        if (selectionListener != null && records.size() > index)
                        {
                            if (records.get(index).selected) {
                                ((RecordsSelectionHandler) selectionListener).deselect(records.get(index).id);
                            } else {
                                ((RecordsSelectionHandler) selectionListener).select(records.get(index).id);
                            }
                        }
                    } else {
                        if (playListener != null && records.size() > index) {
                            int findPostion = holder.getAdapterPosition();
                            ((RecordsPlayHandler) playListener).play(v, records.get(findPostion).id, records.get(findPostion).path, findPostion);
                        }
                    }
                }
            });

            // Long press enters selection mode only when no row is expanded and the mode is not
            // already on. It sets the activity flag first, so later taps toggle instead of play,
            // and then selects this item.
            h.normalPlayArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (selectedPosition == -1 && !activity.inSelectionMode) {
                        activity.inSelectionMode = true;
                        if (selectionListener != null && records.size() > index) {
                            ((RecordsSelectionHandler) selectionListener).select(records.get(index).id);
                        }
                    }
                    // Returning true consumes the long press, so the click listener on the same
                    // area does not also fire and start playback.
                    return true;
                }
            });

            // The play icon does nothing in selection mode, so taps there cannot start playback
            // while items are being picked.
            h.playIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!activity.inSelectionMode) {
                        if (playListener != null && records.size() > index) {
                            int findPostion = holder.getAdapterPosition();
                            ((RecordsPlayHandler) playListener).play(v, records.get(findPostion).id, records.get(findPostion).path, findPostion);
                        }
                    }
                }
            });

            // Pausing goes straight to the activity held by the pause handler; the item's id and
            // path are read but not passed on.
            h.pauseIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!activity.inSelectionMode) {
                        if (pauseListener != null && records.size() > index) {
                            int findPostion = holder.getAdapterPosition();
                            long id = records.get(findPostion).id;
                            String path = records.get(findPostion).path;
                            ((RecordsPauseHandler) pauseListener).activity.pausePlayback();
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebinds both the old and the new row so only one row shows the expanded look. For example,
     * moving from 3 to 5 calls notifyItemChanged(3), which collapses row 3, then
     * notifyItemChanged(5), which expands row 5.
     */
    public void setSelectedPosition(int position)
    {
        int lastPosition = selectedPosition;
        selectedPosition = position;

        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    public void addFooter()
    {
        // Adds at most one footer: it is appended only when no type-4 item exists yet.
        if (findFooterPosition() == -1) {
            // view type 4 marks the footer
            CategoryItem categoryItem = new CategoryItem(-1L, 4, "FOOTER", "", "", 0L, 0L, 0L, "", false, null, -1);
            // The footer goes into `records` only, so a later filter run builds its list from
            // `allRecords` and drops the footer unless the two fields point to the same list, as
            // after an empty filter.
            records.add(categoryItem);
            int footerPos = records.size() - 1;
            notifyItemInserted(footerPos);
        }
    }

    /**
     * Scans from the end because addFooter appends the footer last; returns -1 when there is none.
     */
    public final int findFooterPosition()
    {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).viewType == 4) {
                return i;
            }
        }
        return -1;
    }

    public int findPositionById(long id)
    {
        // Negative ids return -1 at once, so the footer's id of -1 never matches a lookup.
        if (id >= 0) {
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).id == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Collects every flagged item in display order, whatever its view type; an empty list means
     * nothing is selected.
     */
    public List<CategoryItem> getSelectedRecords()
    {
        List<CategoryItem> selectedRecords = new ArrayList<>();

        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).selected) {
                selectedRecords.add(records.get(i));
            }
        }
        return selectedRecords;
    }

    /**
     * Only type-1 record rows get flagged, so the footer and placeholders never count as selected.
     * notifyDataSetChanged then rebinds all rows to show the check marks.
     */
    public void selectAll()
    {
        for (int i = 0; i < records.size(); i++) {
            if (!records.get(i).selected && records.get(i).viewType == 1) {
                records.get(i).selected = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every item and rebinds all rows so no check marks remain.
     */
    public void clearSelection()
    {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).selected) {
                records.get(i).selected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts flagged items in `records` only, so items hidden by the current filter are not
     * counted.
     */
    public int getSelectedCount()
    {
        int selectedCount = 0;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).selected) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    // Marker interfaces; the list activity's handlers are cast to their own types when called.
    public interface PlayListener
    {
    }

    public interface PauseListener
    {
    }

    public interface SelectionListener
    {
    }

    public interface MoreListener
    {
    }

    public interface RecordActionListener
    {
    }

    @Override
    public Filter getFilter()
    {
        // A new filter is built on each call and bound to this adapter. It reads `allRecords` and
        // then swaps in the result as `records`.
        return new RecordsFilter(this);
    }
}
