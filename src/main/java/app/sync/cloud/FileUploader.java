package app.sync.cloud;

import com.google.android.gms.tasks.Task;

import java.io.File;

/**
 * Sends one local file to a cloud store and returns a Task for a string result.
 */
public interface FileUploader {
    Task<String> upload(File file);
}
