/*
 * Moves one recording at a time through IDLE, RECORDING and PAUSED to SAVING; onFileSaved puts the
 * state back to IDLE. startRecording creates the file, checks free space, takes the bluetooth mic,
 * starts a codec engine and hooks into calls and the do-not-disturb filter. Both stop paths go
 * through stopRecordingNow, which gives these back through releaseDevices. Recorder events feed
 * the database (onFileCreated), the automatic stops (onFinished) and the screen. Renames and
 * waveform checks run one after the other on a single-thread executor, so they never overlap.
 */
package app.core.recording;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.audio.core.AudioCallback;
import app.audio.core.ServiceLocator;
import app.audio.core.prefs.AppSettings;
import app.core.data.database.DatabaseHolder;
import app.core.presenter.HomePresenter;
import app.recorder.AudioRecorder;
import app.recorder.LoadFileRunnable;
import app.recorder.NotifyStartRunnable;
import app.sync.cloud.CloudSyncManager;
import app.voice.audio.core.data.db.Recording;
import app.voice.audio.core.listener.RecorderListener;
import app.voice.audio.core.sample.AudioSample;
import app.util.AppUtils;
import timber.log.Timber;

/**
 * Records for the home screen with the shared AudioRecorder. A new recording is stored as a row
 * (the last recording id, so WaveformTask finds it, and the active tag) as soon as its file is
 * created; while it runs the recording settings are kept: auto stop, the minimum free space, stop
 * when a call rings, no call sounds, the bluetooth mic. The screen hears of the state and the
 * recorded time through callback, and gets the saved recording.
 */
public class HomeRecordingsPresenter implements HomePresenter, RecorderListener {
    /**
     * setState reports state changes to the screen through callback.onStateChanged; SAVING lasts
     * from a stop until onFileSaved.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_SAVING = 3;

    public final Context context;
    public final ServiceLocator locator;
    public final AudioRecorder recorder;
    /**
     * The app's DatabaseHolder repository, which keeps both the recording rows and the cache.
     */
    public final DatabaseHolder repository;
    public final AppSettings settings;
    /** Database and file work of the home screen, one task after the other. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public HomePageRecordActivity view;
    /** The screen: recording state, recorded time, and work in progress (onPrepared/onCompleted). */
    public AudioCallback callback;
    public int state = STATE_IDLE;

    /**
     * Non-null only while a recording runs with stop_while_call set; releaseDevices unregisters it
     * and clears it.
     */
    private PhoneStateListener callListener;
    /**
     * INTERRUPTION_FILTER_UNKNOWN means there is nothing to restore; any other value is the filter
     * that was in place before recording switched to alarms only.
     */
    private int savedInterruptionFilter = NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
    /**
     * True only after startRecording turned bluetooth SCO on, so releaseDevices turns it off only
     * in that case.
     */
    private boolean bluetoothMic;

    public HomeRecordingsPresenter(Context context) {
        // The application context is kept, so system services and toasts do not depend on the
        // activity's lifetime.
        this.context = context.getApplicationContext();
        this.locator = VRApplication.serviceLocator;
        // The locator returns general types; these casts expect the concrete AudioRecorder and
        // AppSettings and throw ClassCastException otherwise.
        this.recorder = (AudioRecorder) locator.getAudioController();
        this.repository = locator.getRecordingRepository();
        this.settings = (AppSettings) locator.getSettings();
    }

    @Override
    public void attachView(HomePageRecordActivity view) {
        this.view = view;
        this.callback = view;
        // Adds this presenter to the recorder's listeners, so it receives the file, sample and
        // waveform events below; detachView removes it.
        recorder.listeners.add(this);
    }

    @Override
    public void detachView() {
        // Stopping first saves a running recording and gives back the mic, the call listener and
        // the interruption filter before the screen is let go.
        stopRecording();
        recorder.listeners.remove(this);
        view = null;
        callback = null;
        // After shutdown the executor rejects new tasks, so renameRecording and checkWaveforms
        // cannot be used on a detached presenter.
        executor.shutdown();
    }

