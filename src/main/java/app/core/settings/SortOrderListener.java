/*
 * Handles the ascending/descending radio group in the sort dialog. The chosen direction is
 * combined with the sort field checked in sortGroup to pick one numeric sort-order code, which is
 * saved in AppSettings. The dialog is then dismissed and the activity asked to refresh, so one tap
 * both saves the order and applies it.
 */
package app.core.settings;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;

public class SortOrderListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final RadioButton ascendingButton;
    public final RadioGroup sortGroup;
    public final RadioButton descendingButton;
    public final Dialog dialog;

    public SortOrderListener(SettingRecordsActivity activity, RadioButton ascendingButton, RadioGroup sortGroup, RadioButton descendingButton, Dialog dialog) {
        this.activity = activity;
        this.ascendingButton = ascendingButton;
        this.sortGroup = sortGroup;
        this.descendingButton = descendingButton;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the ascending button is treated as descending.
        if (checkedId == R.id.radioButtonAscending) {
            // Setting the button that is already checked again keeps both direction buttons in a
            // consistent state.
            ascendingButton.setChecked(true);
            // Ascending codes: date 4, name 2, duration 6, size 7, file type 9. If no field is
            // checked, no code is saved, but the dialog still closes and refreshes.
            if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                ((AppSettings) activity.settings).setSortOrder(4);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
                ((AppSettings) activity.settings).setSortOrder(2);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                ((AppSettings) activity.settings).setSortOrder(6);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                ((AppSettings) activity.settings).setSortOrder(7);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                ((AppSettings) activity.settings).setSortOrder(9);
            }
        } else {
            descendingButton.setChecked(true);
            // Descending codes: date 1, name 5, duration 3, size 8, file type 10. For example,
            // name with descending stores 5.
            if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
                ((AppSettings) activity.settings).setSortOrder(1);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
                ((AppSettings) activity.settings).setSortOrder(5);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
                ((AppSettings) activity.settings).setSortOrder(3);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
                ((AppSettings) activity.settings).setSortOrder(8);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
                ((AppSettings) activity.settings).setSortOrder(10);
            }
        }
        // Dismissing comes before refreshSortOrder, which runs after the new code has been saved
        // so the refresh can read it.
        dialog.dismiss();
        SettingRecordsActivity.refreshSortOrder(activity);
    }
}
