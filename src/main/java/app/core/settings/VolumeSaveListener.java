package app.core.settings;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.fenlatec.sound.voicerecorder.setting_screen.TueningActivity;

import app.audio.core.prefs.AppSettings;

public class VolumeSaveListener implements DialogInterface.OnClickListener {

  public final TueningActivity activity;
  public final SeekBar seekBar;

  public VolumeSaveListener(TueningActivity activity, SeekBar seekBar) {
    this.activity = activity;
    this.seekBar = seekBar;
  }

  /**
   * The preference is written before the label is refreshed, so getGain reads back the value
   * just saved, shown as gain 10^(dB/20).
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    ((AppSettings) this.activity.settings).preferences.edit()
        .putInt("volume", this.seekBar.getProgress()).apply();
    dialog.dismiss();
    activity.gainText.setText(String.format("%.2f",
        (float) (Math.pow(10, ((AppSettings) activity.settings).getGain() / 20.0F))));
  }
}
