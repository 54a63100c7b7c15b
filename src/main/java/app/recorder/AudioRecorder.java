/*
 * Holds the shared recording state: the AudioEngine, the RecorderListener list, a buffer of
 * per-chunk values and the last known duration. ListenerDispatcher and the runnables in this
 * package all read and write these public fields. The constructor registers a ListenerDispatcher
 * with the engine, so every engine callback reaches the listeners through it.
 */
package app.recorder;

import app.audio.core.IntList;
import app.audio.core.TaskThread;

import app.audio.engine.codec.AudioEngine;
import app.voice.audio.core.codec.record.AudioDataListener;
import app.voice.audio.core.listener.RecorderListener;
import app.voice.audio.core.listener.RecorderObserver;
import app.audio.core.prefs.SettingsSource;
import app.core.data.database.DatabaseHolder;
import app.voice.audio.core.data.db.Recording;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorder
    implements RecorderObserver {
    /**
     * Importand vars needed for recording
     */
    public AudioEngine engine;
    public final TaskThread primaryStore;
    public final TaskThread secondaryStore;
    public final DatabaseHolder recordingStore;
    public final SettingsSource settings;


    // listeners
    public final List<RecorderListener> listeners;

    /**
     * Singleton instance
     */
    public static volatile AudioRecorder instance;

    /**
     * Gains one entry per onFinished call; WaveformTask turns it into waveform bars and clears it
     * after a successful store.
     */
    public IntList samples;
    public final AudioDataListener listener;

    /**
     * True while LoadFileRunnable or NotifyStartRunnable has marked a decode as running; cleared
     * on success or failure.
     */
    public boolean processing = false;

    /**
     * Reset to 0 in onFileCreated and set by onFinished. WaveformTask falls back to it when the
     * file duration cannot be read, then zeroes it.
     */
    public long duration;

    public AudioRecorder(
        AudioEngine engine,
        DatabaseHolder recordingStore,
        TaskThread primaryStore,
        TaskThread secondaryStore,
        SettingsSource settings
    ) {
        this.engine = engine;
        this.recordingStore = recordingStore;
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.settings = settings;
        this.listeners = new ArrayList<>();
        this.samples = new IntList();

        this.listener = new ListenerDispatcher(this);
        // The engine gets the same dispatcher for the recorder's whole life, since listener is
        // final.
        this.engine.setListener(this.listener);
    }

    /**
     * Return true if AudioRecorder is prepared
     */
    public boolean isPrepared() {
        return this.engine.isReady();
    }

    public boolean isRecording() {
        return this.engine.isRecording();
    }

    public void stopIfRecording() {
        if (this.engine.isRecording()) {
            this.engine.stop();
        }
    }

    public static void notifyFileSaved(AudioRecorder recorder, File file, Recording recording) {
        if (!recorder.listeners.isEmpty()) {
            for (int i = 0; i < recorder.listeners.size(); i++) {
                recorder.listeners.get(i).onFileSaved(file, recording);
            }
        }
    }

    public final int toByteLevel(double val) {
        // Scales a 16-bit amplitude to 0..255. For example, 32767 gives 255, and 16384 gives 127
        // (127.5 truncated).
        return (int) (val / 32767.0 * 255.0);
    }
}
