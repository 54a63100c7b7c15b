/*
 * Runs when a dialog on the home screen is dismissed: it toggles the soft keyboard and clears the
 * activity's saveDialog field.
 */
package app.audio.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

public class KeyboardRestoreDismissListener implements DialogInterface.OnDismissListener {
    private final HomePageRecordActivity activity;

    public KeyboardRestoreDismissListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, hiding it if it is open and showing
        // it if it is closed.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        activity.saveDialog = null;
    }
}
