package app.core.settings;

import app.audio.core.TaskThread;
import app.audio.core.prefs.SettingsSource;
import app.core.data.AudioStorage;
import app.core.data.database.DatabaseHolder;

/**
 * The settings presenter the service locator hands to the settings screens.
 */
public class RecordingPresenter extends SettingsPresenterImpl implements PresenterContract {

  public RecordingPresenter(DatabaseHolder database, AudioStorage storage, TaskThread taskThread,
      TaskThread executor, SettingsSource settings) {
    super(database, storage, taskThread, executor, settings);
  }

  /**
   * Called once a new bitrate, sample rate or channel count is stored: the size and time
   * estimates follow it.
   */
  public void applySettings() {
    updateStorageInfo();
  }
}
