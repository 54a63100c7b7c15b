/*
 * Protects a tuning list from edits during a recording. While one is running, every click puts the
 * radio mark back on itemIndex and shows a toast. Otherwise nothing happens, and this listener
 * never closes the dialog.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class TuningRecordingLockListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final int itemIndex;

    /**
     * itemIndex is the list row that marks the current value; it stays fixed for the dialog's
     * lifetime.
     */
    public TuningRecordingLockListener(TueningActivity activity, int itemIndex) {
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
