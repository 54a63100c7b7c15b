package app.core.settings;

/**
 * The settings presenter as the settings screens and the service locator hold it; callers cast
 * it to RecordingPresenter.
 */
public interface PresenterContract {
}
