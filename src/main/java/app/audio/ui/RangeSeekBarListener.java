/*
 * Keeps the start and end text inputs and both thumb indicator labels in step with the range bar,
 * whether the change came from the user or from code.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

/** Updates the start and end inputs and the thumb labels when the range values change. */
public class RangeSeekBarListener implements OnRangeChangedListener {

  public final EditRecordActivity editActivity;

  public RangeSeekBarListener(EditRecordActivity activity) {
    editActivity = activity;
  }

  public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
    // The inputs get whole seconds by truncation, so a value of 12.7 is written as "12".
    editActivity.startTimeInput.setText("" + (int) leftValue);
    editActivity.endTimeInput.setText("" + (int) rightValue);

    // The labels keep the fraction: 12.7 seconds is passed as 12700 ms.
    editActivity.rangeSeekBar.getLeftSeekBar().indicatorText =
        app.audio.core.util.FormatUtils.formatDuration((long) (leftValue * 1000) );

    editActivity.rangeSeekBar.getRightSeekBar().indicatorText =
        app.audio.core.util.FormatUtils.formatDuration((long) (rightValue * 1000));
  }
}
