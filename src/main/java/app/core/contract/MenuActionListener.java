package app.core.contract;

/**
 * Receives the choice made in a tag's options sheet: 0 delete, 1 rename.
 */
public interface MenuActionListener {
    void onTagMenuAction(int action, Object item);
}
