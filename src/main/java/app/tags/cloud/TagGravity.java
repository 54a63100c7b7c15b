package app.tags.cloud;

/**
 * Where a TagCloud lines up its rows of chips.
 */
public enum TagGravity {
    LEFT
}
