/*
 * Uploads a local file to Google Drive unless a file with the same name is already listed there.
 * upload queues createFile on a single-thread executor, so one uploader's uploads run one at a
 * time, and returns its Task. createFile asks findExistingFile for a name match and only when none
 * is found sends the file with a MIME type guessed from its extension. The list and create
 * requests block until the service answers.
 */
package app.sync.cloud;

import android.webkit.MimeTypeMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveUploader implements FileUploader {
    public final Drive driveService;
    public final Executor executor;

    public DriveUploader(Drive driveService) {
        this.executor = Executors.newSingleThreadExecutor();
        this.driveService = driveService;
    }

    @Override
    public Task<String> upload(File file) {
        final String title = file.getName();
        return Tasks.call(executor,
                () -> createFile(title, file));
    }

    public String createFile(String title, File file) throws IOException {
        String result = null;

        String idFile = findExistingFile(title);

        if (idFile == null) {
            com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();

            // The parent lists are built but never set on the metadata
            Collections.singletonList("root");

            // For "memo.m4a" this yields "m4a", which the MIME map turns into a type; an extension
            // the map does not know gives a null type.
            String extension = MimeTypeMap.getFileExtensionFromUrl(title);
            fileMetadata.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            Collections.singletonList(getRootFolderId());
            fileMetadata.setName(title);

            FileInputStream in = new FileInputStream(file);

            InputStreamContent content = new InputStreamContent(fileMetadata.getMimeType(), in);

            com.google.api.services.drive.model.File googleFile = driveService.files().create(fileMetadata, content).execute();

            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }
        } else {
            System.out.println("File already available");
            // A name match skips the upload and returns the existing id; after a create, result is
            // never assigned, so the Task completes with null.
            result = idFile;
        }

        return result;
    }

    public final String getRootFolderId() {
        // Build and run a files list request
        Drive.Files folderList =
                driveService.files();

        Drive.Files.List request = folderList.list();

        // Any request initializer set on the service is applied before the request runs.
        GoogleClientRequestInitializer initializer = driveService.getGoogleClientRequestInitializer();
        if (initializer != null) {
            initializer.initialize(request);
        }

        FileList fileList = request.execute();
        if (fileList != null) {
            // The first folder listed
            for (com.google.api.services.drive.model.File file : fileList.getFiles()) {
                // Returns the id of the first listed entry with the Drive folder MIME type, or
                // null if none.
                if ("application/vnd.google-apps.folder".equals(file.getMimeType())) {
                    return file.getId();
                }
            }
        }
        return null;
    }

    public final String findExistingFile(String title) {
        Drive.Files folderList =
                driveService.files();
        Drive.Files.List request = folderList.list();

        GoogleClientRequestInitializer initializer = driveService.getGoogleClientRequestInitializer();
        if (initializer != null) {
            initializer.initialize(request);
        }

        // Only the page of results this single request returns is searched.
        FileList fileList = request.execute();

        if (fileList != null) {
            for (com.google.api.services.drive.model.File file : fileList.getFiles()) {
                // Names must match exactly, in any folder; the first match wins.
                if (title.equals(file.getName())) {
                    return file.getId();
                }
            }
        }
        return null;
    }
}
