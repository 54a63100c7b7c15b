/*
 * Runnable that dismisses the home activity's current alertDialog, if it has one.
 */
package app.audio.ui;

import android.app.AlertDialog;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

// Task: dismiss dialog
public class DismissDialogTask implements Runnable {
    public final HomePageRecordActivity activity;

    public DismissDialogTask(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog dialog = activity.alertDialog;
        // The field is read when the task runs, not when it is built, so the task closes whatever
        // dialog the activity holds then; null means there is nothing to do.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
