/*
 * Presents the settings screen. refresh shows the saved preferences at once and, on the executor,
 * sums the duration column of the recordings table. It posts the count and total back through
 * VRApplication.handler, where the storage estimate is also drawn. updateStorageInfo turns free
 * disk space and the current format, sample rate, bitrate and channels into a remaining recording
 * time and a size per minute. Every view call is guarded by a null check, so after detachView or
 * onDestroy any pending results are dropped.
 */
package app.core.settings;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.StatFs;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.audio.core.TaskThread;
import app.audio.core.prefs.AppSettings;
import app.core.data.AudioStorage;
import app.audio.core.prefs.SettingsSource;
import app.core.data.database.DatabaseHolder;
import app.core.data.database.RecordingDatabase;
import app.audio.core.util.FormatUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingsPresenterImpl implements SettingsPresenter {

  public final DatabaseHolder database;
  public final AudioStorage storage;
  public final TaskThread executor;
  public final SettingsSource settings;
  /**
   * Allows one optional decimal for the megabyte figure, so 10.584 becomes "10.6".
   */
  public DecimalFormat decimalFormat = new DecimalFormat("#.#");
  /**
   * Null when no view is attached, and detachView clears it.
   */
  public SettingsView view;

  public SettingsPresenterImpl(DatabaseHolder database, AudioStorage storage, TaskThread taskThread,
      TaskThread executor, SettingsSource settings) {
    this.database = database;
    this.storage = storage;
    this.executor = executor;
    this.settings = settings;
  }

  /**
   * Dropping the view makes the pending refresh result get ignored instead of reaching a destroyed
   * screen.
   */
  public void onDestroy() {
    if (view != null) {
      detachView();
    }
  }

  public void refresh() {
    if (view != null) {
      view.onPrepared();
    }
    executor.post(new Runnable() {
      @Override public void run() {
        // The database is reopened if closed so the raw query has a live database.
        if (!database.database.isOpen()) {
          database.database.open();
        }
        RecordingDatabase recordingDatabase = database.database;
        Cursor cursor = recordingDatabase.rawQuery(new StringBuilder().append("SELECT duration FROM ")
            .append(recordingDatabase.tableName)
            .toString());
        final List<Long> durations = new ArrayList<>();
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and both the count and the total are zero.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          durations.add(cursor.getLong(cursor.getColumnIndex("duration")));
          cursor.moveToNext();
        }
        cursor.close();
        long sum = 0;
        for (int index = 0; index < durations.size(); index++) {
          sum += durations.get(index);
        }
        final long totalDuration = sum;
        // This runs on the handler's thread, and the view may have been detached by then, hence
        // the check. The summed durations are divided by 1000 before formatting.
        Runnable runnable = new Runnable() {
          @Override public void run() {
            if (view != null) {
              view.setTotalDuration(FormatUtils.formatDuration(totalDuration / 1000));
              view.setRecordingCount(durations.size());
              updateStorageInfo();
              view.onCompleted();
            }
          }
        };
        VRApplication.handler.post(runnable);
      }
    });
    // These reads do not wait for the query, so the preferences appear before the counts do.
    if (view != null) {
      view.setKeepScreenOn(((AppSettings) settings).isKeepScreenOn());
      view.setEchoCancel(((AppSettings) settings).isEchoCancelEnabled());
      view.setNoiseReduction(((AppSettings) settings).isNoiseReduction());
      view.setChannels(((AppSettings) settings).getChannels());
      view.setSilenceSkip(((AppSettings) settings).isSilenceSkip());
      String format = ((AppSettings) settings).getRecordingFormat();
      view.setRecordingFormat(format);
      updateBitrateVisibility(format);
      view.setNamingFormat(((AppSettings) settings).getNamingFormat());
      view.setBitrate(((AppSettings) settings).getBitrate());
      view.setSampleRate(((AppSettings) settings).getSampleRate());
    }
  }

  /**
   * Writes only the preference; unlike saveRecordingFormat, it redraws nothing.
   */
  public void saveNamingFormat(String string) {
    SharedPreferences.Editor editor = ((AppSettings) this.settings).preferences.edit();
    editor.putString("setting_naming_format", string);
    editor.apply();
  }

  public void saveRecordingFormat(String string) {
    SharedPreferences.Editor editor = ((AppSettings) this.settings).preferences.edit();
    editor.putString("setting_recording_format", string);
    editor.apply();
    // apply updates the in-memory preferences at once, so both calls already read the new format.
    updateBitrateVisibility(string);
    updateStorageInfo();
  }

  public void detachView() {
    if (this.view != null) {
      this.view = null;
    }
  }

  public final void updateStorageInfo() {
    File directory = storage.directory;
    long availableStorage;
    // Free space is read from the nearest existing directory up the path.
    while (true) {
      if (directory.exists()) {
        StatFs stats = new StatFs(directory.getPath());
        long blockSize = stats.getBlockSizeLong();
        availableStorage = stats.getAvailableBlocksLong() * blockSize;
        break;
      }
      directory = directory.getParentFile();
      // Reaching the root without finding an existing directory counts as no free space.
      if (directory == null) {
        availableStorage = 0;
        break;
      }
    }
    String extension = ((AppSettings) settings).getRecordingFormat();
    int sampleRate = ((AppSettings) settings).getSampleRate();
    int bitrate = ((AppSettings) settings).getBitrate();
    int nChannel = ((AppSettings) settings).getChannels();
    long timeInMillis;
    // A null format would throw NullPointerException here, and unknown formats give a remaining
    // time of zero.
    switch (extension) {
      case "wav":
        // Bytes per second of 16-bit PCM: 44100 Hz stereo gives 176400, so 1,764,000,000 free
        // bytes give 10000, then times 1000 is 10,000,000. The division truncates before the
        // multiply.
        timeInMillis = availableStorage / (sampleRate * nChannel * 2) * 1000;
        break;
      case "m4a":
      case "mp3":
      case "flac":
      case "opus":
      case "ogg":
      case "3gp":
        // bitrate/8 is bytes per second, so 128000 gives 16000. A bitrate below 8 makes the
        // divisor zero and throws ArithmeticException.
        timeInMillis = availableStorage / (bitrate / 8) * 1000;
        break;
      default:
        timeInMillis = 0;
    }
    if (view != null) {
      view.setRemainingTime(FormatUtils.formatDuration(timeInMillis));
      long fileSize = 0;
      switch (extension) {
        case "wav":
          // Bytes for one minute. 44100 Hz stereo gives 10,584,000, shown as "10.6", and 128000
          // bps gives 960,000, shown as "1".
          fileSize = sampleRate * nChannel * 2 * 60;
          break;
        case "m4a":
        case "mp3":
        case "flac":
        case "opus":
        case "ogg":
        case "3gp":
          fileSize = (bitrate / 8) * 60;
          break;
      }
      view.setFileSize(decimalFormat.format(fileSize / 1000000f));
      // Only wav goes to showWavFormat, which takes no bitrate. Every other value, including
      // unknown ones, gets showFormatDetails.
      switch (extension) {
        case "mp3":
          view.showFormatDetails(extension, sampleRate, bitrate, nChannel);
          break;
        case "m4a":
          view.showFormatDetails(extension, sampleRate, bitrate, nChannel);
          break;
        case "wav":
          view.showWavFormat(extension, sampleRate, nChannel);
          break;
        case "opus":
          view.showFormatDetails(extension, sampleRate, bitrate, nChannel);
          break;
        case "flac":
          view.showFormatDetails(extension, sampleRate, bitrate, nChannel);
          break;
        case "ogg":
          view.showFormatDetails(extension, sampleRate, bitrate, nChannel);
          break;
        case "3gp":
          view.showFormatDetails(extension, sampleRate, bitrate, nChannel);
          break;
        default:
          view.showFormatDetails(extension, sampleRate, bitrate, nChannel);
          break;
      }
    }
  }

  /**
   * The field is shown for the compressed formats; wav, which has no bitrate, and unknown values hide it.
   */
  public final void updateBitrateVisibility(String format) {
    boolean shouldVisible = false;
    switch (format) {
      case "wav":
        break;
      case "m4a":
      case "mp3":
      case "flac":
      case "opus":
      case "ogg":
      case "3gp":
        shouldVisible = true;
        break;
    }
    if (shouldVisible) {
      if (view != null) {
        view.showBitrateField();
      }
    } else {
      if (view != null) {
        view.hideBitrateField();
      }
    }
  }
}
