// Stand-in for Drive's FileList.
package com.google.api.services.drive.model;

import java.util.List;

/**
 * Drive's FileList also carries a nextPageToken; this one has none.
 */
public class FileList {
    private final List<File> files;

    public FileList(List<File> files) {
        this.files = files;
    }

    public List<File> getFiles() {
        return files;
    }
}
