/*
 * Dismiss listener that calls dismiss once more on the dialog that reports its own dismissal, and
 * keeps the tuning activity it was built with.
 */
package app.core.settings;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class DismissDialogListener implements DialogInterface.OnDismissListener {

  public final TueningActivity activity;

  public DismissDialogListener(TueningActivity activity) {
    this.activity = activity;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    dialog.dismiss();
  }
}
