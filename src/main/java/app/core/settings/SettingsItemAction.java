/*
 * Reacts to events on the settings screen through the inherited methods. d sets the activity's
 * rewardPending flag. Once that flag is set, a opens the Wi-Fi transfer or auto sync screen named
 * by the action string and records the current time under that feature's free-use key.
 */
package app.core.settings;

import android.content.Intent;

import com.fenlatec.sound.voicerecorder.setting_screen.SettingsActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.WifiTransferActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.cloud.AutoSyncActivity;

import app.audio.core.prefs.AppSettings;
import e.h.b.b.a.z.a;

public class SettingsItemAction extends e.h.b.b.a.z.c_2 {

  public final SettingsActivity activity;
  public final String action;

  public SettingsItemAction(SettingsActivity activity, String action) {
    this.activity = activity;
    this.action = action;
  }

  @Override public void a() {
    // The flag is not cleared here, so a later call of a opens the screen again.
    if (activity.rewardPending) {
      // Case is ignored, and other actions open nothing.
      if (action.equalsIgnoreCase("wifi")) {
        activity.startActivity(new Intent(activity, WifiTransferActivity.class));
        ((AppSettings) activity.settings).preferences.edit()
            .putLong("wifi_transfer_start_time_for_free", System.currentTimeMillis()).apply();
      } else if (action.equalsIgnoreCase("sync")) {
        activity.startActivity(AutoSyncActivity.newIntent(activity.getApplicationContext()));
        ((AppSettings) activity.settings).preferences.edit()
            .putLong("auto_sync_start_time_for_free", System.currentTimeMillis()).apply();
      }
    }
  }

  @Override public void d(a reward) {
    activity.rewardPending = true;
  }

  @Override public void b(int errorCode) { }

  @Override public void c() { }
}
