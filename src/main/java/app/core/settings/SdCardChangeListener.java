/*
 * Acts only on item position 1. It closes the current dialog and opens a warning whose confirm
 * button is an SdCardConfirmListener with the same candidate paths. The cancel button of that
 * warning is a DismissListener. Any other position does nothing and leaves the dialog open.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

public class SdCardChangeListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;
    public final String[] paths;

    public SdCardChangeListener(SettingRecordsActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (position == 1) {
            dialog.dismiss();
            // The paths array passes through unchanged, so SdCardConfirmListener chooses from the
            // same candidates.
            new AlertDialog.Builder(activity).setTitle(R.string.warning).setMessage(R.string.warning_change_sd_card)
                    .setPositiveButton(R.string.confirm, new SdCardConfirmListener(activity, paths))
                    .setNegativeButton(R.string.btn_cancel, new DismissListener(activity))
                    .show();
        }
    }
}
