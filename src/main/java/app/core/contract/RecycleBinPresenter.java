package app.core.contract;

/**
 * The recycle-bin presenter as the screen and the service locator hold it; callers cast it to
 * RecordingsPresenter.
 */
public interface RecycleBinPresenter {
}
