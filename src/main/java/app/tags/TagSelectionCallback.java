package app.tags;

/**
 * Told when a chip of a TagCloud is checked or unchecked; the index is the chip's item in
 * TagCloud.Builder.items.
 */
public interface TagSelectionCallback {
    void onTagSelected(int index);

    void onTagDeselected(int index);
}
