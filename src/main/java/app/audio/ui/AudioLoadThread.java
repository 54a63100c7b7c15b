/*
 * Loads the recording's file into a MediaPlayer on a background thread and then returns control to
 * EditRecordActivity through its shared fields. The thread writes mediaPlayer and errorMessage and
 * reads the continueAfterLoad and finishAfterLoad flags, so those flags must be set before start.
 * On an exception it shows the error text on infoText through runOnUiThread and posts the fuller
 * error display to the activity handler. On success it closes the loading dialog and then either
 * posts onAudioLoaded or finishes the activity.
 */
package app.audio.ui;

import android.media.MediaPlayer;
import android.net.Uri;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;
import com.fenlatec.sound.voicerecorder.R;

import java.io.File;

public class AudioLoadThread extends Thread {
    private final EditRecordActivity activity;

    public AudioLoadThread(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        try {
            activity.mediaPlayer= MediaPlayer.create(activity, Uri.fromFile(new File(activity.recording.path)));
        } catch (Exception e) {
            activity.loadingDialog.dismiss();
            e.printStackTrace();
            activity.errorMessage = e.toString();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.infoText.setText(activity.errorMessage);
                }
            });
            Runnable showError = new Runnable() {
                @Override
                public void run() {
                    EditRecordActivity.showError(activity, e, activity.getString(R.string.reading_file_error));
                }
            };
            activity.handler.post(showError);
            // Returning here stops the success path from dismissing the dialog a second time or
            // posting onAudioLoaded after a failed load.
            return;
        }

        activity.loadingDialog.dismiss();
        if (activity.continueAfterLoad) {
            Runnable onLoaded = new Runnable() {
                @Override
                public void run() {
                    EditRecordActivity.onAudioLoaded(activity);
                }
            };

            activity.handler.post(onLoaded);

        } else if (activity.finishAfterLoad)
            activity.finish();
    }
}
