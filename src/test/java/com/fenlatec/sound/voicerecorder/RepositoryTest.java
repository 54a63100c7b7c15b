/*
 * Exercises the recording repository, the database under it, file storage and the settings as the
 * application's service locator hands them out. join() fetches all four before each test and
 * closeDatabase closes the database afterwards. add() writes a real file of the given size and
 * inserts its row, storing the duration in microseconds along with fixed amplitudes. The tests
 * read rows back through a rebuilt repository, run each sort code, count and delete tags, cap the
 * trash and restore from it, and name new recording files.
 */
package com.fenlatec.sound.voicerecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.core.ServiceLocator;
import app.audio.core.prefs.AppSettings;
import app.audio.data.db.RecordingCache;
import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;
import app.core.data.database.RecordingDatabase;
import app.license.TagsModel;
import app.voice.audio.core.data.db.Recording;
import app.util.AppUtils;

/** The repository, its tags and the recycle bin, as the service locator joins them. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest extends AppTest {

	/**
	 * Set by join() before every test from the same locator the app uses.
	 */
	private ServiceLocator locator;
	private DatabaseHolder repo;
	private AudioStorage storage;
	private AppSettings settings;

	@Before
	public void join() {
		locator = VRApplication.serviceLocator;
		repo = locator.getRecordingRepository();
		storage = locator.getStorageProvider();
		settings = (AppSettings) locator.getSettings();
	}

	@After
	public void closeDatabase() {
		// Closes the database the locator opened, after each test.
		locator.getRecordingDataBase().close();
	}

	/** A real file of the given size in the folder, and its new row. */
	private Recording add(File dir, String file, String name, long durationSec, long added, int size) throws IOException {
		File f = new File(dir, file);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		// Seconds are scaled to microseconds: add(..., 3, ...) stores 3_000_000, which the rebuilt
		// repository reads back below.
		return repo.insert(new Recording(-1, name, durationSec * 1000000, added, added, 0, f.getPath(), false, false,
				new int[]{1, 200}, -1));
	}

	private static List<String> names(List<Recording> recordings) {
		List<String> names = new ArrayList<>();
		for (Recording recording : recordings) names.add(recording.name);
		return names;
	}

	@Test
	public void storesAndReadsBackById() throws IOException {
		Recording a = add(storage.directory, "Record 1.wav", "Record 1", 3, 1000, 10);
		Recording b = add(storage.directory, "Record 2.wav", "Record 2", 1, 2000, 10);
		// Ids come from the insert and rise with each new row.
		assertTrue(a.id > 0 && b.id > a.id);
		// getIndex maps a file path to its row id and gives -1 for a path with no row.
		assertEquals(b.id, repo.getIndex(b.path));
		assertEquals(-1, repo.getIndex(new File(storage.directory, "none.wav").getPath()));
		a.name = "Interview";
		a.syncState = 1;
		assertTrue(repo.store(a));
		// store reports false for an id the table does not hold.
		assertFalse(repo.store(new Recording(999, "x", 0, 0, 0, 0, "x", false, false, new int[0], 0)));

		// a new repository over the database file reads the same rows
		locator.getRecordingDataBase().close();
		// With the database closed and the three singletons cleared, getRecordingRepository builds
		// a fresh repository over the same database file, so the reads below come from disk and
		// not from memory.
		RecordingDatabase.instance = null;
		RecordingCache.instance = null;
		DatabaseHolder.instance = null;
		Recording read = locator.getRecordingRepository().findById(a.id);
		assertEquals("Interview", read.name);
		assertEquals(3000000, read.duration);
		assertEquals(1, read.syncState);
		assertEquals(a.path, read.path);
		assertArrayEquals(new int[]{1, 200}, read.amps);
		DatabaseHolder repo2 = locator.getRecordingRepository();
		// After removeCached, findById no longer returns b. updateCache puts b back under its old
		// id, which is the same path a restore from the bin takes.
		repo2.removeCached(b.id);
		assertNull(repo2.findById(b.id));
		// back from the recycle bin under its own id
		repo2.updateCache(b);
		assertEquals(b.id, repo2.getIndex(b.path));
	}

	@Test
	public void sortsByEachOrderCode() throws IOException {
		// Beta takes 3 s, 300 bytes and added time 2000 as mp3. alpha takes 1 s, 100 bytes and
		// time 3000 as wav. gamma takes 2 s, 200 bytes and time 1000 as m4a. Each sort key
		// therefore gives a distinct order; code 3 (longest first), for example, gives Beta 3 s,
		// gamma 2 s, alpha 1 s.
		add(storage.directory, "beta.mp3", "Beta", 3, 2000, 300);
		add(storage.directory, "alpha.wav", "alpha", 1, 3000, 100);
		add(storage.directory, "gamma.m4a", "gamma", 2, 1000, 200);
		String[][] expected = {
				{"alpha", "Beta", "gamma"},  // 1 date, newest first
				{"alpha", "Beta", "gamma"},  // 2 name A-Z (any case)
				{"Beta", "gamma", "alpha"},  // 3 longest first
				{"gamma", "Beta", "alpha"},  // 4 oldest first
				{"gamma", "Beta", "alpha"},  // 5 name Z-A
				{"alpha", "gamma", "Beta"},  // 6 shortest first
				{"alpha", "gamma", "Beta"},  // 7 smallest first
				{"Beta", "gamma", "alpha"},  // 8 largest first
				{"gamma", "Beta", "alpha"},  // 9 type: m4a, mp3, wav
				{"alpha", "Beta", "gamma"}}; // 10 type: wav, mp3, m4a
		for (int code = 1; code <= 10; code++) {
			// The second argument is a tag id. Here 0 means no tag filter, as the later
			// getRecords(0, 0) returning all three rows shows.
			assertEquals("code " + code, Arrays.asList(expected[code - 1]),
					names(locator.getRecordingDataBase().getRecords(code, 0)));
		}
	}

	@Test
	public void tagsCountTheirRecordingsAndDeleteOnlyWhenConfirmed() throws IOException {
		RecordingDatabase db = locator.getRecordingDataBase();
		TagsModel work = repo.tagDao.insert(new TagsModel(0, "work", 1));
		TagsModel home = repo.tagDao.insert(new TagsModel(0, "home", 0));
		Recording a = add(storage.directory, "a.wav", "a", 1, 1000, 1);
		Recording b = add(storage.directory, "b.wav", "b", 1, 2000, 1);
		// This recording lies in a sibling folder outside the storage directory, so counts limited
		// to the storage path leave it out.
		Recording other = add(new File(storage.directory.getParentFile(), "Other"), "c.wav", "c", 1, 3000, 1);
		// Links go straight into the record-tags table: work on a, b and c, and home on b only.
		for (int[] link : new int[][]{{a.id, work.id}, {b.id, work.id}, {other.id, work.id}, {b.id, home.id}}) {
			ContentValues values = new ContentValues();
			values.put("_id_record", link[0]);
			values.put("_id_tag", link[1]);
			db.getWritableDatabase().insert(db.recordTagsTable.tableName, null, values);
		}
		List<TagsModel> tags = repo.getAllTags();
		// home comes first although work was inserted first.
		assertEquals(Arrays.asList("home", "work"), Arrays.asList(tags.get(0).name, tags.get(1).name));
		// usage counts as the tags screen takes them: the tag's recordings in the storage folder
		assertEquals(2, repo.getTagItems(settings.getStoragePath(), work.id).size());
		assertEquals(1, repo.getTagItems(settings.getStoragePath(), home.id).size());
		// getRecords by tag is not limited to a folder, and code 1 puts the newest first: c at
		// 3000, b at 2000, a at 1000.
		assertEquals(Arrays.asList("c", "b", "a"), names(db.getRecords(1, work.id)));
		work.name = "office";
		assertTrue(repo.updateTag(work));
		assertEquals("office", repo.getTag(work.id).name);

		// the tags screen's delete: asked first, then the links and the tag go, the recordings stay
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Does what the tags screen's delete does: the tag's links first, then the tag row itself.
		DialogInterface.OnClickListener delete = (dialog, which) -> {
			db.recordTagsTable.database.delete(db.recordTagsTable.tableName, "_id_tag = " + work.id, null);
			db.tagsTable.deleteById(work.id);
		};
		AppUtils.showConfirmDialog(activity, R.string.remove_tag, "office", delete);
		// Cancelling must leave both tags in place.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertEquals(2, repo.getAllTags().size());
		AppUtils.showConfirmDialog(activity, R.string.remove_tag, "office", delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals(1, repo.getAllTags().size());
		assertNull(repo.getTag(work.id));
		// After the confirmed delete, no recording is linked to work any more, home keeps its link
		// to b, and all three recordings remain.
		assertEquals(0, db.getRecords(0, work.id).size());
		assertEquals(1, repo.getTagItems(settings.getStoragePath(), home.id).size());
		assertEquals(3, db.getRecords(0, 0).size());
	}

	@Test
	public void trashKeepsItsSizeAndGivesFilesBack() throws Exception {
		// Caps the trash at two files, as the third move below shows when it evicts the oldest.
		settings.saveFileLength(2);
		File dir = storage.directory;
		File trash = new File(dir, ".trash");
		Recording first = add(dir, "Record 1.wav", "Record 1", 1, 1000, 1);
		add(dir, "Record 2.wav", "Record 2", 1, 1000, 1);
		Recording third = add(dir, "Record 3.wav", "Record 3", 1, 1000, 1);
		// moveToTrash returns the absolute path inside the hidden .trash folder, with ".del" added
		// to the name, and the original file is gone.
		assertEquals(new File(trash, "Record 1.wav.del").getAbsolutePath(), storage.moveToTrash(first.path));
		assertFalse(new File(first.path).exists());
		// Spaces the moves apart in time so the trashed files are ordered and the oldest one is
		// the one evicted.
		Thread.sleep(20);
		storage.moveToTrash(new File(dir, "Record 2.wav").getPath());
		assertEquals(2, trash.list().length);
		Thread.sleep(20);

		// delete to the bin as the list does, then restore as the bin does
		String trashed = storage.moveToTrash(third.path);
		String original = third.path;
		third.path = trashed;
		// Inserting into the bin's table keeps the recording's existing id.
		assertEquals(third.id, repo.recordDao.insert(third).id);
		repo.removeCached(third.id);
		assertNull(repo.findById(third.id));
		// the oldest went for good
		assertEquals(Arrays.asList("Record 2.wav.del", "Record 3.wav.del"), sorted(trash.list()));

		Recording binned = repo.recordDao.get(third.id);
		// restored as RenameRecordTask does it
		assertEquals(original, AppUtils.originalName(binned.path));
		assertTrue(AppUtils.moveFile(new File(binned.path), new File(original)));
		binned.path = original;
		repo.updateCache(binned);
		// The bin row is deleted only after the file is moved and the cache holds the original
		// path again.
		repo.recordDao.delete(third.id);
		assertTrue(new File(original).exists());
		assertEquals(Arrays.asList("Record 2.wav.del"), sorted(trash.list()));
		assertEquals(original, repo.findById(third.id).path);
		assertNull(repo.recordDao.get(third.id));
	}

	private static List<String> sorted(String[] names) {
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	public void newFilesAreNamedByTheNamingFormat() throws IOException {
		File dir = storage.directory;
		// createRecordFile only picks a name; the file is created separately below.
		assertEquals(new File(dir, "Record 1.wav"), storage.createRecordFile("wav"));
		new File(dir, "Record 1.wav").createNewFile();
		new File(dir, ".trash").mkdirs();
		new File(dir, ".trash/Record 2.wav.del").createNewFile();
		new File(dir, "Record 10.wav").createNewFile();
		// The counter takes the lowest number not yet used. Record 1 is on disk and Record 2 is in
		// the trash, so the result is 3, not 11 after Record 10, and the extension plays no part.
		assertEquals("Record 3.m4a", storage.createRecordFile("m4a").getName());

		settings.preferences.edit().putString("setting_naming_format", AppUtils.namingFormat(2)).commit();
		File stamped = storage.createRecordFile("mp3");
		// Format 2 adds a date-time stamp after the counter, and the counter is still 3.
		assertTrue(stamped.getName(), stamped.getName().matches("Record 3_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.mp3"));
		stamped.createNewFile();

		settings.preferences.edit().putString("setting_naming_format", AppUtils.namingFormat(1)).commit();
		// Format 1 is the date-time stamp alone, with no prefix or counter.
		assertTrue(storage.createRecordFile("ogg").getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.ogg"));

		settings.preferences.edit().putString("setting_naming_format", AppUtils.namingFormat(0)).commit();
		settings.setNamePrefix("Memo");
		// A new prefix starts its own count at 1. Back on Record, the count is 4, because the
		// stamped "Record 3_…" file now holds 3.
		assertEquals("Memo 1.wav", storage.createRecordFile("wav").getName());
		settings.setNamePrefix("Record");
		assertEquals("Record 4.wav", storage.createRecordFile("wav").getName());
	}
}
