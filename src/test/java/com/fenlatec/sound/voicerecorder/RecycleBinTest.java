/*
 * Drives the recycle bin screen under Robolectric, reaching it as a user does through the records
 * list's more menu. Each test first fills the bin with trash(), then opens the screen and checks
 * its title count, search filter, selection toolbar, the bottom sheet kept under the fragment tag
 * "tag" and the confirm dialogs. It then checks which files and database rows are left. The
 * helpers pump the main looper with idle and settle from AppTest, so that posted and background
 * work has finished before each assertion.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;

import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;
import app.voice.audio.core.data.db.Recording;

/** The recycle bin's list, search and selection; restore, delete forever and info. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest extends AppTest {

	/** Records a file and deletes it to the bin as the records list does; returns the recording. */
	private static Recording trash(String name) throws Exception {
		// The file is written under the live storage directory, so the screen's own file checks
		// find it. It is 2048 bytes, which the info dialog later shows as 2.0 KB.
		AudioStorage storage = VRApplication.serviceLocator.getStorageProvider();
		DatabaseHolder repo = VRApplication.serviceLocator.getRecordingRepository();
		File file = new File(storage.directory, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[2048]);
		// Inserting with id -1 makes the repository assign the id. The duration is in
		// microseconds: 65_000_000 is 65 seconds, which the info dialog shows as 01:05.
		Recording rec = repo.insert(new Recording(-1, name, 65_000_000L, 1_700_000_000_000L, 0L, 0, file.getPath(),
				false, false, null, -1));
		// The row is pointed at the trashed copy before it is copied into the bin's table, so the
		// bin row carries the path that the restore step moves back.
		rec.path = storage.moveToTrash(rec.path);
		repo.recordDao.insert(rec);
		// Dropping the id from the repository cache makes the recording vanish from the records
		// list while its bin row stays in recordDao.
		repo.removeCached(rec.id);
		return rec;
	}

	/**
	 * Goes through the list's popup menu rather than starting the bin directly, so the intent the
	 * list builds is the one under test; nextController picks up the activity the list started.
	 */
	private static ActivityController<RecycleBinActivity> open() throws Exception {
		RecordsListActivity list = openList();
		list.findViewById(R.id.btn_more).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_recycler_bin, 0);
		ActivityController<RecycleBinActivity> controller = nextController(list, RecycleBinActivity.class);
		settle();
		return controller;
	}

	/** Types into the search field and waits for the list to show the given number of rows. */
	private static void search(RecycleBinActivity bin, String text, int rows) throws Exception {
		((EditText) bin.findViewById(R.id.editTextSearch)).setText(text);
		// Polls for up to 200 rounds of a 10 ms sleep plus a looper run, because the filter result
		// reaches the adapter asynchronously. If the count is never reached, the assertion below
		// fails instead of hanging.
		for (int i = 0; i < 200 && bin.adapter.getItemCount() != rows; i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertEquals(rows, bin.adapter.getItemCount());
		// Lets the rows bind, so that row() finds a view holder for each position.
		idle(100);
	}

	private static View row(RecycleBinActivity bin, int position) {
		// findViewHolderForAdapterPosition gives null for a position that is not laid out yet, so
		// callers idle before asking for a row.
		return ((RecyclerView) bin.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void confirm() throws Exception {
		// Presses OK on whichever alert dialog opened last, then lets the action and the list
		// reload finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		settle();
	}

	@Test
	public void listsCountsSearchesAndSelects() throws Exception {
		trash("Alpha.wav");
		trash("Beta.wav");
		trash("Gamma.wav");
		RecycleBinActivity bin = open().get();
		// The title carries the bin's count in parentheses; three trashed files give "Recycle
		// bin(3)".
		assertEquals("Recycle bin(3)", text(bin.getWindow().getDecorView(), R.id.txt_title));
		assertEquals("Alpha.wav", text(row(bin, 0), R.id.txtRecycleBinName));

		bin.findViewById(R.id.btn_search).performClick();
		assertEquals(View.VISIBLE, bin.searchToolBar.getVisibility());
		// Mixed-case "bET" still leaves only Beta.wav, so the filter ignores case.
		search(bin, "bET", 1);
		assertEquals("Beta.wav", text(row(bin, 0), R.id.txtRecycleBinName));
		// Back closes the search bar; clearing the text must bring all three rows back and show
		// the main toolbar again.
		bin.onBackPressed();
		search(bin, "", 3);
		assertEquals(View.VISIBLE, bin.mainToolBar.getVisibility());

		// A long click starts selection mode with that row already counted, so tapping a second
		// row gives "2 selected" and tapping it again gives 1.
		row(bin, 0).performLongClick();
		idle(100);
		assertEquals(View.VISIBLE, bin.selectionToolBar.getVisibility());
		row(bin, 2).performClick();
		assertEquals("2 selected", bin.selectedTitle.getText().toString());
		idle(100);
		row(bin, 2).performClick();
		assertEquals("1 selected", bin.selectedTitle.getText().toString());
		// With one row selected, the select button selects all three; pressed again it clears the
		// selection, and at zero the screen returns to its main toolbar.
		bin.selectButton.performClick();
		assertEquals("3 selected", bin.selectedTitle.getText().toString());
		bin.selectButton.performClick();
		assertEquals("0 selected", bin.selectedTitle.getText().toString());
		assertEquals(View.VISIBLE, bin.mainToolBar.getVisibility());
	}

	@Test
	public void restoresAndShowsInfoFromTheSheetAndDeletesTheSelectionForever() throws Exception {
		Recording one = trash("One.wav");
		Recording two = trash("Two.m4a");
		trash("Three.wav");
		DatabaseHolder repo = VRApplication.serviceLocator.getRecordingRepository();
		RecycleBinActivity bin = open().get();

		// A row tapped after a removal, before the list is laid out again, opens nothing.
		View waiting = row(bin, 1);
		// After notifyDataSetChanged the held view's adapter position is unknown until the next
		// layout. The tap and the more button on that stale view must therefore open no sheet.
		bin.adapter.notifyDataSetChanged();
		waiting.performClick();
		waiting.findViewById(R.id.imgRecycleBinMore).performClick();
		assertNull(bin.getSupportFragmentManager().findFragmentByTag("tag"));
		idle(100);

		// Rows follow the insert order One, Two, Three, so row 1 is Two.m4a. A tap opens the
		// options sheet for that row.
		row(bin, 1).performClick();
		idle(100);
		DialogFragment sheet = (DialogFragment) bin.getSupportFragmentManager().findFragmentByTag("tag");
		sheet.getDialog().findViewById(R.id.menu_info).performClick();
		idle(100);
		View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Two.m4a", text(info, R.id.txt_name));
		// The format comes from the file extension, the duration is 65_000_000 µs shown as 01:05,
		// and the size is 2048 bytes shown as 2.0 KB.
		assertEquals("m4a", text(info, R.id.txt_format));
		assertEquals("01:05", text(info, R.id.txt_duration));
		assertEquals("2.0 KB", text(info, R.id.txt_size));

		row(bin, 0).performClick();
		idle(100);
		sheet = (DialogFragment) bin.getSupportFragmentManager().findFragmentByTag("tag");
		sheet.getDialog().findViewById(R.id.menu_restore).performClick();
		idle(100);
		// Restoring moves the file back to its original name, puts the original path back in the
		// repository, removes the bin row and drops the title count from 3 to 2.
		confirm();
		File original = new File(VRApplication.serviceLocator.getStorageProvider().directory, "One.wav");
		assertTrue(original.exists());
		assertEquals(original.getPath(), repo.findById(one.id).path);
		assertNull(repo.recordDao.get(one.id));
		assertEquals("Recycle bin(2)", bin.titleText.getText().toString());

		row(bin, 0).performLongClick();
		bin.selectButton.performClick();
		bin.moreOptionsButton.performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The delete item is fired through the popup's click listener, because performing the menu
		// action would skip the listener the screen sets.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
		confirm();
		// Deleting forever removes the trashed file and every bin row. The repository still has no
		// row for it, since trash() already dropped it from the cache.
		assertFalse(new File(two.path).exists());
		assertTrue(repo.recordDao.getAll().isEmpty());
		assertNull(repo.findById(two.id));
		assertEquals("Recycle bin(0)", bin.titleText.getText().toString());
		assertEquals(View.VISIBLE, bin.emptyText.getVisibility());
	}

	@Test
	public void dropsRecordingsWhoseFileIsGoneAndReopensWithoutRepeats() throws Exception {
		// Gone.wav's trashed file is deleted on disk before the screen opens, so only Kept.wav
		// should be listed.
		trash("Kept.wav");
		Recording gone = trash("Gone.wav");
		new File(gone.path).delete();
		ActivityController<RecycleBinActivity> controller = open();
		RecycleBinActivity bin = controller.get();
		assertEquals(1, bin.adapter.getItemCount());
		// Opening the bin also removes the bin row of a recording whose file is missing.
		assertNull(VRApplication.serviceLocator.getRecordingRepository().recordDao.get(gone.id));

		// A full stop and restart reloads the list. Filtering to nothing and back must give
		// exactly one row, not Kept.wav twice.
		controller.pause().stop().restart().start().resume();
		settle();
		search(bin, "x", 0);
		search(bin, "", 1);
	}
}
