/*
 * Click listener that dismisses the dialog it receives on any button press, whatever the which
 * value.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

// OnClickListener: dismiss dialog
public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final HomePageRecordActivity activity;

    public DialogCloseListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
