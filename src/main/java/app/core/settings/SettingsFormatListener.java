/*
 * Saves the recording format chosen on the main settings screen. If no recording is running, the
 * checked row's format value is passed to the presenter. Otherwise a long toast explains why
 * nothing changed. Unlike FormatListener, it updates no labels on the screen.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsActivity;

public class SettingsFormatListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public SettingsFormatListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog has already been dismissed, so a blocked change still closes it.
        if (!VRApplication.isRecording) {
            int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            ((RecordingPresenter) activity.presenter).saveRecordingFormat(activity.formats.get(pos).value);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
        }
    }
}
