package app.voice.audio.core.data.db;

/**
 * One stored recording, a row of the records table (and of the trash table while it is in the
 * recycle bin).
 */
public class Recording {
    public int id;
    public String name;
    /** Length in microseconds. */
    public long duration;
    /** Time of the file, in milliseconds. */
    public long createdAt;
    /** Time the recording was added to the list, in milliseconds (the "added" column). */
    public long category;
    public int format;
    public String path;
    public boolean flags;
    /** Whether the waveform has been worked out from the file. */
    public boolean waveformProcessed;
    /** The waveform bars. */
    public int[] amps;
    /** Cloud sync: -1 not to be uploaded, 0 waiting for upload, 1 uploaded (the "sync" column). */
    public int syncState;

    public Recording(int id, String name, long duration, long createdAt, long category, int format, String path,
                     boolean flags, boolean waveformProcessed, int[] amps, int syncState) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.createdAt = createdAt;
        this.category = category;
        this.format = format;
        this.path = path;
        this.flags = flags;
        this.waveformProcessed = waveformProcessed;
        this.amps = amps;
        this.syncState = syncState;
    }
}
