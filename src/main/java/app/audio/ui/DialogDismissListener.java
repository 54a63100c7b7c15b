/*
 * Click listener for the edit screen that dismisses the dialog it receives on any button press,
 * whatever the which value.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;

// OnClickListener: dismiss dialog
public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final EditRecordActivity activity;

    public DialogDismissListener(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
