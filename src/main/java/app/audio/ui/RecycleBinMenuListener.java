/*
 * Handles the recycle-bin popup menu for the items selected in the activity's adapter. Restore and
 * delete each ask for confirmation with the selection count in the message. On confirm, one task
 * per item is posted to the presenter's ioExecutor: RenameRecordTask for restore, and
 * DeleteRecordTask with the file path for delete. The screen then leaves selection mode: the main
 * toolbar is shown again, the select icon is reset, the counter text is rebuilt and the list is
 * redrawn.
 */
package app.audio.ui;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.core.contract.RecycleBinPresenter;
import app.core.recording.DeleteRecordTask;
import app.core.recording.RecordingsPresenter;
import app.core.recording.RenameRecordTask;
import app.core.recyclebin.RecycleBinItem;
import app.util.AppUtils;

import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity;
import com.fenlatec.sound.voicerecorder.R;

import java.util.List;

public class RecycleBinMenuListener implements PopupMenu.OnMenuItemClickListener {

    private final RecycleBinActivity activity;

    public RecycleBinMenuListener(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Any other menu id does nothing and goes straight to return false.
        switch (item.getItemId()) {

            case R.id.menu_restore: {

                // The list is read once, when the menu item is clicked. Its size fills the count
                // in the message, so three selected items show "3".
                final List<RecycleBinItem> items = activity.adapter.getSelectedItems();


                AppUtils.showConfirmDialog(activity, R.string.restore_file, activity.getApplicationContext().getString(R.string.restore_multiple_record, String.valueOf(items.size())), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < items.size(); i++) {
                            RecycleBinPresenter presenter = activity.presenter;
                            int recordId = items.get(i).id;
                            RecordingsPresenter recordings = (RecordingsPresenter) presenter;
                            // presenter is cast to RecordingsPresenter on every pass, so it must
                            // be that type, or the first item throws. The restore task receives
                            // only the record id.
                            recordings.ioExecutor.post(new RenameRecordTask(recordings, recordId));
                        }
                        // A confirmed delete below applies the same five resets, so both actions
                        // leave the screen in the same state.
                        activity.allSelected = false;
                        activity.selectButton.setImageResource(R.drawable.icn_select_multiple);
                        activity.selectionToolBar.setVisibility(View.GONE);
                        activity.mainToolBar.setVisibility(View.VISIBLE);
                        activity.configChanging = false;
                        // The counter is rebuilt from the adapter rather than set to zero, so it
                        // shows whatever the adapter still counts as selected.
                        activity.selectedTitle.setText(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
                        activity.adapter.notifyDataSetChanged();
                    }
                });
                break;
            }

            case R.id.menu_delete: {

                final List<RecycleBinItem> items = activity.adapter.getSelectedItems();
                AppUtils.showConfirmDialog(activity, R.string.delete_file_perm, activity.getApplicationContext().getString(R.string.delete_multiple_forever, String.valueOf(items.size())), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < items.size(); i++) {
                            RecycleBinPresenter presenter = activity.presenter;
                            int recordId = items.get(i).id;
                            String path = items.get(i).path;
                            RecordingsPresenter recordings = (RecordingsPresenter) presenter;
                            // Unlike restore, each delete task also gets the item's path, taken
                            // from the list captured at click time.
                            recordings.ioExecutor.post(new DeleteRecordTask(recordings, recordId, path));
                        }
                        activity.allSelected = false;
                        activity.selectButton.setImageResource(R.drawable.icn_select_multiple);
                        activity.selectionToolBar.setVisibility(View.GONE);
                        activity.mainToolBar.setVisibility(View.VISIBLE);
                        activity.configChanging = false;
                        activity.selectedTitle.setText(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
                        activity.adapter.notifyDataSetChanged();

                    }
                });

                break;
            }
        }
        // Returning false reports the click to PopupMenu as not consumed, even when one of the two
        // branches handled it.
        return false;
    }
}
