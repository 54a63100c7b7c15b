/*
 * Shows or hides the custom folder controls when a toggle changes. The label and the path field
 * follow the toggle state, and the path field is refilled from the stored storage path whenever it
 * is shown. The default-folder hint depends on a separate checkbox while the toggle is on, and it
 * is always shown while the toggle is off. When the toggle is turned off while that checkbox is
 * clear, the checkbox is forced to checked first.
 */
package app.core.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;
import app.resources.dimen.utils.AudioFormatUtils;

public class FolderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final CheckBox checkBox;
    public final TextView label;
    public final EditText pathField;
    public final TextView hintView;

    public FolderToggleListener(SettingRecordsActivity activity, CheckBox checkBox, TextView label, EditText pathField, TextView hintView) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.label = label;
        this.pathField = pathField;
        this.hintView = hintView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggle on always shows the label and the path field; only the hint depends on the
        // checkbox.
        if (isChecked) {
            if (checkBox.isChecked()) {
                label.setVisibility(View.VISIBLE);
                pathField.setText(((AppSettings) activity.settings).getStoragePath());
                pathField.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(AudioFormatUtils.getDefaultFolderPath());
            } else {
                label.setVisibility(View.VISIBLE);
                pathField.setText(((AppSettings) activity.settings).getStoragePath());
                pathField.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            }
        } else {
            // Toggle off hides the label and the path field in both branches and leaves only the
            // default-folder hint visible.
            if (checkBox.isChecked()) {
                hintView.setText("");
                label.setVisibility(View.GONE);
                pathField.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(AudioFormatUtils.getDefaultFolderPath());
            } else {
                // Checking the box here may trigger a listener on the checkbox before the
                // visibility changes below are applied.
                checkBox.setChecked(true);
                label.setVisibility(View.GONE);
                hintView.setText(AudioFormatUtils.getDefaultFolderPath());
                pathField.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }
}
