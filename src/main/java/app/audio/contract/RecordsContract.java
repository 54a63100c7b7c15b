package app.audio.contract;

/**
 * Type of a service-locator slot that nothing fills yet.
 */
public interface RecordsContract {
}
