package app.voice.audio.core.listener;

/**
 * Receives the choice made in a recording's options sheet: the action code and the item.
 */
public interface MenuActionListener {
    void onRecordAction(int menuId, Object model);
}
