/*
 * Closes the activity's fileNameDialog when the view is clicked, saving nothing; the dialog field
 * is read at click time, so it must be set by then.
 */
package app.core.settings;

import android.view.View;

import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

public class DismissClickListener implements View.OnClickListener {
    public final SettingRecordsActivity activity;

    public DismissClickListener(SettingRecordsActivity settingRecordsActivity) {
        this.activity = settingRecordsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.fileNameDialog.dismiss();
    }
}
