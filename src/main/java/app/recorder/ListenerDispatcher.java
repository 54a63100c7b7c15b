/*
 * Forwards engine events to each RecorderListener held by the recorder and updates recorder state
 * along the way. onFileCreated resets the duration, and onFinished records the duration and
 * appends the byte count to samples. onFileSaved does not notify listeners directly; it posts a
 * WaveformTask to primaryStore, which notifies them later.
 */
package app.recorder;

import app.voice.audio.core.codec.record.AudioDataListener;
import app.voice.audio.core.sample.AudioSample;

import java.io.File;

import timber.log.Timber;

public class ListenerDispatcher implements AudioDataListener {
    public final AudioRecorder recorder;

    public ListenerDispatcher(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onSample(AudioSample buffer) {
        Timber.v("%s", buffer);
        if (!recorder.listeners.isEmpty()) {
            for (int i = 0; i < recorder.listeners.size(); i++) {
                recorder.listeners.get(i).onSample(buffer);
            }
        }
    }

    @Override
    public void onReady() {
        if (!recorder.listeners.isEmpty()) {
            for (int i = 0; i < recorder.listeners.size(); i++) {
                recorder.listeners.get(i).onReady();
            }
        }
    }

    @Override
    public void release() {
        recorder.engine.release();
    }

    @Override
    public void onFinished(long duration, int bytes, File file) {
        recorder.duration = duration;
        if (!recorder.listeners.isEmpty()) {
            for (int i = 0; i < recorder.listeners.size(); i++) {
                recorder.listeners.get(i).onFinished(duration, bytes, file);
            }
        }
        // Appended after the listeners have run; WaveformTask later scales these entries to 0..255
        // bars.
        recorder.samples.add(bytes);
    }

    @Override
    public void onFileCreated(File file) {
        recorder.duration = 0;
        
        if (!recorder.listeners.isEmpty()) {
            for (int i = 0; i < recorder.listeners.size(); i++) {
                recorder.listeners.get(i).onFileCreated(file);
            }
        }
    }

    @Override
    public void onFileSaved(File file) {
        // Listeners hear about the save only after WaveformTask has written the waveform and
        // duration to the database.
        recorder.primaryStore.post(new WaveformTask(this, file));
    }
}
