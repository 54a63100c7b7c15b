package app.voice.audio.core.listener;

import app.voice.audio.core.data.db.Recording;
import app.voice.audio.core.sample.AudioSample;

import java.io.File;

/**
 * Listens to the AudioRecorder: the engine's callbacks as ListenerDispatcher forwards them, the
 * stored recording once its waveform is written, and the start and end of decoding a file.
 */
public interface RecorderListener {
    void onFileSaved(File file, Recording recording);

    void onSample(AudioSample sample);

    void onReady();

    void onFinished(long duration, int bytes, File file);

    void onFileCreated(File file);

    void onStop();

    void onStart();
}
