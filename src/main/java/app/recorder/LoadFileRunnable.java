/*
 * Decodes an existing recording file and stores the decoded samples as the recording's waveform,
 * with processing set for the duration of the work. run checks the path, that the file exists, and
 * that its extension is one of Decoder.SUPPORTED_EXTENSIONS. It then hands the file to a Decoder
 * with a DecodeListener. Any failed check or exception clears processing and is otherwise dropped.
 * On success, DecodeListener stores a copy of the Recording marked as processed and posts onStop
 * for every listener to VRApplication.handler.
 */
package app.recorder;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.voice.audio.core.codec.Decoder;
import app.voice.audio.core.data.db.Recording;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class LoadFileRunnable implements Runnable {
    public final AudioRecorder recorder;
    public final Recording item;

    public LoadFileRunnable(AudioRecorder recorder, Recording item) {
        this.recorder = recorder;
        this.item = item;
    }

    @Override
    public void run() {
        recorder.processing = true;

        // check if file is exists
        String path = item.path;

        if (path != null && !path.isEmpty()) {
            Decoder.DecodeCallback callback = new DecodeListener();
            try {
                File file = new File(path);
                if (file.exists()) {
                    String name = file.getName().toLowerCase();
                    // Lower-cased, then split on dots, so "Take.1.M4A" gives extension "m4a"; a
                    // name with no dot yields one part and is rejected.
                    String[] parsed = name.split("\\.");
                    if (parsed.length < 2) {
                        throw new IOException();
                    }
                    String extension = parsed[parsed.length - 1];

                    List<String> supported = Arrays.asList(Decoder.SUPPORTED_EXTENSIONS);
                    if (supported.indexOf(extension) != -1) {
                        Decoder decoder = new Decoder();
                        decoder.decode(file, callback, 1);
                    } else {
                        throw new IOException();
                    }
                } else {
                    throw new FileNotFoundException(path);
                }

            } catch (Exception e) {
                // Every failure ends here, including a missing file, an unsupported extension or a
                // decoder exception, with no log and no listener call.
                recorder.processing = false;
            }
        } else {
            recorder.processing = false;
            Timber.e("File path is null or empty");
        }
    }

    class DecodeListener implements Decoder.DecodeCallback {

        @Override
        public void onDecoded(int[] samples, long duration) {
            // Only the samples and the processed flag (true) change; duration stays item.duration,
            // and the decoder's duration argument is not used.
            Recording newRecording =  new Recording(
                item.id,
                item.name,
                item.duration,
                item.createdAt,
                item.category,
                item.format,
                item.path,
                item.flags,
                true,
                samples,
                item.syncState
            );

            recorder.recordingStore.store(newRecording);
            recorder.processing = false;

            Runnable stopper = new Runnable() {
                @Override
                public void run() {
                    // Cleared again on VRApplication.handler so the flag is false before onStop
                    // runs there.
                    recorder.processing = false;
                    if (!recorder.listeners.isEmpty()) {
                        for (int i = 0; i < recorder.listeners.size(); i++) {
                            recorder.listeners.get(i).onStop();
                        }
                    }
                }
            };

            // onStop reaches listeners on VRApplication.handler, not on the decoding thread.
            VRApplication.handler.post(stopper);
        }

    }
}
