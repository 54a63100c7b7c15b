/*
 * Shows the tag list for SettingsTagsActivity, one row per TagsModel with its name and usage
 * count. A tap on the more icon opens a TagOptionsSheet for that tag. A tap on the name stores its
 * id as the active tag preference and closes the activity. Pressing the arrange handle starts a
 * drag through the activity's ItemTouchHelper. The listener interfaces have no methods, so the
 * adapter casts them to the activity's MoreListener and SelectListener types to reach the
 * activity.
 */
package app.core.settings;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsTagsActivity;

import app.core.contract.DragHost;
import app.audio.core.prefs.AppSettings;
import app.recorder.TagsSelectionCallback;
import app.util.PrefUtils;
import app.license.TagsModel;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TagsSelectionCallback.TagsHost {
    public DragHost host;
    public TagArrangeListener arrangeListener;
    public TagMoreListener moreListener;
    public TagSelectListener selectListener;
    /**
     * Starts empty and is filled by callers. Click handlers read it at the position captured at
     * bind time, so they check that position against its size first.
     */
    public List<TagsModel> tags = new ArrayList();

    /**
     * These interfaces declare no methods; only the concrete activity types behind them are used.
     */
    public interface TagArrangeListener {
    }

    public interface TagMoreListener {
    }

    public interface TagSelectListener {
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrangeButton;
        public ImageView moreButton;
        public TextView nameView;

        public TagViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.textViewTagName);
            this.moreButton = (ImageView) view.findViewById(R.id.imageViewMore);
            this.arrangeButton = (ImageView) view.findViewById(R.id.imageViewArrange);
        }
    }

    public TagsAdapter(DragHost dragHost) {
        this.host = dragHost;
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_list_item, viewGroup, false));
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        final TagViewHolder tagViewHolder = (TagViewHolder) holder;
        // Example: a tag named Work with a usage count of 3 reads Work (3).
        tagViewHolder.nameView.setText(this.tags.get(i).name + " (" + this.tags.get(i).usageCount + ")");
        tagViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TagsAdapter tagsAdapter = TagsAdapter.this;
                // The tap needs both a listener and a position that is still inside the list; if
                // either is missing, it does nothing.
                if (tagsAdapter.moreListener != null && tagsAdapter.tags.size() > i) {
                    TagsAdapter adapter = TagsAdapter.this;
                    SettingsTagsActivity.MoreListener tagMoreListener = (SettingsTagsActivity.MoreListener) adapter.moreListener;
                    TagsModel tagsModel = adapter.tags.get(i);
                    SettingsTagsActivity settingsTagsActivity = tagMoreListener.activity;
                    if (settingsTagsActivity != null) {
                        // The activity itself serves as the sheet's MenuActionListener, and the
                        // sheet is shown under the fragment tag "tag".
                        new TagOptionsSheet(tagsModel, settingsTagsActivity).show(settingsTagsActivity.getSupportFragmentManager(), "tag");
                    } else {
                        throw null;
                    }
                }
            }
        });
        tagViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TagsAdapter tagsAdapter = TagsAdapter.this;
                if (tagsAdapter.selectListener != null && tagsAdapter.tags.size() > i) {
                    TagsAdapter adapter = TagsAdapter.this;
                    SettingsTagsActivity.SelectListener tagSelectListener = (SettingsTagsActivity.SelectListener) adapter.selectListener;
                    TagsModel tagsModel = adapter.tags.get(i);
                    TagsState tagsState = tagSelectListener.activity.presenter;
                    int tagId = tagsModel.id;
                    // The presenter behind TagsState is cast to RecordListPresenter to reach its
                    // settings preferences.
                    AppSettings appSettings = (AppSettings) ((RecordListPresenter) tagsState).settings;
                    // Selecting a tag consists only of writing pref_active_tag_id and finishing
                    // the activity; no listener is told here.
                    PrefUtils.putInt(appSettings.preferences, "pref_active_tag_id", tagId);
                    tagSelectListener.activity.finish();
                }
            }
        });
        tagViewHolder.arrangeButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN, so the drag starts as soon as the handle is touched.
                if (motionEvent.getAction() == 0) {
                    DragHost dragHost = TagsAdapter.this.host;
                    RecyclerView.ViewHolder viewHolder = tagViewHolder;
                    ItemTouchHelper touchHelper = ((SettingsTagsActivity) dragHost).itemTouchHelper;
                    touchHelper.startDrag(viewHolder);
                }
                // Returning false leaves the touch unconsumed, so other handlers still receive it.
                return false;
            }
        });
    }
}
