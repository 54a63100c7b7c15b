package app.core.recording;

/**
 * Type of the service locator's list slot, which nothing fills yet.
 */
public interface ListProvider {
}
