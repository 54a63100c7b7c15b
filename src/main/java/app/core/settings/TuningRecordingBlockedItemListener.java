/*
 * While a recording runs, answers a tap on a dialog list item by putting the check back on the
 * item at the position given at construction and showing a long toast; when not recording it does
 * nothing.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class TuningRecordingBlockedItemListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final int position;

    public TuningRecordingBlockedItemListener(TueningActivity tueningActivity, int i) {
        this.activity = tueningActivity;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The flag is read at each tap, so taps are blocked only while it is true; the tapped
        // index i is not used.
        if (VRApplication.isRecording) {
            ((AlertDialog) dialogInterface).getListView().setItemChecked(this.position, true);
            Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, 1).show();
        }
    }
}
