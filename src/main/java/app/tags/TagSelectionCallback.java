package app.tags;

/**
 * Told by a TagCloud when the user selects or deselects a chip, by the index of its item.
 */
public interface TagSelectionCallback {
    void onTagSelected(int index);

    void onTagDeselected(int index);
}
