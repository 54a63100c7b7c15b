package app.audio.core.prefs;

/**
 * Marker type for the settings store handed around by the service locator; callers cast it to
 * AppSettings to read or write a value.
 */
public interface SettingsSource {
}