    @Override
    public void startRecording() {
        // A start is ignored while recording, paused or saving, and before the recorder is
        // prepared.
        if (state != STATE_IDLE || !recorder.isPrepared()) {
            return;
        }
        File file = locator.getStorageProvider().createRecordFile(settings.getRecordingFormat());
        // For example, with minimum-space code 3 (10 MB), a folder with 8 MB free shows the
        // low-space message and nothing is started.
        if (file.getParentFile().getUsableSpace() < minimumSpace()) {
            // view is used without a null check, so attachView must have been called before
            // startRecording.
            view.showLowSpace();
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // SCO is switched on before the engine starts, so the bluetooth route is in place when
        // audio capture begins.
        if (settings.isBluetoothMicEnabled()) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            bluetoothMic = true;
        }
        // A new engine is taken for each recording from the locator and given the recorder's
        // listener before it starts.
        recorder.engine = locator.getCodecForFormat();
        recorder.engine.setListener(recorder.listener);
        try {
            recorder.engine.start(file, settings);
        } catch (IOException e) {
            Timber.e(e);
            // If the start fails, only the bluetooth mic has been taken so far, so releasing it is
            // enough; the state stays IDLE.
            releaseDevices();
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // The global flag is set only once the engine has started, and stopRecordingNow clears it.
        VRApplication.isRecording = true;
        if (settings.preferences.getBoolean("stop_while_call", false)) {
            callListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int callState, String number) {
                    // stopRecordingNow returns false when nothing is running, so the toast appears
                    // only when a ringing call actually stops a recording.
                    if (callState == TelephonyManager.CALL_STATE_RINGING && stopRecordingNow()) {
                        Toast.makeText(context, R.string.recording_stopped_call, Toast.LENGTH_LONG).show();
                    }
                }
            };
            telephony().listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without notification policy access the filter is left alone and savedInterruptionFilter
        // stays UNKNOWN, so releaseDevices restores nothing.
        if (settings.isCallSoundPrevented() && notifications.isNotificationPolicyAccessGranted()) {
            savedInterruptionFilter = notifications.getCurrentInterruptionFilter();
            notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
        }
        setState(STATE_RECORDING);
    }

    @Override
    public void pauseRecording() {
        if (state == STATE_RECORDING) {
            recorder.engine.pause();
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void resumeRecording() {
        if (state == STATE_PAUSED) {
            recorder.engine.resume();
            setState(STATE_RECORDING);
        }
    }

    @Override
    public void stopRecording() {
        // The result is not needed here; calling it with nothing running does nothing.
        stopRecordingNow();
    }

    /** Stops a running recording, which is then saved; false when none runs. */
    private boolean stopRecordingNow() {
        if (state != STATE_RECORDING && state != STATE_PAUSED) {
            return false;
        }
        // From here on, SAVING blocks both a new start and the automatic-stop checks in onFinished
        // until onFileSaved resets the state.
        recorder.stopIfRecording();
        VRApplication.isRecording = false;
        releaseDevices();
        setState(STATE_SAVING);
        return true;
    }

    /** Gives back the bluetooth mic, the call listener and the interruption filter taken for recording. */
    private void releaseDevices() {
        if (bluetoothMic) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
            bluetoothMic = false;
        }
        if (callListener != null) {
            telephony().listen(callListener, PhoneStateListener.LISTEN_NONE);
            callListener = null;
        }
        // The saved filter is set back once and then cleared, so a second call of releaseDevices
        // leaves the current filter unchanged.
        if (savedInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifications.setInterruptionFilter(savedInterruptionFilter);
            savedInterruptionFilter = NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void setState(int state) {
        this.state = state;
        // callback is null after detachView, and then the state still changes but nobody is told.
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    /** The stored minimum free space in bytes: codes 1-4 are 1 GB, 100 MB, 10 MB and 5 MB. */
    private long minimumSpace() {
        // Code 2 and any code outside 1 to 4 fall to the 100 MB default; the long arithmetic
        // gives, for example, 1024L*1024*1024 = 1,073,741,824 bytes for code 1.
        switch (settings.getMinimumSpace()) {
            case 1:
                return 1024L * 1024 * 1024;
            case 3:
                return 10L * 1024 * 1024;
            case 4:
                return 5L * 1024 * 1024;
            default:
                return 100L * 1024 * 1024;
        }
    }

    /**
     * Renames the recording to name (its extension kept) on the executor; with renameFile the file
     * is renamed too, else only the name shown.
     */
    public void renameRecording(final long recordId, final String name, final boolean renameFile) {
        // A blank or all-space name is dropped before anything is queued.
        if (name.trim().isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, so the database and file work stay off the main
                // thread.
                Recording recording = repository.findById((int) recordId);
                if (recording == null) {
                    return;
                }
                File file = new File(recording.path);
                String fileName = file.getName();
                int dot = fileName.lastIndexOf('.');
                // For example, "/x/rec1.m4a" renamed to "Meeting" becomes "/x/Meeting.m4a"; a file
                // name without a dot gets no extension.
                File renamed = new File(file.getParentFile(), name + (dot >= 0 ? fileName.substring(dot) : ""));
                if (renameFile) {
                    // The renaming flag is set around the move and cleared whether or not the move
                    // works, so the cached copy is used again afterwards.
                    repository.setRenaming(recording.id, true);
                    // An existing target is never overwritten: moveFile is not even tried when
                    // renamed exists.
                    boolean moved = !renamed.exists() && AppUtils.moveFile(file, renamed);
                    repository.setRenaming(recording.id, false);
                    if (!moved) {
                        // The toast is posted to the main thread because this code runs on the
                        // executor.
                        VRApplication.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.rename_failed, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    recording.path = renamed.getAbsolutePath();
                }
                // The stored name includes the extension, "Meeting.m4a" in the example; without
                // renameFile only the name changes and the path stays.
                recording.name = renamed.getName();
                repository.store(recording);
            }
        });
    }

    @Override
    public void checkWaveforms() {
        // Skipped while a recording runs or saves, before the recorder is prepared, and while it
        // is already processing.
        if (state != STATE_IDLE || !recorder.isPrepared() || recorder.processing) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Sort code 0 and tag 0 give every recording in stored order.
                for (Recording recording : repository.database.getRecords(0, 0)) {
                    // amps from toRecordings is never null, so isBlank can loop over it; an empty
                    // or all-zero array counts as having no waveform.
                    if (!recording.waveformProcessed && isBlank(recording.amps)) {
                        LoadFileRunnable task = new LoadFileRunnable(recorder, recording);
                        // Each task is first announced on the main thread (which leads to onStart)
                        // and then queued on the recorder's secondaryStore.
                        VRApplication.handler.post(new NotifyStartRunnable(task));
                        recorder.secondaryStore.post(task);
                    }
                }
            }
        });
    }

