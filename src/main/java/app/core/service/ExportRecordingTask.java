package app.core.service;

import android.os.Environment;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.service.DownloadService;

import app.core.io.CopyListener;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import timber.log.Timber;

/**
 * Copies a file from sourceDir into the public Downloads directory through a 4096-byte buffer.
 */
public class ExportRecordingTask implements Runnable {
    public final String fileName;
    public long progress = 0;
    public final DownloadService service;
    public final String sourceDir;

    public ExportRecordingTask(DownloadService downloadService, String sourceDir, String fileName) {
        this.service = downloadService;
        this.sourceDir = sourceDir;
        this.fileName = fileName;
    }

    public void run() {
        // The copy runs only when the named file is in sourceDir; otherwise, as when the copy
        // fails, a failure toast is shown. stopDownload runs on every path, twice on the toast path.
        File file = new File(this.sourceDir, this.fileName);
        if (file.exists()) {
            File createFile = AppUtils.fileInDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), this.fileName);
            CopyListener listener = new CopyListener() {
            };
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 FileOutputStream fileOutputStream = new FileOutputStream(createFile)) {
                // A copy that reports zero or fewer bytes is logged, and the created file is
                // passed to AppUtils.deleteFile.
                if (AppUtils.copy(fileInputStream, fileOutputStream, new byte[4096], listener) <= 0) {
                    Timber.e("Nothing was copied!");
                    AppUtils.deleteFile(createFile);
                }
            } catch (Exception e) {
                Toast.makeText(this.service.getApplicationContext(), this.service.getResources().getString(R.string.downloading_failed, this.fileName), 1).show();
            }
        } else {
            this.service.stopDownload();
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.service.getApplicationContext(), this.service.getResources().getString(R.string.downloading_failed, this.fileName), 1).show();
        }
        this.service.stopDownload();
    }
}
