/*
 * Closes the dialog it is attached to and does nothing else; SdCardChangeListener uses it as the
 * cancel button of the SD card warning.
 */
package app.core.settings;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

public class DismissListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;

    public DismissListener(SettingRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
