package app.sync.cloud;

import android.webkit.MimeTypeMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import e.h.c.a.a.e.c_2;
import e.h.c.a.a.e.d_2;
import e.h.c.a.b.v;
import e.h.c.b.a.a;
import e.h.c.b.a.c.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Uploads to Google Drive on its own single thread. A name found to exist already is not uploaded
 * again.
 */
public class DriveUploader implements FileUploader {
    public final a driveService;
    public final Executor executor;

    public DriveUploader(a driveService) {
        this.executor = Executors.newSingleThreadExecutor();
        this.driveService = driveService;
    }

    @Override
    public Task<String> upload(File file) {
        // The file name is both the search key and the uploaded title.
        final String title = file.getName();
        return Tasks.call(executor,
                () -> createFile(title, file));
    }

    /**
     * Returns the existing file's id when the title is found. After a new upload the result stays
     * null.
     */
    public String createFile(String title, File file) throws IOException {
        String result = null;

        String idFile = findExistingFile(title);

        if (idFile == null) {
            e.h.c.b.a.c.a fileMetadata = new e.h.c.b.a.c.a();

            // The parent lists are built but never set on the metadata
            Collections.singletonList("root");

            // For example, "memo.m4a" gives "m4a". The MIME type is null for an extension the
            // platform does not know.
            String extension = MimeTypeMap.getFileExtensionFromUrl(title);
            fileMetadata.f = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Collections.singletonList(getRootFolderId());
            fileMetadata.g = title;

            FileInputStream in = new FileInputStream(file);

            // The uploaded content reuses the metadata's MIME type.
            v content = new v(fileMetadata.f, in);

            e.h.c.b.a.c.a googleFile = (e.h.c.b.a.c.a) driveService.new b().a(fileMetadata, content).f();

            // A null response becomes an IOException, so the task fails instead of succeeding.
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }
        } else {
            System.out.println("File already available");
            result = idFile;
        }

        return result;
    }

    public final String getRootFolderId() {
        // Build and run a files list request
        a.b folderList =
                driveService.new b();

        c_2 o = folderList.new b_2();

        d_2 q = driveService.b;
        if (q != null) {
            q.a(o);
        }

        b v = (b) o.f();
        if (v != null) {
            // The first folder listed
            for (e.h.c.b.a.c.a file : v.files) {
                if ("application/vnd.google-apps.folder".equals(file.f)) {
                    return file.id;
                }
            }
        }
        return null;
    }

    public final String findExistingFile(String title) {
        a.b folderList =
                driveService.new b();
        c_2 o = folderList.new b_2();

        d_2 q = driveService.b;
        if (q != null) {
            q.a(o);
        }

        b v = (b) o.f();

        if (v != null) {
            for (e.h.c.b.a.c.a file : v.files) {
                if (title.equals(file.g)) {
                    return file.id;
                }
            }
        }
        return null;
    }
}
