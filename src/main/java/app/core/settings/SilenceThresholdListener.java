/*
 * Stores the silence-skip threshold picked in a dialog. The checked row selects a label from
 * labels, which is looked up in activity.thresholdMap to get the number. That number is saved
 * under "skip_scilence_trashhold" and put into the threshold text. The labels array must match the
 * dialog rows, and every label must be a key in thresholdMap.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

import app.audio.core.prefs.AppSettings;
import app.util.PrefUtils;

public class SilenceThresholdListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;
    public final CharSequence[] labels;

    public SilenceThresholdListener(TueningActivity activity, CharSequence[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int position = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
        PrefUtils.putInt(((AppSettings) activity.settings).preferences, "skip_scilence_trashhold", activity.thresholdMap.get(this.labels[position]));
        // The same mapped value is formatted into the summary string, so the text matches the
        // stored number.
        activity.trashHoldText.setText(activity.getString(R.string.silence_time_threshold_n1_secound, activity.thresholdMap.get(this.labels[position])));
    }
}
