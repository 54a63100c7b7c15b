/*
 * Keeps each tag item's selected flag in step with a tag picker, which SaveRecordClickListener
 * reads when saving. The list must hold TagsModel objects, and every position must be within
 * range; otherwise get or the cast throws.
 */
package app.audio.ui;

import app.tags.TagSelectionCallback;
import app.license.TagsModel;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

import java.util.List;

public class RecordSelectionListener implements TagSelectionCallback {
    private final List items;
    private final HomePageRecordActivity activity;

    public RecordSelectionListener(HomePageRecordActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onTagSelected(int position) {
        ((TagsModel) (this.items.get(position))).selected = true;
    }


    @Override
    public void onTagDeselected(int position) {
        ((TagsModel) (this.items.get(position))).selected = false;
    }
}
