/*
 * Dialog button listener that closes the dialog whose button was pressed, and holds the tuning
 * activity it was created for.
 */
package app.core.settings;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class CloseDialogClickListener implements DialogInterface.OnClickListener {

  public final TueningActivity activity;

  public CloseDialogClickListener(TueningActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
