package app.core.recyclebin;

/**
 * A row of the recycle bin list.
 */
public class RecycleBinItem {
    public int id;
    public String name;
    /** Time of the file, in milliseconds. */
    public long created;
    public String path;
    /** Length in microseconds. */
    public long duration;
    public boolean selected;

    public RecycleBinItem(int id, String name, long created, String path, long duration, boolean selected) {
        this.id = id;
        this.name = name;
        this.created = created;
        this.path = path;
        this.duration = duration;
        this.selected = selected;
    }
}
