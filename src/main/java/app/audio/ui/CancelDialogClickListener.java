/*
 * Closes the given dialog when its cancel view is tapped; the records activity is stored in a
 * field, but the click handler does not use it.
 */
package app.audio.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;

public class CancelDialogClickListener implements View.OnClickListener {

  public final AlertDialog dialog;
  public final RecordsListActivity recordsActivity;

  public CancelDialogClickListener(RecordsListActivity activity, AlertDialog dialog) {
    recordsActivity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
