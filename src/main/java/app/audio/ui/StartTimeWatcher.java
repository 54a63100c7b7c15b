/*
 * Reads the start input as whole seconds into the edit activity, refreshes the duration label,
 * stores the value as lastStart and asks the activity to recompute the time range.
 */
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
public class StartTimeWatcher implements TextWatcher {

  public final EditRecordActivity editActivity;

  public StartTimeWatcher(EditRecordActivity activity) {
    editActivity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Log.e("Start", "TextChanges");
    try {
      // The text is parsed as a float and truncated, so "7.9" stores 7. An empty or non-numeric
      // text throws and is caught, leaving the duration label, lastStart and the range as they
      // were.
      editActivity.startSeconds =
          (int) Float.parseFloat(editActivity.startTimeInput.getText().toString());
      // The label shows the right thumb's progress taken as seconds; e.g. a progress of 45 shows
      // formatDuration(45000).
      editActivity.durationText.setText(
          app.audio.core.util.FormatUtils.formatDuration(
              TimeUnit.SECONDS.toMillis((long) editActivity.rangeSeekBar.getRightSeekBar().getProgress())));
      editActivity.lastStart = editActivity.startSeconds;
      editActivity.updateTimeRange();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void afterTextChanged(Editable s) {}
}
