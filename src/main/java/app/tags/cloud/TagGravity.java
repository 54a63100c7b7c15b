package app.tags.cloud;

/**
 * Where the chips of a row of a TagCloud go.
 */
public enum TagGravity {
    LEFT
}
