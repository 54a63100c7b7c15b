/*
 * Seeds the recording database with tags and a tagged recording, then walks the tags screen,
 * opened from the records settings, through counting, adding, renaming, drag reordering, deleting
 * and picking, and checks the ten-tag cap. Four helpers do the steps: openTags navigates from
 * settings to records to tags, row reads the label of a laid-out row, confirm fills in and accepts
 * the latest AlertDialog, and sheet taps a row's more button and then an item in the options
 * sheet. Every step is checked both in the repository held by the service locator and in the
 * visible list.
 */
package com.fenlatec.sound.voicerecorder;

import static com.fenlatec.sound.voicerecorder.SettingsTest.fromSettings;
import static com.fenlatec.sound.voicerecorder.SettingsTest.settings;
import static com.fenlatec.sound.voicerecorder.SettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsTagsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.data.database.DatabaseHolder;
import app.core.data.database.RecordingDatabase;
import app.core.settings.TagOptionsSheet;
import app.license.TagsModel;
import app.recorder.TagsSelectionCallback;
import app.voice.audio.core.data.db.Recording;

/** The tags screen lists tags with their counts; add, rename, reorder, delete, pick. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest extends AppTest {

	/**
	 * Returns the same DatabaseHolder that the test later queries to check what the screen wrote.
	 */
	private DatabaseHolder repository() {
		return VRApplication.serviceLocator.getRecordingRepository();
	}

	private SettingsTagsActivity openTags() {
		SettingRecordsActivity records = fromSettings(R.id.relRecords, SettingRecordsActivity.class);
		records.findViewById(R.id.relTags).performClick();
		return next(records, SettingsTagsActivity.class);
	}

	/**
	 * findViewHolderForAdapterPosition is null for rows that are not laid out, so callers wait on
	 * the child count before reading a row.
	 */
	private static String row(SettingsTagsActivity tags, int position) {
		RecyclerView.ViewHolder holder = tags.recyclerView.findViewHolderForAdapterPosition(position);
		return ((TextView) holder.itemView.findViewById(R.id.textViewTagName)).getText().toString();
	}

	/** Confirms the latest dialog, typing the text into its field first when there is one. */
	private static void confirm(String text) {
		// Expects the dialog's content view to be a LinearLayout whose first child is the
		// EditText; any other layout makes the casts fail.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null text is for dialogs without a field, such as the delete confirmation.
		if (text != null) {
			((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	/** Taps a row's more button and then an item of the options sheet. */
	private static void sheet(SettingsTagsActivity tags, int position, int item) {
		// Fragment transactions commit on the main looper, so the looper is idled before the sheet
		// is looked up by its tag "tag"; otherwise the lookup would find nothing.
		tags.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageViewMore).performClick();
		idle(0);
		TagOptionsSheet sheet = (TagOptionsSheet) tags.getSupportFragmentManager().findFragmentByTag("tag");
		sheet.getDialog().findViewById(item).performClick();
		idle(0);
	}

	@Test
	public void tagsAreCountedAddedRenamedReorderedDeletedAndPicked() {
		DatabaseHolder repository = repository();
		// insert returns the tag with the id it was given, and that id links the recording below
		// and is checked after the rename and the delete.
		TagsModel work = repository.tagDao.insert(new TagsModel(-1, "Work", 0));
		Recording memo = repository.insert(new Recording(-1, "Memo", 1000000, 1, 1, 0,
				settings().getStoragePath() + "/Memo.wav", false, false, new int[0], -1));
		// Links the recording to the tag directly in the record_tags table, so the row label shows
		// a count of 1 as "Work (1)".
		RecordingDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("INSERT INTO record_tags (_id_record, _id_tag) VALUES (?, ?)", new Object[]{memo.id, work.id});

		SettingsTagsActivity tags = openTags();
		waitFor(() -> tags.adapter.getItemCount() == 1 && tags.recyclerView.getChildCount() == 1);
		assertEquals("Work (1)", row(tags, 0));

		tags.findViewById(R.id.buttonAddTags).performClick();
		// The name is typed with spaces around it and must be stored trimmed as "Home".
		confirm(" Home ");
		waitFor(() -> tags.adapter.getItemCount() == 2);
		assertEquals("Home", repository.getTag(tags.adapter.tags.get(1).id).name);

		sheet(tags, 0, R.id.menu_rename);
		confirm("Office");
		// Waits both for the rename to reach the database and for the list to show its two rows
		// again before reading the label.
		waitFor(() -> "Office".equals(repository.getTag(work.id).name) && tags.recyclerView.getChildCount() == 2);
		assertEquals("Office (1)", row(tags, 0));

		// a drag of the first row below the second, as the item touch helper reports it
		TagsSelectionCallback callback = new TagsSelectionCallback(tags.adapter);
		RecyclerView.ViewHolder first = tags.recyclerView.findViewHolderForAdapterPosition(0);
		callback.onMove(tags.recyclerView, first, tags.recyclerView.findViewHolderForAdapterPosition(1));
		callback.clearView(tags.recyclerView, first);
		waitFor(() -> "Home".equals(repository.getAllTags().get(0).name));

		// The renamed tag is now at position 1 and is made the active tag, so deleting it must
		// reset the active id to 0 and remove its recording links.
		settings().setActiveTagId(work.id);
		waitFor(() -> tags.recyclerView.findViewHolderForAdapterPosition(1) != null);
		sheet(tags, 1, R.id.menu_delete);
		confirm(null);
		waitFor(() -> repository.getAllTags().size() == 1 && tags.adapter.getItemCount() == 1);
		assertEquals(0, settings().getActiveTagId());
		assertEquals(0, repository.getTagItems(settings().getStoragePath(), work.id).size());

		waitFor(() -> tags.recyclerView.getChildCount() == 1);
		// Tapping the remaining tag's name makes it the active tag and closes the screen.
		tags.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewTagName).performClick();
		assertEquals(repository.getAllTags().get(0).id, settings().getActiveTagId());
		assertTrue(tags.isFinishing());
	}

	@Test
	public void atMostTenTags() {
		// Ten tags with orders 0 to 9 fill the cap, so the add button shows the limit message
		// formatted with "10" instead of adding one.
		for (int i = 0; i < 10; i++) {
			repository().tagDao.insert(new TagsModel(-1, "Tag " + i, i));
		}
		SettingsTagsActivity tags = openTags();
		waitFor(() -> tags.adapter.getItemCount() == 10);
		tags.findViewById(R.id.buttonAddTags).performClick();
		assertEquals(tags.getString(R.string.can_not_create_tag, "10"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
