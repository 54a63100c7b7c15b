package app.voice.audio.core.codec.record;

import app.voice.audio.core.sample.AudioSample;

import java.io.File;

/**
 * What an AudioEngine reports, always on the main thread.
 */
public interface AudioDataListener {
    /** The level of each captured buffer, skipped silence included. */
    void onSample(AudioSample sample);

    /** Capture has started. */
    void onReady();

    void release();

    /**
     * One written buffer: the duration recorded so far in microseconds, the buffer's peak (0 to
     * 32767) and the recording's file.
     */
    void onFinished(long duration, int bytes, File file);

    /** A recording into this file has started. */
    void onFileCreated(File file);

    /** The file is complete in its format. */
    void onFileSaved(File file);
}
