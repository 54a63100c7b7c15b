/*
 * Saves the file length picked in a single-choice dialog, unless a recording is running, and
 * updates the activity's trashSizeIndex and trashFileSize label to match the saved value.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;

public class FileLengthClickListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;

    public FileLengthClickListener(SettingRecordsActivity settingRecordsActivity) {
        this.activity = settingRecordsActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog closes before the recording check, so a blocked choice still closes it and
        // saves nothing.
        dialogInterface.dismiss();
        if (VRApplication.isRecording) {
            // A duration of 1 is Toast.LENGTH_LONG; the method returns here without reading the
            // list.
            Toast.makeText(this.activity.getApplicationContext(), R.string.recording_running, 1).show();
            return;
        }
        // With no item checked the position is -1, which matches none of the branches below, so
        // nothing is saved and the label stays as it was.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // The length is (position + 1) * 10: 0→10, 1→20, 2→30, 3→40. trashSizeIndex mirrors the
        // position, and any other position changes nothing.
        if (checkedItemPosition == 0) {
            ((AppSettings) this.activity.settings).saveFileLength(10);
            // The index and the label are set only after the save, so they always follow the value
            // just written, for example position 1 saves 20, sets index 1 and shows file20.
            this.activity.trashSizeIndex = 0;
            this.activity.trashFileSize.setText(R.string.file10);
            return;
        }
        if (checkedItemPosition == 1) {
            ((AppSettings) this.activity.settings).saveFileLength(20);
            this.activity.trashSizeIndex = 1;
            this.activity.trashFileSize.setText(R.string.file20);
        } else if (checkedItemPosition == 2) {
            ((AppSettings) this.activity.settings).saveFileLength(30);
            this.activity.trashSizeIndex = 2;
            this.activity.trashFileSize.setText(R.string.file30);
        } else if (checkedItemPosition == 3) {
            ((AppSettings) this.activity.settings).saveFileLength(40);
            this.activity.trashSizeIndex = 3;
            this.activity.trashFileSize.setText(R.string.file40);
        }
    }
}
