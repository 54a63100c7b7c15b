/*
 * Empty interface that SettingsPresenterImpl implements; it declares no methods.
 */
package app.core.settings;

public interface SettingsPresenter {
}
