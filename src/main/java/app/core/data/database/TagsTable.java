package app.core.data.database;

import android.content.ContentValues;
import android.database.Cursor;

import app.license.TagsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags table: each tag's id, name and place in the tag list.
 */
public class TagsTable {
    public final RecordingDatabase database;
    public final String tableName;

    public TagsTable(RecordingDatabase database, String tableName) {
        this.database = database;
        this.tableName = tableName;
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public void open() {
        database.open();
    }

    /** All tags in their list order. */
    public List<TagsModel> getAll() {
        return read(database.db().query(tableName, null, null, null, null, null, "tag_order ASC"));
    }

    /** The tag with this id, or null. */
    public TagsModel get(int id) {
        List<TagsModel> found = read(database.db().query(tableName, null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the tag under a new id and returns it as stored, or null when it could not be added. */
    public TagsModel insert(TagsModel tag) {
        long id = database.db().insert(tableName, null, toValues(tag));
        return id == -1 ? null : new TagsModel((int) id, tag.name, tag.tagOrder);
    }

    /** Writes the tag's name and order over the row with its id; false when there is no such row. */
    public boolean update(TagsModel tag) {
        return database.db().update(tableName, toValues(tag), "_id = ?", new String[]{String.valueOf(tag.id)}) > 0;
    }

    public void deleteById(int id) {
        database.db().delete(tableName, "_id = ?", new String[]{String.valueOf(id)});
    }

    private static ContentValues toValues(TagsModel tag) {
        ContentValues values = new ContentValues();
        values.put("name", tag.name);
        values.put("tag_order", tag.tagOrder);
        return values;
    }

    private static List<TagsModel> read(Cursor cursor) {
        List<TagsModel> tags = new ArrayList<>();
        while (cursor.moveToNext()) {
            tags.add(new TagsModel(cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getInt(cursor.getColumnIndex("tag_order"))));
        }
        cursor.close();
        return tags;
    }
}
