/*
 * Dismisses whichever dialog reports the button click, so one instance can serve any button; the
 * handler never reads the stored records activity.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

  public final RecordsListActivity recordsActivity;

  public DismissDialogClickListener(RecordsListActivity activity) {
    recordsActivity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
