/*
 * Keeps the microphone list from changing while a recording is running. In that case it re-checks
 * the row for the current audio source and shows a toast. When no recording is running it does
 * nothing, leaving the selection to the dialog's other handlers and leaving the dialog open.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class SettingsRecordingLockListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public SettingsRecordingLockListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VRApplication.isRecording) {
            ((AlertDialog)dialog).getListView().setItemChecked(TueningActivity.micSourceIndexOf(activity), true);
            Toast.makeText(activity.getApplicationContext(), R.string.recording_running, 1).show();
        }
    }
}
