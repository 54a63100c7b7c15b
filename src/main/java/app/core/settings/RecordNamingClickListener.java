/*
 * Saves the record naming choice made with a dialog's two check boxes and prefix field, then
 * updates the format label and closes the dialog.
 */
package app.core.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.util.AppUtils;

/**
 * Applies the naming choice. Both boxes select format 2 with a prefix, the first alone selects 0
 * with a prefix, the second alone selects 1. With neither checked, fileNameFormatIndex is kept.
 */
public class RecordNamingClickListener implements View.OnClickListener {
    public final SettingRecordsActivity activity;
    public final CheckBox firstCheckBox;
    public final EditText prefixText;
    public final CheckBox secondCheckBox;

    public RecordNamingClickListener(SettingRecordsActivity settingRecordsActivity, CheckBox checkBox, CheckBox checkBox2, EditText editText) {
        this.activity = settingRecordsActivity;
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
        this.prefixText = editText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.firstCheckBox.isChecked() && this.secondCheckBox.isChecked()) {
            // A blank prefix blocks saving: the field is set to two spaces, a long toast shows,
            // and the method returns before the label update and dismiss, so the dialog stays
            // open. Two spaces trim to empty, so the warning repeats until real text is typed.
            if (TextUtils.isEmpty(this.prefixText.getText().toString().trim())) {
                this.prefixText.setText("  ");
                Toast.makeText(this.activity.getApplicationContext(), R.string.prefix_warning, 1).show();
                return;
            }
            SettingsSource settingsSource = this.activity.settings;
            // The prefix is stored trimmed, so " abc " is saved as "abc".
            String prefix = this.prefixText.getText().toString().trim();
            ((AppSettings) settingsSource).setNamePrefix(prefix);
            // activity.presenter must be a RecordingPresenter or the cast throws; the saved format
            // string is AppUtils.namingFormat of the chosen index.
            PresenterContract presenter = this.activity.presenter;
            String format = AppUtils.namingFormat(2);
            ((RecordingPresenter) presenter).saveNamingFormat(format);
            this.activity.fileNameFormatIndex = 2;
        } else if (this.firstCheckBox.isChecked()) {
            if (TextUtils.isEmpty(this.prefixText.getText().toString().trim())) {
                this.prefixText.setText("  ");
                Toast.makeText(this.activity.getApplicationContext(), R.string.prefix_warning, 1).show();
                return;
            }
            SettingsSource settingsSource = this.activity.settings;
            String prefix = this.prefixText.getText().toString().trim();
            ((AppSettings) settingsSource).setNamePrefix(prefix);
            PresenterContract presenter = this.activity.presenter;
            String format = AppUtils.namingFormat(0);
            ((RecordingPresenter) presenter).saveNamingFormat(format);
            this.activity.fileNameFormatIndex = 0;
        } else if (this.secondCheckBox.isChecked()) {
            // With only the second box checked the stored prefix is left as it was and no prefix
            // check is made.
            PresenterContract presenter = this.activity.presenter;
            String format = AppUtils.namingFormat(1);
            ((RecordingPresenter) presenter).saveNamingFormat(format);
            this.activity.fileNameFormatIndex = 1;
        }
        // The label follows the format string for fileNameFormatIndex. A value other than "record", "date"
        // or "timestamp" leaves the label unchanged.
        String namingFormat = AppUtils.namingFormat(this.activity.fileNameFormatIndex);
        // With neither box checked this still runs, showing the label again for the kept index.
        if (namingFormat.equalsIgnoreCase("record")) {
            this.activity.fmt_nme.setText(R.string.record_incriment);
        } else if (namingFormat.equalsIgnoreCase("date")) {
            this.activity.fmt_nme.setText(R.string.date_time_st);
        } else if (namingFormat.equalsIgnoreCase("timestamp")) {
            this.activity.fmt_nme.setText(R.string.counter_datetime);
        }
        // Reached on every path except the two blank-prefix returns.
        this.activity.fileNameDialog.dismiss();
    }
}
