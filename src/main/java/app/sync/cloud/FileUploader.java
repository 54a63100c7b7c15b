package app.sync.cloud;

import e.h.b.b.j.g_2;

import java.io.File;

/**
 * Starts uploading one file and returns a task for its string result.
 */
public interface FileUploader {
    g_2<String> upload(File file);
}
