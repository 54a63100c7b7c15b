// Stand-in for Dropbox's FileMetadata.
package com.dropbox.core.v2.files;

/**
 * Holds only a name and an id; Dropbox's FileMetadata also carries size, revision and modification
 * times.
 */
public class FileMetadata extends Metadata {
    private final String id;

    public FileMetadata(String name, String id) {
        super(name);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
