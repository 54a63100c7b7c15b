package com.fenlatec.sound.voicerecorder.model;

/**
 * What the info dialog shows about a recording.
 */
public class RecordInfo {
    public String name;
    public String format;
    public long duration;
    /** Size in bytes. */
    public long size;
    public String location;
    /** Time of the file, in milliseconds. */
    public long created;

    public RecordInfo(String name, String format, long duration, long size, String location, long created) {
        this.name = name;
        this.format = format;
        this.duration = duration;
        this.size = size;
        this.location = location;
        this.created = created;
    }
}
