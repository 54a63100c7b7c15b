// Stand-in for Dropbox's WriteMode.
package com.dropbox.core.v2.files;

public class WriteMode {
    public static final WriteMode OVERWRITE = new WriteMode();
}
