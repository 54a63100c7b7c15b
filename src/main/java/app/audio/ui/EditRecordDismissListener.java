/*
 * Clears the edit activity's reference to its active dialog once that dialog is dismissed, so the
 * activity no longer points at a closed dialog.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;

public class EditRecordDismissListener implements DialogInterface.OnDismissListener {

  public final EditRecordActivity editActivity;

  public EditRecordDismissListener(EditRecordActivity activity) {
    editActivity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    editActivity.activeDialog = null;
  }
}
