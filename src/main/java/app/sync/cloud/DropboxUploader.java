package app.sync.cloud;

import e.e.b.f0.a;
import e.e.b.f0.i.a0;
import e.e.b.f0.i.i0;
import e.e.b.f0.i.r;
import e.e.b.f0.i.v;
import e.e.b.i_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * All Dropbox calls share one background thread, so uploads and listings run in submission order.
 */
public class DropboxUploader implements FileUploader {
    public final a client;

    public final Executor executor = Executors.newSingleThreadExecutor();

    public DropboxUploader(a dbxClient) {
        this.client = dbxClient;
    }

    @Override
    public Task<String> upload(File localFile) {
        return Tasks.call(executor, () -> uploadFile(localFile));
    }

    public Task<String> getAccountNameAsync() {
        return Tasks.call(executor, this::getAccountName);
    }

    public String getAccountName() throws i_2 {
        return client.b.a().c;
    }

    /**
     * Follows continuation pages with the cursor while the result's c flag is set.
     */
    public Void listFiles() throws i_2 {
        r result = client.a_5.a("");
        while (true) {
            for (v metadata : result.a_5) {
                System.out.println("DEBUG: " + metadata.a());
            }

            if (!result.c) {
                break;
            }

            result = client.a_5.b(result.b_4);
        }

        return null;
    }

    public String uploadFile(File localFile) throws IOException, i_2 {
        try (InputStream inputStream = new FileInputStream(localFile)) {
            timber.log.Timber.d("DEBUG: Upload File");

            // This is queued on the same single thread, so the listing runs only after this upload
            // returns.
            listFilesAsync();

            // Uploads to the Dropbox root under the local file's name.
            a0 uploader = client.a_5.c("/" + localFile.getName());
            uploader.b(i0.d);

            return ((e.e.b.f0.i.g_2) uploader.a(inputStream)).e_4;
        }
    }

    public Task<Void> listFilesAsync() {
        return Tasks.call(executor, this::listFiles);
    }
}
