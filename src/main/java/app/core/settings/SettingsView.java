/*
 * Screen callbacks that the settings presenter drives. The setters show the saved preferences,
 * recording count, total duration, remaining time and per-minute file size. For wav,
 * showWavFormat, which takes no bitrate, replaces showFormatDetails.
 */
package app.core.settings;

import app.audio.core.AudioCallback;

public interface SettingsView extends AudioCallback {

  void setKeepScreenOn(boolean keepScreenOn);

  void setEchoCancel(boolean echoCancel);

  void setNoiseReduction(boolean noiseReduction);

  void setChannels(int channels);

  void setSilenceSkip(boolean value);

  void setRecordingFormat(String value);

  void setNamingFormat(String string);

  void setBitrate(int value);

  void setSampleRate(int sampleRate);

  void showFormatDetails(String format, int sampleRate, int bitrate, int channel);

  void showBitrateField();

  void hideBitrateField();

  void setRecordingCount(int count);

  void setTotalDuration(String string);

  void setFileSize(String string);

  void setRemainingTime(String string);

  void showWavFormat(String format, int sampleRate, int channels);
}
