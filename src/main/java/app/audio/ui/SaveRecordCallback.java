/*
 * Receives the result of an FFmpeg run on the edited file. On success, it adds the file to the
 * recording repository and closes the edit screen. Dialog, toast and finish calls are posted
 * through runOnUiThread, so they run on the main thread whatever thread calls apply. Both branches
 * dismiss the activity's progress dialog when it is showing.
 */
package app.audio.ui;

import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;
import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import com.arthenica.mobileffmpeg.ExecuteCallback;

import app.audio.core.prefs.AppSettings;
import app.util.AppUtils;
import app.voice.audio.core.data.db.Recording;
import app.core.data.database.RecordingDatabase;

import java.io.File;

/** Stores the edited recording when the result code is 0, otherwise shows an error. */
public class SaveRecordCallback implements ExecuteCallback {

  public final EditRecordActivity editActivity;
  public final File recordFile;

  public SaveRecordCallback(EditRecordActivity activity, File file) {
    editActivity = activity;
    recordFile = file;
  }

  @Override
  public void apply(long value, int code) {
    // Any nonzero code counts as failure: the screen stays open and only a short toast appears.
    if (code != 0) {
      editActivity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              if (editActivity.progressDialog != null
                  && editActivity.progressDialog.isShowing()) {
                editActivity.progressDialog.dismiss();
              }
              Toast.makeText(
                      editActivity,
                      editActivity.getResources().getString(R.string.something_wrong),
                      Toast.LENGTH_SHORT)
                  .show();
            }
          });
    } else {
      // Duration is read from the file itself, and a negative result is stored as 0; the modified
      // and added times both come from lastModified.
      long duration = AppUtils.getDurationMicros(recordFile);
      long lastModified = recordFile.lastModified();
      long dateAdded = recordFile.lastModified();

      Recording record;
      int index =
          VRApplication.serviceLocator
              .getRecordingRepository()
              .getIndex(recordFile.getAbsolutePath());
      // When the repository index for this path is neither -1 nor 0, the old database row for the
      // path is deleted first, opening the database if it is closed. With -1 or 0, the new row is
      // inserted without a delete.
      if (index != -1
          && VRApplication.serviceLocator
                  .getRecordingRepository()
                  .getIndex(recordFile.getAbsolutePath())
              != 0) {
        RecordingDatabase recordingDatabase = VRApplication.serviceLocator.getRecordingDataBase();
        if (!recordingDatabase.isOpen()) {
          recordingDatabase.open();
        }
        recordingDatabase.delete(recordFile.getAbsolutePath());
      }
      // The new row uses id -1 and a zeroed waveform array of the app's waveform size. Its last
      // field is 0 when the feature is both enabled and active, otherwise -1.
      record =
          new Recording(
              -1,
              recordFile.getName(),
              duration >= 0 ? duration : 0,
              lastModified,
              dateAdded,
              0,
              recordFile.getAbsolutePath(),
              false,
              false,
              new int[VRApplication.getWaveformSize()],
              ((AppSettings) editActivity.prefs).isFeatureEnabled()
                      && ((AppSettings) editActivity.prefs).isFeatureActive()
                  ? 0
                  : -1);

      VRApplication.serviceLocator.getRecordingRepository().insert(record);
      editActivity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              if (editActivity.progressDialog != null
                  && editActivity.progressDialog.isShowing()) {
                editActivity.progressDialog.dismiss();
              }

              // The interstitial is shown only when the feature is off and the ad has loaded;
              // finish runs in every case.
              if (!((AppSettings) editActivity.prefs).isFeatureEnabled()) {
                if (editActivity.interstitialAd.isLoaded()) {
                  editActivity.interstitialAd.show();
                }
              }
              editActivity.finish();
            }
          });
    }
  }
}
