/*
 * Handles the save button of the move-to-category dialog. It reads which tags the user marked and
 * queues one move task per chosen record on the presenter's executor. It then leaves selection
 * mode, reloads the list and closes the dialog. The tags list is the same instance whose selected
 * flags TagSelectionListener flips as the user taps the cloud, so the flags read here reflect
 * those taps.
 */
package app.audio.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.R;

import app.audio.core.AudioCallback;
import app.core.recording.MoveToCategoryTask;
import app.core.recording.RecordsPresenter;
import app.license.TagsModel;

import java.util.ArrayList;
import java.util.List;

public class MoveCategorySaveListener implements View.OnClickListener {

  public final RecordsListActivity recordsActivity;
  public final List<TagsModel> tags;
  public final List<app.audio.core.model.CategoryItem> records;
  public final AlertDialog dialog;

  public MoveCategorySaveListener(
      RecordsListActivity activity, List<TagsModel> tags, List<app.audio.core.model.CategoryItem> records, AlertDialog dialog) {
    recordsActivity = activity;
    this.tags = tags;
    this.records = records;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    ArrayList<Integer> ids = new ArrayList<>();

    // Collects the ids of tags whose selected flag is set, in list order; e.g. tags A (id 3,
    // selected), B (id 7) and C (id 9, selected) give [3, 9].
    for (int i = 0; i < tags.size(); i++) {
      if (tags.get(i).selected) {
        ids.add(tags.get(i).id);
      }
    }

    // With no tag selected, nothing is queued, but selection mode is still closed, the list
    // reloaded and the dialog dismissed below.
    if (ids.size() > 0) {
      // Queues one task per record, each given the same ids list, and calls onPrepared once per
      // record.
      for (int i = 0; i < records.size(); i++) {
        RecordsPresenter recordsPresenter = (RecordsPresenter) recordsActivity.recordPresenter;
        long recordId = records.get(i).id;
        AudioCallback audioCallback = recordsPresenter.audioCallback;
        if (audioCallback != null) {
          audioCallback.onPrepared();
        }
        recordsPresenter.executor.execute(new MoveToCategoryTask(recordsPresenter, recordId, ids));
      }
    }

    // Leaves selection mode: clears the flags, restores the multi-select icon and swaps the
    // selection toolbar back for the main toolbar before the adapter's selection is cleared.
    recordsActivity.allSelected = false;
    recordsActivity.selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
    recordsActivity.selectionToolBar.setVisibility(View.GONE);
    recordsActivity.mainToolBar.setVisibility(View.VISIBLE);
    recordsActivity.inSelectionMode = false;
    recordsActivity.selectedTitleText.setText(
        recordsActivity.recordsAdapter.getSelectedCount()
            + " "
            + recordsActivity.getString(R.string.selected));
    recordsActivity.recordsAdapter.clearSelection();
    ((RecordsPresenter) recordsActivity.recordPresenter).reload();

    dialog.dismiss();
  }
}
