/*
 * Tests the records list on real files. add writes a small 16-bit mono WAV into the app's storage
 * folder and inserts a row for it. The list is opened through openList and operated through its
 * row views, option sheets, popup menus and dialogs. names reads the recording entries in adapter
 * order. row fetches a view from a bound row, and find searches a dialog's views by type. waitFor
 * sleeps and settles in turn for work that finishes off the main thread. The checks cover order
 * and filtering, sorting, selection, playback with its notification, rename, delete and the
 * recycle bin, info, open with, ringtone and conversion.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;
import com.fenlatec.sound.voicerecorder.Activity.FullScreenPlayerActivity;
import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.Tags.TagCloud;
import com.fenlatec.sound.voicerecorder.service.PlaybackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.audio.core.model.CategoryItem;
import app.audio.core.prefs.AppSettings;
import app.core.data.database.DatabaseHolder;
import app.core.player.AudioPlayer;
import app.license.TagsModel;
import app.voice.audio.core.data.db.Recording;

/** The records list, reached from home as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class RecordsListTest extends AppTest {
	private Application app;
	private AppSettings settings;
	private File dir;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		settings = AppSettings.getInstance(app);
		// The storage folder is created before each test so that add can write into it.
		dir = new File(settings.getStoragePath());
		dir.mkdirs();
	}

	private DatabaseHolder repo() {
		return VRApplication.serviceLocator.getRecordingRepository();
	}

	/** A stored recording of the given length; its file is a short WAV tone, longer for longer recordings. */
	private Recording add(String name, long seconds, long created) throws IOException {
		File file = new File(dir, name);
		// 4000 samples plus 100 per second. add(name, 1, ...) gives 4100 samples, 8200 data bytes
		// and an 8244-byte file.
		int samples = 4000 + (int) seconds * 100;
		// 44 bytes of WAV header come before the samples, which are little-endian as WAV requires.
		ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size is 36 plus the data size. The fmt chunk has 16 bytes: PCM (1), mono (1),
		// 8000 Hz, 16000 bytes per second (8000 × 2), block align 2 and 16 bits per sample.
		wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			// A sine with a period of 8π, about 25 samples, at amplitude 8000.
			wav.putShort((short) (8000 * Math.sin(i / 4.0)));
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(wav.array());
		}
		// The row's duration is stored in microseconds (seconds × 1,000,000). It does not have to
		// match the file's real length.
		return repo().insert(new Recording(-1, name, seconds * 1000000, created, created, 0, file.getAbsolutePath(),
				false, false, new int[0], -1));
	}

	private static List<String> names(RecordsListActivity list) {
		List<String> names = new ArrayList<>();
		for (CategoryItem item : list.recordsAdapter.records) {
			// Only entries of viewType 1 are recordings. Other entries, such as the type 4 that
			// follows the last row, are skipped.
			if (item.viewType == 1) {
				names.add(item.name);
			}
		}
		return names;
	}

	private static View row(RecordsListActivity list, int position, int id) {
		// Works only for positions the RecyclerView has bound. Any other position returns a null
		// holder and throws.
		return list.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	/**
	 * Depth-first search that checks the root first and returns the first view of the given type,
	 * or null if there is none.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Up to 300 rounds of a 20 ms sleep followed by settle, about 6 seconds, before the final
		// assertion fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			settle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void listShowsTheStoredOrderWithFooterAndFiltersByName() throws Exception {
		add("b.wav", 1, 2000);
		add("a.wav", 2, 1000);
		add("c.wav", 3, 3000);
		// With sort order 2, the three rows come out as a, b, c.
		settings.setSortOrder(2);
		RecordsListActivity list = openList();
		assertEquals(List.of("a.wav", "b.wav", "c.wav"), names(list));
		// Position 3 follows the three rows and holds the type-4 entry.
		assertEquals(4, list.recordsAdapter.records.get(3).viewType);
		assertEquals(View.GONE, list.emptyText.getVisibility());

		list.findViewById(R.id.btn_search).performClick();
		// Typing "B." leaves only b.wav, so the filter ignores case.
		list.searchInput.setText("B.");
		waitFor(() -> names(list).equals(List.of("b.wav")));
		// Back closes the search, restores all three rows and shows the main toolbar again.
		list.onBackPressed();
		waitFor(() -> names(list).size() == 3);
		assertEquals(View.VISIBLE, list.mainToolBar.getVisibility());
	}

	@Test
	public void emptyListShowsTheEmptyText() {
		assertEquals(View.VISIBLE, openList().emptyText.getVisibility());
	}

	@Test
	public void sortPopupStoresTheOrderAndSortsTheList() throws Exception {
		add("a.wav", 1, 1000);
		add("b.wav", 3, 2000);
		add("c.wav", 2, 3000);
		RecordsListActivity list = openList();
		// The default order gives c, b, a.
		assertEquals(List.of("c.wav", "b.wav", "a.wav"), names(list));
		// the overflow's "Sort" (RecordsOverflowMenuListener) calls this
		RecordsListActivity.showSortMenu(list, list.findViewById(R.id.btn_more));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// Sorting by duration stores order 3 and gives b (3 s), c (2 s), a (1 s). Choosing
		// Ascending then stores 6 and gives a, c, b.
		popup.getContentView().findViewById(R.id.radioButtonDuration).performClick();
		settle();
		assertFalse(popup.isShowing());
		assertEquals(3, settings.getSortOrder());
		assertEquals(List.of("b.wav", "c.wav", "a.wav"), names(list));

		RecordsListActivity.showSortMenu(list, list.findViewById(R.id.btn_more));
		shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.radioButtonAscending).performClick();
		settle();
		assertEquals(6, settings.getSortOrder());
		assertEquals(List.of("a.wav", "c.wav", "b.wav"), names(list));
	}

	@Test
	public void selectionSharesTheSelectedFiles() throws Exception {
		add("a.wav", 1, 1000);
		add("b.wav", 1, 2000);
		RecordsListActivity list = openList();
		// A long press on the first row starts selection with that row selected.
		row(list, 0, R.id.normalViewPlayArea).performLongClick();
		assertTrue(list.inSelectionMode);
		assertEquals(View.VISIBLE, list.selectionToolBar.getVisibility());
		assertEquals("1 selected", list.selectedTitleText.getText().toString());
		// Selects every row, so the title reads 2 selected.
		list.selectUnselectButton.performClick();
		assertEquals("2 selected", list.selectedTitleText.getText().toString());

		list.selectionMoreButton.performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_share, 0);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(2, files.size());
		// Files are shared through the app's FileProvider authority, and sharing ends selection
		// mode.
		assertEquals("com.fenlatec.sound.voicerecorder.app_file_provider", files.get(0).getAuthority());
		assertFalse(list.inSelectionMode);
		assertEquals(0, list.recordsAdapter.getSelectedCount());
	}

	@Test
	public void selectionMovesToTheCheckedCategories() throws Exception {
		Recording a = add("a.wav", 1, 1000);
		// Two tags exist, Work with order 1 and Home with order 2. The cloud shows two chips, and
		// the getRecords check ties chip 1 to Home.
		repo().tagDao.insert(new TagsModel(0, "Work", 1));
		TagsModel home = repo().tagDao.insert(new TagsModel(0, "Home", 2));
		RecordsListActivity list = openList();
		row(list, 0, R.id.normalViewPlayArea).performLongClick();
		list.selectionMoreButton.performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_move_category, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TagCloud cloud = dialog.findViewById(R.id.chip_cloud);
		assertEquals(2, cloud.getChildCount());
		cloud.getChildAt(1).performClick();
		dialog.findViewById(R.id.textViewSave).performClick();
		settle();
		List<Recording> tagged = repo().database.getRecords(0, home.id);
		assertEquals(1, tagged.size());
		assertEquals(a.id, tagged.get(0).id);
		assertFalse(dialog.isShowing());
		assertFalse(list.inSelectionMode);
	}

	@Test
	public void playAndPauseInTheListWithTheNotification() throws Exception {
		Recording a = add("a.wav", 5, 1000);
		// Without media info for the path, the shadow player cannot prepare it. The info sets 5000
		// ms of duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.path), new ShadowMediaPlayer.MediaInfo(5000, 0));
		RecordsListActivity list = openList();
		row(list, 0, R.id.imageViewPlay).performClick();
		AudioPlayer player = VRApplication.serviceLocator.getAudioPlayer();
		assertTrue(player.isPlaying());
		assertEquals(0, list.recordsAdapter.selectedPosition);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(PlaybackService.class.getName(), start.getComponent().getClassName());
		// Builds the service from the intent the list started, so the notification with id 101 is
		// posted and can be read.
		PlaybackService service = Robolectric.buildService(PlaybackService.class, start).create().startCommand(0, 1).get();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Playing", progressText(notifications));

		idle(100);
		row(list, 0, R.id.list_item_share).performClick();
		Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The expand button opens the options sheet under the tag "tag". While a row is playing,
		// the sheet offers Open with but not Rename.
		row(list, 0, R.id.list_item_more_expand).performClick();
		idle(0);
		DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("tag");
		assertNotNull(sheet.getView().findViewById(R.id.menu_open_with));
		assertNull(sheet.getView().findViewById(R.id.menu_rename));
		sheet.dismiss();
		// Pausing from the row changes the player state and the notification text without entering
		// selection mode.
		row(list, 0, R.id.imageViewPause).performClick();
		assertEquals(AudioPlayer.STATE_PAUSED, player.state);
		assertFalse(list.recordsAdapter.selectionMode);
		assertEquals("Paused", progressText(notifications));

		// ACTION_CLOSE sent with start id 2 stops the player, clears the adapter's selected
		// position to -1 and removes notification 101.
		service.onStartCommand(new Intent(PlaybackService.ACTION_CLOSE), 0, 2);
		assertEquals(AudioPlayer.STATE_STOPPED, player.state);
		assertEquals(-1, list.recordsAdapter.selectedPosition);
		assertNull(shadowOf(notifications).getNotification(101));
	}

	private String progressText(NotificationManager notifications) {
		// Inflates the notification's big content view into a fresh FrameLayout so its text can be
		// read.
		View big = shadowOf(notifications).getNotification(101).bigContentView.apply(app, new FrameLayout(app));
		return ((TextView) big.findViewById(R.id.txt_recording_progress)).getText().toString();
	}

	@Test
	public void optionsSheetRenamesAndOpensTheEditorAndThePlayer() throws Exception {
		Recording a = add("a.wav", 1, 1000);
		RecordsListActivity list = openList();
		sheet(list, 0, R.id.menu_rename);
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		// The rename field is found by type in the dialog window.
		find(rename.getWindow().getDecorView(), EditText.class).setText("z");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// The extension is kept, so the name z becomes z.wav on disk and in the row's path.
		assertEquals(List.of("z.wav"), names(list));
		assertTrue(new File(dir, "z.wav").exists());
		assertEquals(new File(dir, "z.wav").getAbsolutePath(), repo().findById(a.id).path);

		sheet(list, 0, R.id.menu_edit);
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(EditRecordActivity.class.getName(), edit.getComponent().getClassName());
		// Edit and Listen both pass the row's id in the record_id extra.
		assertEquals(a.id, edit.getIntExtra("record_id", -1));
		sheet(list, 0, R.id.menu_listen);
		Intent listen = shadowOf(list).getNextStartedActivity();
		assertEquals(FullScreenPlayerActivity.class.getName(), listen.getComponent().getClassName());
		assertEquals(a.id, listen.getIntExtra("record_id", -1));
	}

	@Test
	public void deleteMovesToTheRecycleBinWhenTrashIsOnElseDeletesForGood() throws Exception {
		Recording a = add("a.wav", 1, 1000);
		Recording b = add("b.wav", 1, 2000);
		// Order 2 puts a at position 0, so the first delete removes a.
		settings.setSortOrder(2);
		RecordsListActivity list = openList();
		String aPath = a.path, bPath = b.path;
		sheet(list, 0, R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(List.of("b.wav"), names(list));
		assertFalse(new File(aPath).exists());
		// With trash on, the file moves into .trash with a .del suffix. recordDao still has the
		// row, now pointing at the moved file.
		assertTrue(new File(dir, ".trash/a.wav.del").exists());
		assertEquals(new File(dir, ".trash/a.wav.del").getAbsolutePath(), repo().recordDao.get(a.id).path);

		// With trash_status off, delete removes the file and the row outright. The row is then
		// gone from both recordDao and findById.
		settings.preferences.edit().putBoolean("trash_status", false).commit();
		sheet(list, 0, R.id.menu_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(names(list).isEmpty());
		assertFalse(new File(bPath).exists());
		assertNull(repo().recordDao.get(b.id));
		assertNull(repo().findById(b.id));
	}

	@Test
	public void infoOpenWithAndRingtone() throws Exception {
		add("a.wav", 1, 1000);
		RecordsListActivity list = openList();
		sheet(list, 0, R.id.menu_info);
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView message = info.findViewById(android.R.id.message);
		// The info message includes the file format.
		assertTrue(message.getText().toString().contains("Format: wav"));
		info.dismiss();

		sheet(list, 0, R.id.menu_open_with);
		// Open with starts a chooser that wraps a VIEW intent with a content URI.
		Intent view = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content", view.getData().getScheme());

		sheet(list, 0, R.id.menu_make_ringtone);
		// The system ringtone setting holds a media URI. Its row is flagged IS_RINGTONE = 1, and
		// its content has the same length as the source file.
		Uri ringtone = Uri.parse(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
		try (Cursor media = app.getContentResolver().query(ringtone, null, null, null, null)) {
			assertTrue(media.moveToFirst());
			assertEquals(1, media.getInt(media.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
		}
		try (java.io.InputStream copy = app.getContentResolver().openInputStream(ringtone)) {
			assertEquals(new File(dir, "a.wav").length(), copy.readAllBytes().length);
		}
	}

	@Test
	public void convertMakesANewListedFileAndATakenNameGetsACounter() throws Exception {
		add("a.wav", 1, 1000);
		// With this start time set, the neutral button leads straight to conversion. The next
		// test, which leaves it unset, gets an offer instead.
		settings.preferences.edit().putLong("convert_format_start_time_for_free", System.currentTimeMillis()).commit();
		RecordsListActivity list = openList();
		// The second pass finds a.mp3 already taken, so the new file gets the counter and becomes
		// a(1).mp3.
		for (String expected : new String[]{"a.mp3", "a(1).mp3"}) {
			sheet(list, 0, R.id.menu_info);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			idle(0);
			AlertDialog convert = (AlertDialog) ShadowDialog.getLatestDialog();
			// The name field is prefilled with the source name without its extension.
			assertEquals("a", ((EditText) convert.findViewById(R.id.editTextConvertName)).getText().toString());
			convert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> names(list).contains(expected));
			assertTrue(new File(dir, expected).length() > 0);
			// stored with the length of the source's 4100 samples at 8 kHz
			for (CategoryItem item : list.recordsAdapter.records) {
				if (expected.equals(item.name)) {
					// 4100 × 1,000,000 / 8000 = 512,500 µs, allowed to differ by 100,000.
					assertEquals(4100 * 1000000L / 8000, item.duration, 100000);
				}
			}
		}
	}

	@Test
	public void convertStaysLockedForFreeUsersWithoutTheAd() throws Exception {
		add("a.wav", 1, 1000);
		RecordsListActivity list = openList();
		sheet(list, 0, R.id.menu_info);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(0);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		// Without the start time, the dialog that opens is an offer with no name field.
		assertNull(offer.findViewById(R.id.editTextConvertName));
		// Accepting the offer still leads to no convert dialog, and the list keeps its single row.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.editTextConvertName));
		assertEquals(1, names(list).size());
	}

	@Test
	public void overflowOpensTheRecycleBin() {
		RecordsListActivity list = openList();
		list.findViewById(R.id.btn_more).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The recycle bin entry in the overflow menu starts RecycleBinActivity.
		menu.getMenu().performIdentifierAction(R.id.menu_recycler_bin, 0);
		Intent bin = shadowOf(list).getNextStartedActivity();
		assertNotNull(bin);
		assertEquals("com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity", bin.getComponent().getClassName());
	}
}
