package app.voice.audio.core.listener;

/**
 * Receives the choice made in an options sheet: the action code and the item it was made for
 * (a list row of the records list, or a recycle-bin item).
 */
public interface MenuActionListener {
    void onRecordAction(int menuId, Object model);
}
