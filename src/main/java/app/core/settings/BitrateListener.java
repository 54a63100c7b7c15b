/*
 * Confirms a bitrate choice from a single-choice dialog. It reads the checked row, parses that
 * option's second value to an integer, stores it under "setting_bitrate" and asks the presenter to
 * reapply settings. It then shows the option's first value as the label and caches the second
 * value on the activity. The bitrateOptions list must be in the same row order as the dialog.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

import app.audio.core.prefs.AppSettings;
import app.resources.dimen.utils.AudioFormatUtils;

public class BitrateListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public BitrateListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int pos) {
        dialog.dismiss();
        int selected = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
        PresenterContract controller = activity.controller;
        // The checked position indexes bitrateOptions directly; the pair's second element is the
        // parsable value and its first element is the display text.
        int bitrate = AudioFormatUtils.parseBitrate(activity.bitrateOptions.get(selected).second);
        RecordingPresenter presenter = (RecordingPresenter) controller;
        SharedPreferences.Editor editor = ((AppSettings) presenter.settings).preferences.edit();
        editor.putInt("setting_bitrate", bitrate);
        editor.apply();
        // This runs after apply() so the presenter reads the new bitrate, since apply() updates
        // the in-memory preferences before returning.
        presenter.applySettings();
        activity.bitrateText.setText(activity.bitrateOptions.get(selected).first);
        activity.bitrateValue = activity.bitrateOptions.get(selected).second;
    }
}
