/*
 * Uploads a local file to the root of the linked Dropbox account, replacing any file with the same
 * name, and completes with the stored file's id. Each Task-returning method runs its blocking
 * client call on one shared single-thread executor, so the calls run one after another in the
 * order they are queued.
 */
package app.sync.cloud;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.WriteMode;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class DropboxUploader implements FileUploader {
    public final DbxClientV2 client;

    public final Executor executor = Executors.newSingleThreadExecutor();

    public DropboxUploader(DbxClientV2 dbxClient) {
        this.client = dbxClient;
    }

    @Override
    public Task<String> upload(File localFile) {
        return Tasks.call(executor, () -> uploadFile(localFile));
    }

    public Task<String> getAccountNameAsync() {
        return Tasks.call(executor, this::getAccountName);
    }

    public String getAccountName() throws DbxException {
        return client.users().getCurrentAccount().getEmail();
    }

    /**
     * Follows continuation pages with the cursor while the result has more.
     */
    public Void listFiles() throws DbxException {
        ListFolderResult result = client.files().listFolder("");
        while (true) {
            for (Metadata metadata : result.getEntries()) {
                System.out.println("DEBUG: " + metadata.getName());
            }

            if (!result.getHasMore()) {
                break;
            }

            result = client.files().listFolderContinue(result.getCursor());
        }

        return null;
    }

    public String uploadFile(File localFile) throws IOException, DbxException {
        try (InputStream inputStream = new FileInputStream(localFile)) {
            Timber.d("DEBUG: Upload File");

            // This already runs on the executor thread, so the listing waits until the upload
            // returns; its Task is not kept.
            listFilesAsync();

            // The remote path is the bare file name under the root, so local files with the same
            // name in different folders map to one remote path; OVERWRITE replaces whatever is
            // stored there.
            UploadBuilder uploader = client.files().uploadBuilder("/" + localFile.getName());
            uploader.withMode(WriteMode.OVERWRITE);

            return uploader.uploadAndFinish(inputStream).getId();
        }
    }

    public Task<Void> listFilesAsync() {
        return Tasks.call(executor, this::listFiles);
    }
}
