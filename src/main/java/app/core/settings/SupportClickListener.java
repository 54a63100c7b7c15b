package app.core.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fenlatec.sound.voicerecorder.setting_screen.SupportActivity;

import app.audio.core.prefs.AppSettings;

public class SupportClickListener implements DialogInterface.OnClickListener {

  /** The keys the sound quality, records settings and tuning screens write. */
  public static final String[] SETTINGS_KEYS = {"setting_recording_format", "setting_naming_format",
      "setting_bitrate", "setting_sample_rate", "setting_channel_count", "audio_source", "volume",
      "echo_reduse", "noice_reduse", "skip_scilence", "skip_scilence_sensevity", "skip_scilence_trashhold",
      "auto_stop_switch", "auto_stop_min", "use_bluetooth_mic", "stop_while_call", "should_prevent_call_sound",
      "keep_screen_on", "minimum_space", "trash_size", "trash_status", "sort_order", "ask_name", "name_prefix"};

  public final SupportActivity activity;

  public SupportClickListener(SupportActivity activity) {
    this.activity = activity;
  }

  /**
   * Restores the defaults by removing the settings' keys, so each reads its default again. The
   * storage location, purchases, free trials, accounts and consent are kept.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    SharedPreferences.Editor editor = AppSettings.getInstance(activity).preferences.edit();
    for (String key : SETTINGS_KEYS) {
      editor.remove(key);
    }
    editor.apply();
  }
}
