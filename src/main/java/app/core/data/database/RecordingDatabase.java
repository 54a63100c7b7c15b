/*
 * Opens one SQLite file through SQLiteOpenHelper and hands out table objects that all share its
 * single writable handle. Every table helper and DatabaseHolder reaches that handle through db(),
 * which opens it on first use, so no explicit open call is needed before a query. Rows become
 * Recording objects in toRecordings, with waveform amplitudes packed into a BLOB by toBlob and
 * unpacked by toAmps. getRecords adds an optional tag filter and an in-memory sort on top of the
 * same row conversion.
 */
package app.core.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.voice.audio.core.data.db.Recording;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The app's SQLite database: recordings, the recycle bin, tags and the links between recordings
 * and tags. Its own table is the records table; the other tables are reached through the table
 * objects below.
 */
public class RecordingDatabase extends SQLiteOpenHelper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * helper.
     */
    public static volatile RecordingDatabase instance;

    public final String tableName = "records";
    public final RecordsTable recordsTable;
    /** Deleted recordings, kept under their own ids while they are in the recycle bin. */
    public final RecordsTable trashTable;
    public final TagsTable tagsTable;
    /**
     * Built with DatabaseHolder's two-argument constructor, so its cache, recycle bin, tags and
     * storage are null; DatabaseHolder reads its tableName to reach the link table.
     */
    public final DatabaseHolder recordTagsTable;

    /**
     * Null until the first open(); isOpen treats null as closed.
     */
    SQLiteDatabase db;

    public RecordingDatabase(Context context) {
        // The database file records.db at schema version 1; SQLiteOpenHelper calls onCreate when
        // the file does not exist yet.
        super(context, "records.db", null, 1);
        recordsTable = new RecordsTable(this, tableName);
        // The trash gets the same schema as records (see onCreate), so the same RecordsTable code
        // serves both tables.
        trashTable = new RecordsTable(this, "trash");
        tagsTable = new TagsTable(this, "tags");
        recordTagsTable = new DatabaseHolder(this, "record_tags");
    }

    public static RecordingDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordingDatabase.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton does not hold on to an
                    // activity.
                    instance = new RecordingDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Records and trash get identical columns, which lets a recording move between them under
        // its own _id, because RecordsTable.insert keeps non-negative ids.
        database.execSQL(recordsSchema(tableName));
        database.execSQL(recordsSchema(trashTable.tableName));
        database.execSQL("CREATE TABLE " + tagsTable.tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, tag_order INTEGER)");
        // Each link row pairs a recording id with a tag id; DatabaseHolder.addRecordTag looks for
        // the pair before inserting, so the same pair is not stored twice through it.
        database.execSQL("CREATE TABLE " + recordTagsTable.tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_id_record INTEGER NOT NULL, _id_tag INTEGER NOT NULL)");
    }

    /**
     * These column names must match those read by toRecordings and written by
     * RecordsTable.toValues.
     */
    private static String recordsSchema(String table) {
        return "CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, duration INTEGER, "
                + "created INTEGER, added INTEGER, format INTEGER, path TEXT, flags INTEGER, "
                + "waveform_processed INTEGER, amps BLOB, sync INTEGER)";
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    /**
     * Synchronized, so threads that open at the same moment assign db one call at a time.
     */
    public synchronized void open() {
        db = getWritableDatabase();
    }

    /** The open database, opened first when it is closed. */
    SQLiteDatabase db() {
        // Lazy open: a caller never gets a null handle here, even before open() was called.
        if (!isOpen()) {
            open();
        }
        return db;
    }

    public Cursor rawQuery(String sql) {
        return db().rawQuery(sql, null);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    /** Deletes the recording stored for this file. */
    public void delete(String path) {
        // Removes every row with this path from the records table only; the trash is not touched.
        db().delete(tableName, "path = ?", new String[]{path});
    }

    /** The recordings in the cursor's rows; the cursor is closed. */
    public ArrayList<Recording> toRecordings(Cursor cursor) {
        ArrayList<Recording> recordings = new ArrayList<>();
        // Columns are looked up by name, so the loop works for both SELECT * and SELECT records.*;
        // flags and waveform_processed turn any non-zero int into true.
        while (cursor.moveToNext()) {
            recordings.add(new Recording(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getLong(cursor.getColumnIndex("duration")),
                    cursor.getLong(cursor.getColumnIndex("created")),
                    cursor.getLong(cursor.getColumnIndex("added")),
                    cursor.getInt(cursor.getColumnIndex("format")),
                    cursor.getString(cursor.getColumnIndex("path")),
                    cursor.getInt(cursor.getColumnIndex("flags")) != 0,
                    cursor.getInt(cursor.getColumnIndex("waveform_processed")) != 0,
                    toAmps(cursor.getBlob(cursor.getColumnIndex("amps"))),
                    cursor.getInt(cursor.getColumnIndex("sync"))));
        }
        // The cursor is closed here, so each caller must pass a fresh cursor and must not read
        // from it afterwards.
        cursor.close();
        return recordings;
    }

    static byte[] toBlob(int[] amps) {
        if (amps == null) {
            return null;
        }
        // Four bytes per int in ByteBuffer's default big-endian order: three amplitudes give a
        // 12-byte blob.
        ByteBuffer buffer = ByteBuffer.allocate(amps.length * 4);
        buffer.asIntBuffer().put(amps);
        return buffer.array();
    }

    static int[] toAmps(byte[] blob) {
        if (blob == null) {
            return new int[0];
        }
        // The length is divided by four and rounded down, so a 10-byte blob gives two ints and its
        // last two bytes are dropped; a null blob gives an empty array, so callers never receive
        // null.
        int[] amps = new int[blob.length / 4];
        ByteBuffer.wrap(blob).asIntBuffer().get(amps);
        return amps;
    }

    /**
     * The recordings carrying the tag (tag 0: all of them) in a sort order: date 4 ascending / 1
     * descending, name 2 / 5, duration 6 / 3, size 7 / 8, file type 9 / 10. Other codes keep the
     * stored order.
     */
    public ArrayList<Recording> getRecords(int sortOrder, int tagId) {
        Cursor cursor;
        if (tagId == 0) {
            // Tag 0 reads every row of the records table without a filter.
            cursor = db().rawQuery("SELECT * FROM " + tableName, null);
        } else {
            // The join returns a recording once for each link row that matches, so duplicate links
            // would list it more than once.
            cursor = db().rawQuery("SELECT records.* FROM records JOIN record_tags ON record_tags._id_record = records._id "
                    + "WHERE record_tags._id_tag = ?", new String[]{String.valueOf(tagId)});
        }
        ArrayList<Recording> recordings = toRecordings(cursor);
        Comparator<Recording> order;
        switch (sortOrder) {
            case 1:
            case 4:
                // The date sort uses category, which RecordsTable.toValues stores in the added
                // column.
                order = Comparator.comparingLong(recording -> recording.category);
                break;
            case 2:
            case 5:
                order = Comparator.comparing(recording -> recording.name, String.CASE_INSENSITIVE_ORDER);
                break;
            case 3:
            case 6:
                order = Comparator.comparingLong(recording -> recording.duration);
                break;
            case 7:
            case 8:
                // File.length() returns 0 for a file that is missing, so such recordings sort as
                // the smallest; each comparison asks the file system again.
                order = Comparator.comparingLong(recording -> new File(recording.path).length());
                break;
            case 9:
            case 10:
                // Extensions are compared as plain lowercase strings, so "wav" comes after "m4a".
                order = Comparator.comparing(recording -> extension(recording.path));
                break;
            default:
                // Any other code, 0 included, returns the rows in query order without sorting.
                return recordings;
        }
        // For example, code 5 picks the name comparator and appears in this list, so names run Z
        // to A ignoring case; code 2 picks the same comparator and gives A to Z.
        boolean descending = sortOrder == 1 || sortOrder == 5 || sortOrder == 3 || sortOrder == 8 || sortOrder == 10;
        Collections.sort(recordings, descending ? order.reversed() : order);
        return recordings;
    }

    private static String extension(String path) {
        // Without a dot, lastIndexOf gives -1, so the key is the whole path lowercased; "a/b.M4A"
        // gives "m4a".
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }
}
