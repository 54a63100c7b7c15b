/*
 * When the edit dialog is cancelled, sets the edit activity's flags to not saving and cancelled,
 * writing both together so a cancel never leaves the saving flag set.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;

public class EditRecordCancelListener implements DialogInterface.OnCancelListener {

  public final EditRecordActivity editActivity;

  public EditRecordCancelListener(EditRecordActivity activity) {
    editActivity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    editActivity.isSaving = false;
    editActivity.isCancelled = true;
  }
}
