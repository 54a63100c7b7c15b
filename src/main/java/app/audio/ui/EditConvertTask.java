/*
 * Converts the recording open on the edit screen into a new file with FFmpeg, using the given
 * name, extension, audio bitrate and sample rate. If the target file already exists, it hands off
 * to EditRecordActivity.startConvert with a suffixed name instead of converting. Otherwise it
 * shows a blocking progress dialog and runs FFmpeg asynchronously. The completion callback
 * dismisses the dialog, shows a toast and, on success, inserts the new file as a Recording through
 * the shared repository.
 */
package app.audio.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;
import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import app.audio.core.prefs.AppSettings;
import app.util.AppUtils;
import app.voice.audio.core.data.db.Recording;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

// Runnable that converts the edited record to another format
public class EditConvertTask implements Runnable {
    public final EditRecordActivity activity;
    public final String newName;
    public final String newExtension;
    public final int position;
    public final String bitrate;
    public final String sampleRate;

    public EditConvertTask(EditRecordActivity activity, String newName, String newExtension, int position, String bitrate, String sampleRate) {
        this.activity = activity;
        this.newName = newName;
        this.newExtension = newExtension;
        this.position = position;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
    }

    @Override
    public void run() {
        File originalFile = new File(activity.recording.path);
        // The new path swaps the file name inside the absolute path, e.g. /rec/a.m4a with newName
        // "b" and extension "mp3" becomes /rec/b.mp3.
        File newFile = new File(originalFile.getAbsolutePath().replace(originalFile.getName(), newName + "." + newExtension));
        if (newFile.exists()) {
            // An existing target is not overwritten here: the work restarts through startConvert
            // with "(" + nameCounter + ")" appended, e.g. "b(2)" when the counter is 2.
            EditRecordActivity.startConvert(activity, position, newName + "(" + activity.nameCounter + ")", newExtension, bitrate, sampleRate);
            return;
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.converting));
        // The dialog is not cancelable, so it stays up until the callback dismisses it; it is
        // stored on the activity so the callback can reach it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // FFmpeg picks the output format from the new file's extension, and apply runs once the
        // command has finished.
        FFmpeg.executeAsync(new String[]{"-i", originalFile.getAbsolutePath(), "-b:a", bitrate, "-ar", sampleRate, newFile.getAbsolutePath()}, new ExecuteCallback() {
            @Override
            public void apply(long timeMillis, int returnCode) {
                if (returnCode == 0) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Toast.makeText(activity, "File converted successfully", Toast.LENGTH_SHORT).show();
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    try {
                        // A negative duration from AppUtils is stored as 0.
                        long duration = AppUtils.getDurationMicros(newFile);
                        // The created and modified times both take the file's lastModified, and
                        // the waveform is a zeroed array of the app's waveform size. The last
                        // field is 0 only when both feature checks pass, and -1 otherwise.
                        VRApplication.serviceLocator.getRecordingRepository().insert(new Recording(
                                -1,
                                newFile.getName(),
                                duration < 0 ? 0 : duration,
                                newFile.lastModified(),
                                newFile.lastModified(),
                                0,
                                newFile.getAbsolutePath(),
                                false,
                                false,
                                new int[VRApplication.getWaveformSize()],
                                ((AppSettings) activity.prefs).isFeatureEnabled() && ((AppSettings) activity.prefs).isFeatureActive() ? 0 : -1
                        ));
                        // Returning here means the dismissal below runs only when the duration
                        // lookup or the insert threw.
                        return;
                    } catch (Exception e) {
                        // A failure while listing the converted file is reported
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }

                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                } else if (returnCode == 255) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