    /**
     * An empty array has no non-zero value and so counts as blank.
     */
    private static boolean isBlank(int[] amps) {
        for (int amp : amps) {
            if (amp != 0) {
                return false;
            }
        }
        return true;
    }

    // -- RecorderListener -- //

    @Override
    public void onFileCreated(File file) {
        long now = System.currentTimeMillis();
        // Id -1 lets the table choose one; created and added are both now, duration and format
        // start at 0, and sync is 0 when the feature is enabled and active, else -1.
        Recording recording = repository.insert(new Recording(-1, file.getName(), 0, now, now, 0,
                file.getAbsolutePath(), false, false, new int[0],
                settings.isFeatureEnabled() && settings.isFeatureActive() ? 0 : -1));
        if (recording != null) {
            // The last recording id and the tag link are stored only when the insert returned a
            // row.
            settings.setLastRecordingId(recording.id);
            // A positive active tag id means a tag is selected; the new recording is linked to it
            // at once.
            if (settings.getActiveTagId() > 0) {
                repository.addRecordTag(recording.id, settings.getActiveTagId());
            }
        }
    }

    @Override
    public void onSample(AudioSample sample) {
        if (view != null) {
            // view is null after detachView, and then the level is not shown.
            view.showLevel(sample.peak);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onFinished(long duration, int bytes, File file) {
        // Reports that arrive when no recording runs, for example while saving, are ignored.
        if (state != STATE_RECORDING && state != STATE_PAUSED) {
            return;
        }
        if (callback != null) {
            // The duration is passed on divided by 1000; for example 300,000,000 gives 300,000.
            callback.onPositionChanged((int) (duration / 1000));
        }
        // For example, an auto-stop setting of "5" gives 5 * 60,000,000 = 300,000,000, and a
        // duration of at least that stops the recording; a non-numeric setting makes parseLong
        // throw, but only when auto stop is enabled.
        if (settings.isAutoStopEnabled() && duration >= Long.parseLong(settings.getAutoStopMinutes()) * 60000000L) {
            stopRecordingNow();
            Toast.makeText(context, R.string.recording_stopped_auto, Toast.LENGTH_LONG).show();
        } else if (file.getParentFile().getUsableSpace() < minimumSpace()) {
            stopRecordingNow();
            Toast.makeText(context, R.string.recording_stopped_space, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFileSaved(File file, Recording recording) {
        // The state is set directly rather than through setState; the screen learns of the save
        // through onRecordingSaved instead of onStateChanged.
        state = STATE_IDLE;
        if (view != null) {
            view.onRecordingSaved(recording);
        }
        // Cloud sync is started after each saved recording, even when no screen is attached.
        CloudSyncManager.start(context);
    }

    /** A stored recording's waveform is being worked out (NotifyStartRunnable). */
    @Override
    public void onStart() {
        if (callback != null) {
            callback.onPrepared();
        }
    }

    /** The waveform is stored (LoadFileRunnable). */
    @Override
    public void onStop() {
        if (callback != null) {
            callback.onCompleted();
        }
    }
}
