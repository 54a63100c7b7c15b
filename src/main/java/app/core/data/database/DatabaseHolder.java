package app.core.data.database;

import android.content.ContentValues;
import android.database.Cursor;

import app.audio.core.prefs.SettingsSource;
import app.audio.data.db.FileDataSource;
import app.audio.data.db.LocalDataSource;
import app.audio.data.db.MetadataSource;
import app.audio.data.db.RecordingCache;
import app.core.data.AudioStorage;
import app.license.TagsModel;
import app.voice.audio.core.data.db.Recording;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one table of the database: its database and table name. The app's repository (see
 * getInstance) is the holder of the records table, and adds the recording cache, the recycle bin
 * (recordDao), the tags (tagDao) and the audio storage. RecordingDatabase.recordTagsTable is a
 * plain holder of the table linking recordings and tags.
 */
public class DatabaseHolder {
    public static volatile DatabaseHolder instance;

    public final RecordingDatabase database;
    public final String tableName;

    public final RecordingCache cache;
    /** The recycle bin: deleted recordings, under the ids they had. */
    public final RecordsTable recordDao;
    public final TagsTable tagDao;
    public final AudioStorage storage;

    public DatabaseHolder(RecordingDatabase database, String tableName) {
        this(database, tableName, null, null, null, null);
    }

    private DatabaseHolder(RecordingDatabase database, String tableName, RecordingCache cache, RecordsTable recordDao,
                           TagsTable tagDao, AudioStorage storage) {
        this.database = database;
        this.tableName = tableName;
        this.cache = cache;
        this.recordDao = recordDao;
        this.tagDao = tagDao;
        this.storage = storage;
    }

    /** The repository; the arguments are used by the first call only. */
    public static DatabaseHolder getInstance(RecordingDatabase recordingDatabase, RecordingCache recordingCache,
                                             LocalDataSource localDataSource, FileDataSource fileDataSource,
                                             MetadataSource metadataSource, AudioStorage audioStorage,
                                             SettingsSource settings) {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    instance = new DatabaseHolder(recordingDatabase, recordingDatabase.tableName, recordingCache,
                            recordingDatabase.trashTable, recordingDatabase.tagsTable, audioStorage);
                }
            }
        }
        return instance;
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public void open() {
        database.open();
    }

    // -- recordings -- //

    /** The recording with this id, or null. */
    public Recording findById(int id) {
        Recording recording = cache.get(id);
        if (recording == null) {
            recording = database.recordsTable.get(id);
            if (recording != null) {
                cache.put(recording);
            }
        }
        return recording;
    }

    /** Adds a new recording (id -1) and returns it with the id it got, or null when it was not added. */
    public Recording insert(Recording recording) {
        Recording stored = database.recordsTable.insert(recording);
        if (stored != null) {
            cache.put(stored);
        }
        return stored;
    }

    /** Writes the recording over the stored one with its id; false when there is none. */
    public boolean store(Recording recording) {
        if (!database.recordsTable.update(recording)) {
            return false;
        }
        cache.put(recording);
        return true;
    }

    /** The id of the recording stored for this file, or -1. */
    public int getIndex(String path) {
        Cursor cursor = database.db().query(tableName, new String[]{"_id"}, "path = ?", new String[]{path},
                null, null, null);
        int id = cursor.moveToFirst() ? cursor.getInt(0) : -1;
        cursor.close();
        return id;
    }

    /** Puts the recording among the recordings under its id, e.g. back from the recycle bin. */
    public void updateCache(Recording recording) {
        if (!database.recordsTable.update(recording)) {
            database.recordsTable.insert(recording);
        }
        cache.put(recording);
    }

    /** Takes the recording with this id out of the recordings. */
    public void removeCached(int id) {
        database.recordsTable.delete(id);
        cache.remove(id);
    }

    /** While set, the recording's file is being moved and its cached copy is not used. */
    public void setRenaming(int id, boolean renaming) {
        cache.setRenaming(id, renaming);
    }

    // -- tags -- //

    /** All tags in their list order. */
    public List<TagsModel> getAllTags() {
        return tagDao.getAll();
    }

    /** The tag with this id, or null. */
    public TagsModel getTag(int id) {
        return tagDao.get(id);
    }

    public boolean updateTag(TagsModel tag) {
        return tagDao.update(tag);
    }

    /**
     * Gives the recording the tag (a row of record_tags) unless it has it already; false when the
     * link could not be stored.
     */
    public boolean addRecordTag(int recordId, int tagId) {
        String table = database.recordTagsTable.tableName;
        String[] args = {String.valueOf(recordId), String.valueOf(tagId)};
        Cursor cursor = database.db().query(table, new String[]{"_id"}, "_id_record = ? AND _id_tag = ?", args,
                null, null, null);
        boolean linked = cursor.moveToFirst();
        cursor.close();
        if (linked) {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("_id_record", recordId);
        values.put("_id_tag", tagId);
        return database.db().insert(table, null, values) != -1;
    }

    /** Gives the recording exactly these tags: its links to other tags go (record_tags). */
    public void replaceTags(int recordId, List<Integer> tagIds) {
        String links = database.recordTagsTable.tableName;
        database.db().delete(links, "_id_record = ?", new String[]{String.valueOf(recordId)});
        for (int tagId : tagIds) {
            ContentValues values = new ContentValues();
            values.put("_id_record", recordId);
            values.put("_id_tag", tagId);
            database.db().insert(links, null, values);
        }
    }

    /** The recordings in the folder that carry the tag. */
    public List<Recording> getTagItems(String folder, int tagId) {
        List<Recording> items = new ArrayList<>();
        for (Recording recording : database.getRecords(0, tagId)) {
            if (new File(recording.path).getParentFile().equals(new File(folder))) {
                items.add(recording);
            }
        }
        return items;
    }
}
