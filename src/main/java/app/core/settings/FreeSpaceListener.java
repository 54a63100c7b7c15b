/*
 * Changes the minimum free-space setting, but only while no recording is running; during a
 * recording it shows a toast instead. Checked rows 0 to 3 store codes 1 to 4 and show the matching
 * size label. A summary sentence is built by putting that size label into a template string.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;

public class FreeSpaceListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;

    public FreeSpaceListener(SettingRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
        // The dialog is dismissed before this check, so a refused change still closes it.
        if (!VRApplication.isRecording) {
            int selected = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
            // Example: row 2 stores code 3, sets the label to the 10MB string and writes the
            // summary with "%@" replaced by that string. A position outside 0 to 3, such as -1,
            // changes nothing.
            if (selected == 0) {
                ((AppSettings) activity.settings).setMinimumSpace(1);
                activity.trashSize.setText(R.string.minimum_space_1GB);
                // The same template is reused for every row, and its "%@" placeholder takes the
                // chosen size label.
                activity.minimumSpace.setText(activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", activity.getString(R.string.minimum_space_1GB)));
            } else if (selected == 1) {
                ((AppSettings) activity.settings).setMinimumSpace(2);
                activity.trashSize.setText(R.string.minimum_space_100MB);
                activity.minimumSpace.setText(activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", activity.getString(R.string.minimum_space_100MB)));
            } else if (selected == 2) {
                ((AppSettings) activity.settings).setMinimumSpace(3);
                activity.trashSize.setText(R.string.minimum_space_10MB);
                activity.minimumSpace.setText(activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", activity.getString(R.string.minimum_space_10MB)));
            } else if (selected == 3) {
                ((AppSettings) activity.settings).setMinimumSpace(4);
                activity.trashSize.setText(R.string.minimum_space_5MB);
                activity.minimumSpace.setText(activity.getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", activity.getString(R.string.minimum_space_5MB)));
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.recording_running, 1).show();
        }
    }
}
