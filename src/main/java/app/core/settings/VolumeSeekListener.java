/*
 * Seek bar listener that snaps the gain slider to multiples of step and shows the matching linear
 * gain with two decimals.
 */
package app.core.settings;

import android.widget.EditText;
import android.widget.SeekBar;

import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final TueningActivity activity;
  public final int step;
  public final EditText valueText;

  public VolumeSeekListener(TueningActivity activity, int step, EditText valueText) {
    this.activity = activity;
    this.step = step;
    this.valueText = valueText;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Rounds to the nearest step: with step 5, progress 7 gives 1.4, which rounds to 1, so 5.
    int newProgress = Math.round((float) progress / step) * step;
    seekBar.setProgress(newProgress);
    // Progress is read as decibels, so 20 shows 10.00 and 0 shows 1.00.
    float fromDB = (float) (Math.pow(10, newProgress / 20.0F));
    valueText.setText(String.format("%.2f", fromDB));
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) { }

  @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
