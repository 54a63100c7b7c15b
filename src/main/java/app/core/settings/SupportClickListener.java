package app.core.settings;

import android.content.DialogInterface;

import com.fenlatec.sound.voicerecorder.setting_screen.SupportActivity;

public class SupportClickListener implements DialogInterface.OnClickListener {

  public final SupportActivity activity;

  public SupportClickListener(SupportActivity activity) {
    this.activity = activity;
  }

  /**
   * Does nothing, so pressing this button changes no state here.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
  }
}
