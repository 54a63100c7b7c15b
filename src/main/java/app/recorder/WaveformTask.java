/*
 * Runs on primaryStore after a file is saved. It works out the duration, reduces the collected
 * samples to a waveform, and writes both into the recording whose id is the last recording id from
 * AppSettings. After a successful store it clears samples, saves the duration under
 * "last_file_duration" and posts NotifySavedRunnable. If the first store fails it tries once more,
 * and if both fail it notifies listeners at once with the unchanged recording. If no recording has
 * that id, nothing is stored, samples are kept and no listener is told.
 */
package app.recorder;

import android.content.SharedPreferences;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.util.AppUtils;
import app.audio.core.IntList;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.core.data.database.DatabaseHolder;
import app.voice.audio.core.data.db.Recording;

import java.io.File;

public class WaveformTask implements Runnable {
    public final ListenerDispatcher dispatcher;
    public final File file;

    public WaveformTask(ListenerDispatcher dispatcher, File file) {
        this.dispatcher = dispatcher;
        this.file = file;
    }

    @Override
    public void run() {
        // we have file

        // first calculate the exact duration
        long duration = AppUtils.getDurationMicros(file);

        // A negative result means the length could not be read, so the duration from the last
        // onFinished is used instead.
        if (duration < 0) {
            duration = dispatcher.recorder.duration;
        }

        dispatcher.recorder.duration = 0;
        // generate waveform
        int[] waveform;
        IntList samples = dispatcher.recorder.samples;
        // Whole seconds: 25,500,000 microseconds gives 25.
        int limit = (int) (duration / 1e6f);

        // Only recordings longer than 20 seconds are resampled to a fixed bar count; shorter ones
        // keep one bar per collected sample.
        if (limit > 20) { // 20 sec
            // waveform bar count
            int count = VRApplication.getWaveformSize();
            waveform = new int[count];

            // Fewer than two samples per bar, so each bar takes one sample. With 150 samples and
            // 100 bars, block is 1.5 and bar 3 takes sample floor(4.5) = 4.
            if (samples.size < count * 2) {
                float block = ((float) samples.size / count);
                for (int i = 0; i < count; i++) {
                    int index = (int) Math.floor(i * block);
                    waveform[i] = dispatcher.recorder.toByteLevel(samples.values[index]);
                }
            } else {
                // Each bar sums a window of ceil(blockCount) samples starting at i*blockCount, and
                // the sum is divided by blockCount. With 250 samples and 100 bars, each window
                // holds 3 samples and bar 1 starts at index 2.
                float blockCount = (float) samples.size / count;
                for (int i = 0; i < count; i++) {
                    int cl = (int) Math.ceil(blockCount);
                    int val = 0;
                    for (int j = 0; j < cl; j++) {
                        val += samples.values[(int) (i * blockCount + j)];
                    }
                    waveform[i] = dispatcher.recorder.toByteLevel((int) (val / blockCount));
                }

            }
        } else {
            waveform = new int[samples.size];
            for (int i = 0; i < samples.size; i++) {
                waveform[i] = dispatcher.recorder.toByteLevel(samples.values[i]);
            }
        }
        SettingsSource settings = dispatcher.recorder.settings;
        DatabaseHolder store = dispatcher.recorder.recordingStore;
        // The row to update comes from the settings, not from the file, so the last recording id
        // must already refer to this recording when the task runs.
        int id = (int) ((AppSettings) settings).getLastRecordingId();

        // update recording
        Recording recording = store.findById(id);
        if (recording != null) {
            Recording newRecording = new Recording(
                recording.id,
                recording.name,
                duration,
                recording.createdAt,
                recording.category,
                recording.format,
                recording.path,
                recording.flags,
                recording.waveformProcessed,
                waveform,
                recording.syncState
            );
            // send to databse store
            boolean error = !dispatcher.recorder.recordingStore.store(newRecording);

            // Samples are cleared only after a successful store, so a failed attempt leaves them
            // available for the retry.
            if (!error) {
                // clean samples
                dispatcher.recorder.samples.clear();
                // update file var
                Recording targetRecording = dispatcher.recorder.recordingStore.findById(newRecording.id);
                // store last file duration
                SharedPreferences.Editor editor = ((AppSettings) dispatcher.recorder.settings).preferences.edit();
                // Taken from the re-read row, so the saved value is what the database now holds.
                editor.putLong("last_file_duration", targetRecording.duration);
                editor.apply();
                // call saved method
                VRApplication.handler.post(new NotifySavedRunnable(this, targetRecording));
            } else {
                // make another try
                boolean retryError = !dispatcher.recorder.recordingStore.store(newRecording);
                if (!retryError) {
                    // clean samples
                    dispatcher.recorder.samples.clear();
                    Recording targetRecording = dispatcher.recorder.recordingStore.findById(newRecording.id);
                    VRApplication.handler.post(new NotifyRetryRunnable(this, targetRecording));
                } else {
                    // Both attempts failed. Listeners get the recording as it was before this
                    // update, called on this task thread rather than through
                    // VRApplication.handler, and samples are not cleared.
                    AudioRecorder.notifyFileSaved(dispatcher.recorder, file, recording);
                }
            }
        }
    }
}
