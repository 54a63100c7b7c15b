// Stand-in for Dropbox's UploadBuilder: writes the upload to its
// file in the account's folder, over one there before (write mode OVERWRITE, the only one used).
package com.dropbox.core.v2.files;

import com.dropbox.core.DbxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadBuilder {
    private final File target;

    public UploadBuilder(File target) {
        this.target = target;
    }

    public UploadBuilder withMode(WriteMode mode) {
        return this;
    }

    public FileMetadata uploadAndFinish(InputStream in) throws DbxException, IOException {
        target.getParentFile().mkdirs();
        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return new FileMetadata(target.getName(), "id:" + target.getName());
    }
}
