/*
 * Dialog button handler for the home screen. It only dismisses the dialog it is attached to,
 * whichever button was pressed, since which is never checked.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

public class HomeDismissClickListener implements DialogInterface.OnClickListener {
    private final HomePageRecordActivity activity;

    public HomeDismissClickListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
