/*
 * Handles the records list overflow menu. Select-all enters selection mode with every record
 * selected. Sort closes this popup and shows the sort menu at the same anchor view. Recycle bin
 * opens that screen. Any other item id does nothing.
 */
package app.audio.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity;
import com.fenlatec.sound.voicerecorder.R;

public class RecordsOverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
  public final RecordsListActivity recordsActivity;
  public final PopupMenu overflowMenu;
  public final View anchorView;

  public RecordsOverflowMenuListener(
      RecordsListActivity activity, PopupMenu popupMenu, View anchor) {
    recordsActivity = activity;
    overflowMenu = popupMenu;
    anchorView = anchor;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_select_all:
        // Sets the reverse of the state MoveCategorySaveListener restores: both flags on, the
        // unselect icon shown, and the selection toolbar in place of the main one. The adapter
        // selects all before the count text is built, so the title shows the full count.
        recordsActivity.inSelectionMode = true;
        recordsActivity.allSelected = true;
        recordsActivity.selectUnselectButton.setImageResource(R.drawable.icn_unselect);
        recordsActivity.selectionToolBar.setVisibility(View.VISIBLE);
        recordsActivity.mainToolBar.setVisibility(View.GONE);
        recordsActivity.recordsAdapter.selectAll();
        recordsActivity.selectedTitleText.setText(
            recordsActivity.recordsAdapter.getSelectedCount()
                + " "
                + recordsActivity.getString(R.string.selected));
        break;
      case R.id.menu_sort:
        // This popup is closed first, then the sort menu is shown anchored at the same view.
        overflowMenu.dismiss();
        RecordsListActivity.showSortMenu(recordsActivity, anchorView);

        break;
      case R.id.menu_recycler_bin:
        recordsActivity.startActivity(
            RecycleBinActivity.getStartIntent(recordsActivity.getApplicationContext()));
        break;
    }
    // Returns false for every item, so the click is reported to PopupMenu as not consumed.
    return false;
  }
}
