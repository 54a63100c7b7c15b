/*
 * Despite its name, this listener sets the audio source from the microphone dialog: rows 0, 1 and
 * 2 store source codes 0, 1 and 5. It then refreshes the microphone label and leaves the dialog
 * open.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

import app.audio.core.prefs.AppSettings;

public class SaveLocationListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public SaveLocationListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
        // Any other position, such as -1, stores nothing.
        if (selectedPosition == 0) {
            ((AppSettings) activity.settings).setAudioSource(0);
        } else if (selectedPosition == 1) {
            ((AppSettings) activity.settings).setAudioSource(1);
        } else if (selectedPosition == 2) {
            ((AppSettings) activity.settings).setAudioSource(5);
        }

        // The label comes from the stored setting through findMicSourceIndex, not from the clicked
        // row, so it always reflects what was actually saved.
        activity.microphoneText.setText(activity.micSourceLabels[activity.findMicSourceIndex()]);
    }
}
