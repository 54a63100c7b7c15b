/*
 * Confirms a sample-rate choice in the same way bitrate is confirmed. The checked row's target
 * value is parsed to an integer and stored under "setting_sample_rate". The presenter then
 * reapplies settings, the option's source text becomes the label, and the target value is cached.
 * The sampleRateOptions list must be in the same row order as the dialog.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

import app.audio.core.prefs.AppSettings;
import app.resources.dimen.utils.AudioFormatUtils;

public class SampleRateListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public SampleRateListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int pos = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
        PresenterContract controller = activity.controller;
        // In each option, target holds the parsable value and source holds the text shown to the
        // user.
        int sampleRate = AudioFormatUtils.parseSampleRate(activity.sampleRateOptions.get(pos).target);
        RecordingPresenter presenter = (RecordingPresenter) controller;
        SharedPreferences.Editor editor = ((AppSettings) presenter.settings).preferences.edit();
        editor.putInt("setting_sample_rate", sampleRate);
        editor.apply();
        // This is called after apply() so the presenter sees the new rate in the in-memory
        // preferences.
        presenter.applySettings();
        activity.sampleRateText.setText(activity.sampleRateOptions.get(pos).source);
        activity.sampleRateValue = activity.sampleRateOptions.get(pos).target;
    }
}
