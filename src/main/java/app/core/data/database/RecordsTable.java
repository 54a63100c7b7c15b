package app.core.data.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.voice.audio.core.data.db.Recording;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recordings in one table of the database: the records table or the recycle bin.
 */
public class RecordsTable {
    public final RecordingDatabase database;
    public final String tableName;

    public RecordsTable(RecordingDatabase database, String tableName) {
        this.database = database;
        this.tableName = tableName;
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public void open() {
        database.open();
    }

    public ArrayList<Recording> getAll() {
        return database.toRecordings(database.db().query(tableName, null, null, null, null, null, null));
    }

    /** The recording with this id, or null. */
    public Recording get(int id) {
        List<Recording> found = database.toRecordings(database.db().query(tableName, null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Adds the recording and returns it as stored. It keeps its id unless that is negative (-1 for
     * a new recording), in which case the table gives it one. Null when it could not be added.
     */
    public Recording insert(Recording recording) {
        ContentValues values = toValues(recording);
        if (recording.id >= 0) {
            values.put("_id", recording.id);
        }
        long id = database.db().insert(tableName, null, values);
        if (id == -1) {
            return null;
        }
        return new Recording((int) id, recording.name, recording.duration, recording.createdAt, recording.category,
                recording.format, recording.path, recording.flags, recording.waveformProcessed, recording.amps,
                recording.syncState);
    }

    /** Writes the recording over the row with its id; false when there is no such row. */
    public boolean update(Recording recording) {
        return database.db().update(tableName, toValues(recording), "_id = ?",
                new String[]{String.valueOf(recording.id)}) > 0;
    }

    public void delete(int id) {
        database.db().delete(tableName, "_id = ?", new String[]{String.valueOf(id)});
    }

    private static ContentValues toValues(Recording recording) {
        ContentValues values = new ContentValues();
        values.put("name", recording.name);
        values.put("duration", recording.duration);
        values.put("created", recording.createdAt);
        values.put("added", recording.category);
        values.put("format", recording.format);
        values.put("path", recording.path);
        values.put("flags", recording.flags ? 1 : 0);
        values.put("waveform_processed", recording.waveformProcessed ? 1 : 0);
        values.put("amps", RecordingDatabase.toBlob(recording.amps));
        values.put("sync", recording.syncState);
        return values;
    }
}
