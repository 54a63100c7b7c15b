package com.fenlatec.sound.voicerecorder.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.ProVersionActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.audio.ui.AudioLoadThread;
import app.audio.ui.ConvertAdCallback;
import app.audio.ui.DialogDismissListener;
import app.audio.ui.EditConvertTask;
import app.audio.ui.EditRecordCancelListener;
import app.audio.ui.EditRecordDismissListener;
import app.audio.ui.EndTimeWatcher;
import app.audio.ui.PlaybackSeekListener;
import app.audio.ui.RangeSeekBarListener;
import app.audio.ui.RenameFileClickListener;
import app.audio.ui.SaveRecordCallback;
import app.audio.ui.StartTimeWatcher;
import app.core.data.AudioStorage;
import app.voice.audio.core.data.db.Recording;
import com.arthenica.mobileffmpeg.FFmpeg;
import timber.log.Timber;

/**
 * Editor of one recording (intent extra "record_id"): choose a range with the range bar or the
 * start and end inputs (whole seconds), play it, then keep it as a new recording or cut it out of
 * this one in place (named first), through FFmpeg; or convert the recording to another format.
 */
public class EditRecordActivity extends AppCompatActivity implements View.OnClickListener {

    /** Formats, bitrates and sample rates the convert dialog offers. */
    public static final String[] CONVERT_FORMATS = {"mp3", "m4a", "wav", "ogg", "flac", "opus"};
    public static final String[] CONVERT_BITRATES = {"64k", "96k", "128k", "192k", "256k", "320k"};
    public static final String[] CONVERT_SAMPLE_RATES = {"8000", "16000", "22050", "44100", "48000"};

    /** The recording's file format, named by its extension, e.g. ".wav". */
    public static class AudioFormat {
        public final String extension;

        public AudioFormat(String extension) {
            this.extension = extension;
        }
    }

    public Recording recording;
    public AudioFormat format;
    public MediaPlayer mediaPlayer;
    public SettingsSource prefs;
    public AudioStorage audioStorage;
    public Handler handler;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public long trialPeriod = 24 * 60 * 60 * 1000;

    public ProgressDialog loadingDialog;
    public ProgressDialog progressDialog;
    public Dialog activeDialog;
    public String errorMessage;
    public boolean continueAfterLoad;
    public boolean finishAfterLoad;
    public boolean adShown;
    public boolean isSaving;
    public boolean isCancelled;
    /** Cut the range out of the recording itself, rather than keeping it as a new recording. */
    public boolean isInPlace;
    public int nameCounter;

    /** The range in whole seconds, as the inputs give it, and the recording's length. */
    public int startSeconds;
    public int endSeconds;
    public int totalSeconds;
    public int lastStart;
    public int lastEnd;
    /** Never set here: seeks within the range go through seekToPosition (PlaybackSeekListener). */
    public boolean rangeLocked;
    /** The range being played, in milliseconds. */
    public int rangeStartMs;
    public int rangeEndMs;

    public TextView infoText;
    public TextView durationText;
    public EditText startTimeInput;
    public EditText endTimeInput;
    public RangeSeekBar rangeSeekBar;
    public SeekBar playbackSeekBar;
    public Button playButton;
    public View adContainer;

