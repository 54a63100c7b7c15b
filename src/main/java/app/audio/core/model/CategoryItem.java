package app.audio.core.model;

/**
 * A row of the records list: a recording (view type 1) or the footer (view type 4).
 */
public class CategoryItem {
	public long id;
	public int viewType;
	public String name;
	public String description;
	public String format;
	/** Length in microseconds. */
	public long duration;
	/** Time shown in the row, in milliseconds. */
	public long timestamp;
	/** Time the recording was added, in milliseconds. */
	public long added;
	public String path;
	public boolean selected;
	/** The waveform bars. */
	public int[] amps;
	/** 1 when the recording has been uploaded. */
	public int syncStatus;

	public CategoryItem(long id, int viewType, String name, String description, String format, long duration,
			long timestamp, long added, String path, boolean selected, int[] amps, int syncStatus) {
		this.id = id;
		this.viewType = viewType;
		this.name = name;
		this.description = description;
		this.format = format;
		this.duration = duration;
		this.timestamp = timestamp;
		this.added = added;
		this.path = path;
		this.selected = selected;
		this.amps = amps;
		this.syncStatus = syncStatus;
	}
}
