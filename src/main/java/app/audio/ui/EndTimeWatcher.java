package app.audio.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;

import java.util.concurrent.TimeUnit;

/**
 * Listens to the user input to process the range of audio recording to be processed with the
 * timings or seek bar values.
 */
public class EndTimeWatcher implements TextWatcher {

  public final EditRecordActivity editActivity;

  public EndTimeWatcher(EditRecordActivity activity) {
    editActivity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Log.e("End", "TextChanges");
    try {
      // Parsed and truncated like the start input. Text that fails to parse leaves endSeconds,
      // lastEnd and the range unchanged.
      editActivity.endSeconds =
          (int) Float.parseFloat(editActivity.endTimeInput.getText().toString());
      // An end of 0 leaves the duration text as it was. startSeconds below holds end minus start:
      // start 5 and end 20 give 15 s, or 45 s in place with totalSeconds 60.
      if (editActivity.endSeconds != 0) {
        int startSeconds = editActivity.endSeconds - editActivity.startSeconds;
        int newStartTime = (int) TimeUnit.SECONDS.toMillis(startSeconds);
        // if in place, show the audio that remains outside the selection,
        // otherwise show the length of the selection
        if (editActivity.isInPlace) {
          startSeconds = editActivity.totalSeconds - startSeconds;
          newStartTime = (int) TimeUnit.SECONDS.toMillis(startSeconds);
        }
        editActivity.durationText.setText(app.audio.core.util.FormatUtils.formatDuration(newStartTime));
      }
      editActivity.lastEnd = editActivity.endSeconds;
      editActivity.updateTimeRange();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void afterTextChanged(Editable s) {}
}
