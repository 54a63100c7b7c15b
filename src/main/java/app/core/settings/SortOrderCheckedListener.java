/*
 * Saves the records sort order when a field button is checked in the sort dialog, taking the
 * direction from a second radio group, then closes the dialog and calls
 * SettingRecordsActivity.refreshSortOrder.
 */
package app.core.settings;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;

public class SortOrderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingRecordsActivity activity;
    public final Dialog dialog;
    /**
     * Holds the ascending and descending buttons and is read at click time, so whatever is checked
     * there at that moment decides the direction.
     */
    public final RadioGroup group;

    public SortOrderCheckedListener(SettingRecordsActivity settingRecordsActivity, RadioGroup radioGroup, Dialog dialog) {
        this.activity = settingRecordsActivity;
        this.group = radioGroup;
        this.dialog = dialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // setSortOrder is called twice: first with the field code (date 4, name 2, duration 6,
        // size 7, file type 9), then with the direction code. The direction call runs last.
        if (i == R.id.radioButtonDate) {
            ((AppSettings) this.activity.settings).setSortOrder(4);
            // Direction is read from the stored group, not from the radioGroup passed in: the
            // field's ascending code, else its descending one (date 4/1, name 2/5, duration 6/3,
            // size 7/8, file type 9/10, as in the records list).
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((AppSettings) this.activity.settings).setSortOrder(4);
            } else {
                ((AppSettings) this.activity.settings).setSortOrder(1);
            }
        } else if (i == R.id.radioButtonName) {
            ((AppSettings) this.activity.settings).setSortOrder(2);
            // Worked case: name with descending checked calls setSortOrder(2) and then
            // setSortOrder(5), so the last value passed is 5; ascending passes 2 twice.
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((AppSettings) this.activity.settings).setSortOrder(2);
            } else {
                ((AppSettings) this.activity.settings).setSortOrder(5);
            }
        } else if (i == R.id.radioButtonDuration) {
            ((AppSettings) this.activity.settings).setSortOrder(6);
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((AppSettings) this.activity.settings).setSortOrder(6);
            } else {
                ((AppSettings) this.activity.settings).setSortOrder(3);
            }
        } else if (i == R.id.radioButtonSize) {
            ((AppSettings) this.activity.settings).setSortOrder(7);
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((AppSettings) this.activity.settings).setSortOrder(7);
            } else {
                ((AppSettings) this.activity.settings).setSortOrder(8);
            }
        } else if (i == R.id.radioButtonFileType) {
            ((AppSettings) this.activity.settings).setSortOrder(9);
            if (this.group.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
                ((AppSettings) this.activity.settings).setSortOrder(9);
            } else {
                ((AppSettings) this.activity.settings).setSortOrder(10);
            }
        }
        // An id outside the five field buttons saves nothing, yet the dialog still closes and
        // refreshSortOrder still runs.
        this.dialog.dismiss();
        SettingRecordsActivity.refreshSortOrder(this.activity);
    }
}