    /** Moves the playback bar along the range, and stops at the range's end. */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = mediaPlayer.getCurrentPosition();
            if (position >= rangeEndMs) {
                resetPlayback();
                return;
            }
            playbackSeekBar.setProgress((position - rangeStartMs) * 100 / (rangeEndMs - rangeStartMs));
            handler.postDelayed(this, 100);
        }
    };

    /** Moves the range bar's thumbs to the typed range, once both inputs hold it. */
    public final Runnable rangeUpdater = new Runnable() {
        @Override
        public void run() {
            if ((int) rangeSeekBar.getLeftSeekBar().getProgress() != lastStart
                    || (int) rangeSeekBar.getRightSeekBar().getProgress() != lastEnd) {
                rangeSeekBar.setProgress(lastStart, lastEnd);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_record);
        prefs = VRApplication.serviceLocator.getSettings();
        audioStorage = VRApplication.serviceLocator.getStorageProvider();
        handler = new Handler(Looper.getMainLooper());
        interstitialAd = new InterstitialAd(this);
        rewardedAd = new RewardedAd();

        infoText = findViewById(R.id.textViewEditInfo);
        durationText = findViewById(R.id.textViewRangeLength);
        startTimeInput = findViewById(R.id.editTextStart);
        endTimeInput = findViewById(R.id.editTextEnd);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        playbackSeekBar = findViewById(R.id.seekBarEditPlayback);
        playButton = findViewById(R.id.btnEditPlay);
        adContainer = findViewById(R.id.adContainer);

        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBarListener(this));
        startTimeInput.addTextChangedListener(new StartTimeWatcher(this));
        endTimeInput.addTextChangedListener(new EndTimeWatcher(this));
        playbackSeekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        ((RadioGroup) findViewById(R.id.radioGroupEditMode)).setOnCheckedChangeListener((group, checkedId) -> {
            isInPlace = checkedId == R.id.radioButtonCut;
            // the end input's watcher shows the length of the result again
            endTimeInput.setText(endTimeInput.getText().toString());
        });
        playButton.setOnClickListener(this);
        findViewById(R.id.btnEditSave).setOnClickListener(this);
        findViewById(R.id.btnEditConvert).setOnClickListener(this);

        recording = VRApplication.serviceLocator.getRecordingRepository().findById(getIntent().getIntExtra("record_id", -1));
        if (recording == null) {
            finish();
            return;
        }
        String path = recording.path;
        format = new AudioFormat(path.substring(path.lastIndexOf('.')));
        infoText.setText(recording.name);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.edit_loading));
        // Going back while the file loads closes the editor once it is loaded.
        loadingDialog.setOnCancelListener(dialog -> {
            continueAfterLoad = false;
            finishAfterLoad = true;
        });
        loadingDialog.show();
        continueAfterLoad = true;
        new AudioLoadThread(this).start();
    }

    /** Shows the loading error; the editor closes with it. */
    public static void showError(EditRecordActivity activity, Exception e, String message) {
        Timber.e(e, message);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> activity.finish())
                .show();
    }

    /** The file is loaded (mediaPlayer): the range starts as the whole recording. */
    public static void onAudioLoaded(EditRecordActivity activity) {
        if (activity.mediaPlayer == null) {
            showError(activity, null, activity.getString(R.string.reading_file_error));
            return;
        }
        int duration = activity.mediaPlayer.getDuration();
        activity.totalSeconds = duration / 1000;
        activity.mediaPlayer.setOnCompletionListener(player -> activity.resetPlayback());
        activity.rangeSeekBar.setRange(0, duration / 1000F);
        activity.rangeSeekBar.setProgress(0, duration / 1000F);
    }

    /** After an input changed: the range bar follows the typed start (lastStart) and end (lastEnd). */
    public void updateTimeRange() {
        handler.post(rangeUpdater);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (mediaPlayer == null) {
            return;
        }
        if (id == R.id.btnEditPlay) {
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        } else if (id == R.id.btnEditSave) {
            pausePlayback();
            isSaving = true;
            isCancelled = false;
            File file = new File(recording.path);
            if (isInPlace) {
                showNameDialog(file);
            } else {
                finishWithFile(this, file);
            }
        } else if (id == R.id.btnEditConvert) {
            pausePlayback();
            long trialStart = ((AppSettings) prefs).preferences.getLong("convert_format_start_time_for_free", 0);
            if (((AppSettings) prefs).isSubscribed()
                    || (trialStart != 0 && System.currentTimeMillis() - trialStart < trialPeriod)) {
                showConvertDialog();
            } else {
                showUnlockDialog();
            }
        }
    }

    /** Plays the range from where playback stands, or from the range's start. */
    public void startPlayback() {
        rangeStartMs = (int) (rangeSeekBar.getLeftSeekBar().getProgress() * 1000);
        rangeEndMs = (int) (rangeSeekBar.getRightSeekBar().getProgress() * 1000);
        if (rangeEndMs <= rangeStartMs) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        if (position < rangeStartMs || position >= rangeEndMs) {
            mediaPlayer.seekTo(rangeStartMs);
        }
        mediaPlayer.start();
        playButton.setText(R.string.edit_pause);
        handler.post(progressUpdater);
    }

    public void pausePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressUpdater);
        playButton.setText(R.string.edit_play);
    }

    /** Stops playback and goes back to the range's start. */
    public void resetPlayback() {
        pausePlayback();
        mediaPlayer.seekTo((int) (rangeSeekBar.getLeftSeekBar().getProgress() * 1000));
        playbackSeekBar.setProgress(0);
    }

    /** Seeks to the given milliseconds after the range's start. */
    public void seekToPosition(int millis) {
        mediaPlayer.seekTo((int) (rangeSeekBar.getLeftSeekBar().getProgress() * 1000) + millis);
    }

    /** Asks for the recording's name before the range is cut out of it (RenameFileClickListener). */
    public void showNameDialog(File file) {
        String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
        EditText nameInput = new EditText(this);
        nameInput.setText(name);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.edit_save_as)
                .setView(nameInput)
                .setPositiveButton(R.string.btn_save, new RenameFileClickListener(this, nameInput, name, file))
                .setNegativeButton(R.string.btn_cancel, new DialogDismissListener(this))
                .setOnCancelListener(new EditRecordCancelListener(this))
                .setOnDismissListener(new EditRecordDismissListener(this))
                .create();
        activeDialog = dialog;
        dialog.show();
    }

    /**
     * The recording now lives in this file (renamed or not): its row follows, then the range is
     * cut out of it in place. FFmpeg reads the former file from the cache and writes the result
     * under the recording's path; on failure the former file is put back.
     */
    public void updateFile(File file) {
        recording.path = file.getAbsolutePath();
        recording.name = file.getName();
        VRApplication.serviceLocator.getRecordingRepository().store(recording);
        infoText.setText(recording.name);

        File input = new File(getCacheDir(), "edit" + format.extension);
        try {
            Files.move(file.toPath(), input.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            showError(this, e, getString(R.string.something_wrong));
            return;
        }
        showProgress();
        String filter = "[0:a]atrim=0:" + startSeconds + ",asetpts=PTS-STARTPTS[a];"
                + "[0:a]atrim=" + endSeconds + ",asetpts=PTS-STARTPTS[b];[a][b]concat=n=2:v=0:a=1";
        SaveRecordCallback callback = new SaveRecordCallback(this, file);
        FFmpeg.executeAsync(new String[]{"-i", input.getAbsolutePath(), "-filter_complex", filter, file.getAbsolutePath()},
                (executionId, returnCode) -> {
                    if (returnCode == 0) {
                        input.delete();
                    } else {
                        file.delete();
                        input.renameTo(file);
                    }
                    callback.apply(executionId, returnCode);
                });
    }

    /** Keeps the range of this file as a new recording, named by the naming format. */
    public static void finishWithFile(EditRecordActivity activity, File file) {
        File output = activity.audioStorage.createRecordFile(activity.format.extension.replace(".", ""));
        activity.showProgress();
        FFmpeg.executeAsync(new String[]{"-i", file.getAbsolutePath(), "-ss", String.valueOf(activity.startSeconds),
                "-to", String.valueOf(activity.endSeconds), output.getAbsolutePath()},
                new SaveRecordCallback(activity, output));
    }

    public void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.edit_saving));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Converting is open to pro users; others may watch a rewarded video (ConvertAdCallback). */
    public void showUnlockDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.edit_convert_locked)
                .setPositiveButton(R.string.edit_watch_video, (dialog, which) -> {
                    if (rewardedAd.isLoaded()) {
                        adShown = false;
                        rewardedAd.show(this, new ConvertAdCallback(this));
                    } else {
                        Timber.d("The rewarded ad wasn't loaded yet.");
                    }
                })
                .setNeutralButton(R.string.edit_get_pro, (dialog, which) -> startActivity(ProVersionActivity.createIntent(this)))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /** Name, format, bitrate and sample rate of the converted copy. */
    public void showConvertDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_convert, null);
        EditText nameInput = view.findViewById(R.id.editTextConvertName);
        Spinner formats = view.findViewById(R.id.spinnerConvertFormat);
        Spinner bitrates = view.findViewById(R.id.spinnerConvertBitrate);
        Spinner sampleRates = view.findViewById(R.id.spinnerConvertSampleRate);
        String name = new File(recording.path).getName();
        nameInput.setText(name.substring(0, name.lastIndexOf('.')));
        formats.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CONVERT_FORMATS));
        bitrates.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CONVERT_BITRATES));
        sampleRates.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, CONVERT_SAMPLE_RATES));
        bitrates.setSelection(2);
        sampleRates.setSelection(3);
        new AlertDialog.Builder(this)
                .setTitle(R.string.edit_convert)
                .setView(view)
                .setPositiveButton(R.string.edit_convert, (dialog, which) -> {
                    String newName = nameInput.getText().toString().trim();
                    if (newName.isEmpty()) {
                        Toast.makeText(getApplicationContext(), R.string.blank_error, Toast.LENGTH_LONG).show();
                        return;
                    }
                    int position = formats.getSelectedItemPosition();
                    nameCounter = 0;
                    startConvert(this, position, newName, CONVERT_FORMATS[position],
                            (String) bitrates.getSelectedItem(), (String) sampleRates.getSelectedItem());
                })
                .setNegativeButton(R.string.btn_cancel, new DialogDismissListener(this))
                .show();
    }

    /**
     * Converts on the main thread's turn. Each call counts up the "(n)" that EditConvertTask gives
     * a taken name: the dialog starts it at 0, so the first taken name gets "(1)".
     */
    public static void startConvert(EditRecordActivity activity, int position, String newName, String newExtension,
                                    String bitrate, String sampleRate) {
        activity.nameCounter++;
        activity.handler.post(new EditConvertTask(activity, newName, newExtension, position, bitrate, sampleRate));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        continueAfterLoad = false;
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
            handler.removeCallbacks(rangeUpdater);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
