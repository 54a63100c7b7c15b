/*
 * Posted to VRApplication.handler by WaveformTask when the second store attempt succeeds, and
 * reports the re-read recording through AudioRecorder.notifyFileSaved.
 */
package app.recorder;

import app.voice.audio.core.data.db.Recording;

public class NotifyRetryRunnable implements Runnable {
    public final WaveformTask task;
    public final Recording recording;

    public NotifyRetryRunnable(WaveformTask task, Recording recording) {
        this.task = task;
        this.recording = recording;
    }

    @Override
    public void run() {
        AudioRecorder.notifyFileSaved(task.dispatcher.recorder, task.file, recording);
    }
}
