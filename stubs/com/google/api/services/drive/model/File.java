// Stand-in for Drive's File.
package com.google.api.services.drive.model;

/**
 * Only the id, name and MIME type are kept, out of Drive's many file fields.
 */
public class File {
    private String id;
    private String mimeType;
    private String name;

    public String getId() {
        return id;
    }

    public File setId(String id) {
        this.id = id;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public File setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public String getName() {
        return name;
    }

    public File setName(String name) {
        this.name = name;
        return this;
    }
}
