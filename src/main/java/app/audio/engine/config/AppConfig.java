package app.audio.engine.config;

/**
 * App-wide configuration handed out by the service locator.
 */
public interface AppConfig {
}
