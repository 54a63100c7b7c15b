/*
 * Reacts to a toggle by showing the storage path controls around a second checkbox. The label
 * stays visible in every branch. With the toggle on, the hint shows the default folder path, and
 * the path field is filled from the stored storage path and shown only when the checkbox is
 * checked. With the toggle off, the hint is hidden and the path field always shows the stored
 * path. Both the path field and the hint are read from AppSettings through the activity.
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

public class CustomPathToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final TextView label;
    public final CheckBox checkBox;
    public final EditText pathField;
    public final TextView hintView;

    public CustomPathToggleListener(SettingRecordsActivity activity, TextView label, CheckBox checkBox, EditText pathField, TextView hintView) {
        this.activity = activity;
        this.label = label;
        this.checkBox = checkBox;
        this.pathField = pathField;
        this.hintView = hintView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle decides whether the default-folder hint is shown, and the checkbox decides
        // whether the editable path field appears next to it.
        if (isChecked) {
            label.setVisibility(View.VISIBLE);
            if (checkBox.isChecked()) {
                pathField.setText(((AppSettings) activity.settings).getStoragePath());
                hintView.setText(AudioFormatUtils.getDefaultFolderPath());
                hintView.setVisibility(View.VISIBLE);
                pathField.setVisibility(View.VISIBLE);
            } else {
                hintView.setText("");
                hintView.setText(AudioFormatUtils.getDefaultFolderPath());
                hintView.setVisibility(View.VISIBLE);
                pathField.setVisibility(View.GONE);
            }
        } else {
            label.setVisibility(View.VISIBLE);
            if (checkBox.isChecked()) {
                pathField.setText("");
                pathField.setText(((AppSettings) activity.settings).getStoragePath());
                hintView.setVisibility(View.GONE);
                pathField.setVisibility(View.VISIBLE);
            } else {
                // Forcing the checkbox on keeps the visible path field consistent with a checked
                // box; changing its state may also fire a listener registered on that checkbox.
                checkBox.setChecked(true);
                pathField.setText("");
                pathField.setText(((AppSettings) activity.settings).getStoragePath());
                hintView.setVisibility(View.GONE);
                pathField.setVisibility(View.VISIBLE);
            }
        }
    }
}
