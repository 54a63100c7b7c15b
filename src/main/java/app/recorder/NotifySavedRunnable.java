package app.recorder;

import app.voice.audio.core.data.db.Recording;

/**
 * Posted to VRApplication.handler, so onFileSaved runs there with the row re-read after the first
 * successful store.
 */
public class NotifySavedRunnable implements Runnable {
    public final WaveformTask task;
    public final Recording recording;

    public NotifySavedRunnable(WaveformTask task, Recording recording) {
        this.task = task;
        this.recording = recording;
    }

    @Override
    public void run() {
        AudioRecorder.notifyFileSaved(task.dispatcher.recorder, task.file, recording);
    }
}
