package com.fenlatec.sound.voicerecorder.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.core.service.ExportRecordingTask;
import app.voice.audio.core.data.db.Recording;

import java.io.File;

/**
 * Exports the recording whose id the starting intent carries as EXTRA_RECORD_ID into the public
 * Downloads directory. The copy (ExportRecordingTask) runs on the loading thread and stops the
 * service when it is done.
 */
public class DownloadService extends Service {
    public static final String EXTRA_RECORD_ID = "record_id";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Recording recording = intent == null ? null
                : VRApplication.serviceLocator.getRecordingRepository().findById(intent.getIntExtra(EXTRA_RECORD_ID, -1));
        if (recording == null) {
            stopDownload();
            return START_NOT_STICKY;
        }
        // The task copies the file of that name from the recording's folder into Downloads.
        File file = new File(recording.path);
        VRApplication.serviceLocator.getLoadingThread().post(new ExportRecordingTask(this, file.getParent(), file.getName()));
        return START_NOT_STICKY;
    }

    public void stopDownload() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
