package app.core.io;

/**
 * Listener handed to the stream copy of an export; the copy reports nothing to it yet.
 */
public interface CopyListener {
}
