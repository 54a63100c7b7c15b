/*
 * Applies the encoding format picked in the tuning dialog. The checked row's value is saved
 * through the presenter, shown as the label and cached on the activity. That value then sets the
 * bitrate row's state: "wav" disables it with a gray header and the WAV subtext, and any other
 * format enables it with a black header.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class FormatListener implements DialogInterface.OnClickListener {
    public final TueningActivity activity;

    public FormatListener(TueningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        ((RecordingPresenter) activity.controller).saveRecordingFormat(activity.encodingOptions.get(pos).value);
        activity.encodingFormatText.setText(activity.encodingOptions.get(pos).value);
        activity.encodingValue = activity.encodingOptions.get(pos).value;
        // The comparison ignores case, so both "WAV" and "wav" disable the bitrate controls.
        if (activity.encodingValue.equalsIgnoreCase("wav")) {
            activity.bitrateLayout.setEnabled(false);
            activity.bitrateSubtext.setText(R.string.wav_subtext);
            activity.encodingHeaderText.setTextColor(activity.getResources().getColor(R.color.text_gray));
        } else {
            activity.bitrateLayout.setEnabled(true);
            activity.bitrateSubtext.setText(R.string.higher_value_means_better_quality_and_bigger_file_size);
            activity.encodingHeaderText.setTextColor(activity.getResources().getColor(R.color.md_black_1000));
        }
    }
}
