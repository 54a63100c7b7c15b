// Stand-in for Dropbox's Metadata.
package com.dropbox.core.v2.files;

public class Metadata {
    private final String name;

    public Metadata(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
