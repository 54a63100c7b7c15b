/*
 * Dialog button handler for the recycle bin. It only dismisses its dialog, whichever button was
 * pressed.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.Activity.RecycleBinActivity;

public class RecycleBinDismissListener implements DialogInterface.OnClickListener {
    private final RecycleBinActivity activity;

    public RecycleBinDismissListener(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
