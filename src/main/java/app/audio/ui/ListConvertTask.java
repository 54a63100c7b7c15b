/*
 * Converts one record from the records list into a new file with FFmpeg, using the given name,
 * extension, audio bitrate and sample rate. The source is looked up by position in the presenter's
 * record list. If the target exists, it hands off to RecordsListActivity.startConvert with a
 * suffixed name instead. Otherwise a blocking progress dialog is shown while FFmpeg runs
 * asynchronously. The completion callback dismisses the dialog, toasts the outcome and, on
 * success, inserts the new file as a Recording and refreshes the list.
 */
package app.audio.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import app.audio.core.prefs.AppSettings;
import app.util.AppUtils;
import app.voice.audio.core.data.db.Recording;
import app.core.recording.RecordsPresenter;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

// Runnable that converts a listed record to another format
public class ListConvertTask implements Runnable {
    public final RecordsListActivity activity;
    public final int position;
    public final String newName;
    public final String newExtension;
    public final String bitrate;
    public final String sampleRate;

    public ListConvertTask(RecordsListActivity activity, int position, String newName, String newExtension, String bitrate, String sampleRate) {
        this.activity = activity;
        this.position = position;
        this.newName = newName;
        this.newExtension = newExtension;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
    }

    @Override
    public void run() {
        // The record is fetched when the task runs, so position refers to the list as it stands at
        // that moment.
        Recording file = ((RecordsPresenter) activity.recordPresenter).recordList.getRecord(position);
        File originalFile = new File(file.path);
        // As on the edit screen, /rec/a.m4a with newName "b" and extension "mp3" becomes
        // /rec/b.mp3.
        File newFile = new File(originalFile.getAbsolutePath().replace(originalFile.getName(), newName + "." + newExtension));
        if (newFile.exists()) {
            // The retry suffix comes from activity.sortOrder, e.g. "b(1)" when it is 1; nothing is
            // converted on this path.
            RecordsListActivity.startConvert(activity, position, newName + "(" + activity.sortOrder + ")", newExtension, bitrate, sampleRate);
            return;
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getResources().getString(R.string.converting));
        // The dialog is not cancelable, so it stays up until the callback dismisses it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // FFmpeg picks the output format from the new file's extension, and apply runs once the
        // command has finished.
        FFmpeg.executeAsync(new String[]{"-i", originalFile.getAbsolutePath(), "-b:a", bitrate, "-ar", sampleRate, newFile.getAbsolutePath()}, new ExecuteCallback() {
            @Override
            public void apply(long timeMillis, int returnCode) {
                if (returnCode == 0) {
                    // On success the dialog is closed before the insert, so the catch below only
                    // needs to show the error toast.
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
                        // field is 0 only when both feature checks pass, and -1 otherwise. The
                        // presenter then refreshes so the new entry is listed.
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
                                ((AppSettings) activity.prefs).isFeatureEnabled() && ((AppSettings) activity.prefs).isFeatureActive() ? 0 : -1));
                        ((RecordsPresenter) activity.recordPresenter).refresh();
                    } catch (Exception e) {
                        // A failure while listing the converted file is reported
                        Toast.makeText(activity, activity.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else if (returnCode == 255) {
                    // 255 and any other nonzero code are handled alike: the dialog is dismissed
                    // and the generic error toast is shown.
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
