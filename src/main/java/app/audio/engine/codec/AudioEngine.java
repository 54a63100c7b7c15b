package app.audio.engine.codec;

import java.io.File;
import java.io.IOException;

import app.audio.core.prefs.AppSettings;
import app.voice.audio.core.codec.record.AudioDataListener;

/**
 * Records the microphone into a file of one format. start() begins a recording with the stored
 * sample rate, channels, mic source, gain, skip silence, noise reduction and echo cancelling;
 * pause() and resume() hold and continue it, stop() ends it. Every callback of the listener comes
 * on the main thread: onFileCreated(output) and onReady() after start, onSample and onFinished for
 * each captured buffer, and onFileSaved(output) once the file is complete in its format (for all
 * formats but wav after a conversion of the captured PCM).
 */
public interface AudioEngine {
	void setListener(AudioDataListener listener);

	/** Starts recording into output; call it only while isReady(). */
	void start(File output, AppSettings settings) throws IOException;

	void pause();

	void resume();

	/** Ends the recording; the file is finished and then reported with onFileSaved. */
	void stop();

	/** Stops a recording that still runs; the engine stays usable. */
	void release();

	/** True when a recording may start: none is running and the last one has been saved. */
	boolean isReady();

	/** True from start() to stop(), paused or not. */
	boolean isRecording();

	boolean isPaused();
}
