package app.core.settings;

/**
 * The settings screens as the settings presenter sees them. The records screen shows storage and
 * progress but no player state or format, so each method only some screens implement does
 * nothing by default.
 */
public interface RecordingView extends SettingsView {

  default void setRecordingFormat(String value) {
  }

  default void setStoragePath(String path) {
  }

  default void setPosition(int position) {
  }

  default void showProgress() {
  }

  default void hideProgress() {
  }

  default void onStateChanged(int state) {
  }

  default void onPrepared() {
  }

  default void onCompleted() {
  }

  default void onPositionChanged(int position) {
  }
}
