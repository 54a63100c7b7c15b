/*
 * Stores the number picked in a single-choice dialog under the preference key
 * "skip_scilence_sensevity" and shows it in sensitivityText.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.util.PrefUtils;

public class SensitivityClickListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final CharSequence[] items;

    public SensitivityClickListener(TueningActivity tueningActivity, CharSequence[] items) {
        this.activity = tueningActivity;
        this.items = items;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The dialog is dismissed first, yet its list view still gives the checked position; with
        // nothing checked the position is -1 and items[-1] throws.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        SettingsSource settingsSource = this.activity.settings;
        // Each item's text must be a plain integer, so "5" stores 5; other text throws
        // NumberFormatException before anything is saved.
        int sensitivity = Integer.parseInt(this.items[checkedItemPosition].toString());
        PrefUtils.putInt(((AppSettings) settingsSource).preferences, "skip_scilence_sensevity", sensitivity);
        this.activity.sensitivityText.setText(this.activity.getString(R.string.minimum_sound_sensitivity_n5, Integer.valueOf(Integer.parseInt(this.items[checkedItemPosition].toString()))));
    }
}
