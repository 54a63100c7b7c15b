/*
 * Reverts any row click in a tuning list while a recording is in progress: the row stored as
 * itemIndex is checked again and a toast explains why. Outside a recording the click is ignored
 * here, and the dialog stays open in both cases.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class TuningRecordingGuardListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final int itemIndex;

    /**
     * The row index is captured once, so it must match the setting's value when the dialog was
     * built.
     */
    public TuningRecordingGuardListener(TueningActivity activity, int itemIndex) {
        this.activity = activity;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (VRApplication.isRecording) {
            ((AlertDialog)dialog).getListView().setItemChecked(this.itemIndex, true);
            Toast.makeText(activity.getApplicationContext(), R.string.recording_running, 1).show();
        }
    }
}
