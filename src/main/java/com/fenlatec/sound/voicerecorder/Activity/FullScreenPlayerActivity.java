/*
 * Loads the recording named by the intent's id, opens a RecordingSettings controller on its file
 * and starts playing at once. While it plays, a main-thread handler reruns progressUpdater every
 * 200 ms and pushes the controller's position into the bar and the time label; pause and onDestroy
 * remove that updater. The controller is created in onCreate and released in onDestroy. A screen
 * that closes early in onCreate never gets a controller and skips the release.
 */
package com.fenlatec.sound.voicerecorder.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;

import app.audio.core.util.FormatUtils;
import app.audio.ui.PlaybackSpeedListener;
import app.core.recording.RecordingSettings;
import app.voice.audio.core.data.db.Recording;
import timber.log.Timber;

/**
 * Plays one recording (intent extra "record_id") from its start: play and pause, seek with the
 * bar, and a sheet of speeds from 0.5x to 2.5x (PlaybackSpeedListener).
 */
public class FullScreenPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index i matches the i-th radio button of the speed sheet, so these values and the five
     * buttons must stay in the same order.
     */
    public static final float[] SPEEDS = {0.5F, 1.0F, 1.5F, 2.0F, 2.5F};

    public Recording recording;
    public RecordingSettings playbackController;
    public View adContainer;
    public TextView positionText;
    public SeekBar seekBar;
    public Button playButton;
    public Button speedButton;
    /**
     * Bound to the main looper so progressUpdater touches views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Moves the bar and the time along while playing. */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showPosition(playbackController.getPosition());
            // It reposts itself, so it runs until removeCallbacks stops it; each play() starts one
            // such chain.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player);
        adContainer = findViewById(R.id.adContainer);
        positionText = findViewById(R.id.textViewPlayerPosition);
        seekBar = findViewById(R.id.seekBarPlayer);
        playButton = findViewById(R.id.btnPlayerPlay);
        speedButton = findViewById(R.id.btnPlayerSpeed);

        // A missing extra gives -1, and whenever the repository returns no recording the screen
        // closes before any view is filled.
        recording = VRApplication.serviceLocator.getRecordingRepository().findById(getIntent().getIntExtra("record_id", -1));
        if (recording == null) {
            finish();
            return;
        }
        // An unreadable file also closes the screen and leaves playbackController null, which
        // onDestroy checks for.
        try {
            playbackController = new RecordingSettings(recording.path);
        } catch (IOException e) {
            Timber.e(e);
            Toast.makeText(this, R.string.reading_file_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((TextView) findViewById(R.id.textViewPlayerName)).setText(recording.name);
        // The duration becomes the bar's maximum, so bar progress and positions share the
        // controller's units.
        int duration = playbackController.getDuration();
        ((TextView) findViewById(R.id.textViewPlayerDuration)).setText(FormatUtils.formatDuration(duration));
        seekBar.setMax(duration);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // showPosition also moves the bar, which calls this method with fromUser false;
                // the check stops those updates from seeking the player back onto itself.
                if (fromUser) {
                    playbackController.seekTo(progress);
                    positionText.setText(FormatUtils.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // At the end the updater stops, the button returns to play, and the bar and time go back
        // to 0.
        playbackController.player.setOnCompletionListener(player -> {
            pause();
            showPosition(0);
        });
        playButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        // The label is set before the first play so it shows the controller's current speed, such
        // as "1.0".
        showSpeed();
        play();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPlayerPlay) {
            if (playbackController.isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (view.getId() == R.id.btnPlayerSpeed) {
            showSpeedSheet();
        }
    }

    public void play() {
        playbackController.play();
        playButton.setText(R.string.edit_pause);
        handler.post(progressUpdater);
    }

    public void pause() {
        playbackController.pause();
        handler.removeCallbacks(progressUpdater);
        // The position is read again after the updater is removed, so the display matches where
        // playback paused rather than a reading up to 200 ms older.
        showPosition(playbackController.getPosition());
        playButton.setText(R.string.edit_play);
    }

    public void showPosition(int millis) {
        seekBar.setProgress(millis);
        positionText.setText(FormatUtils.formatDuration(millis));
    }

    public void showSpeed() {
        speedButton.setText(getString(R.string.player_speed, String.valueOf(playbackController.speed)));
    }

    /** The speeds, the current one checked; choosing one sets it and closes the sheet. */
    public void showSpeedSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_playback_speed);
        RadioButton[] buttons = {
                dialog.findViewById(R.id.radioButtonSpeed1),
                dialog.findViewById(R.id.radioButtonSpeed2),
                dialog.findViewById(R.id.radioButtonSpeed3),
                dialog.findViewById(R.id.radioButtonSpeed4),
                dialog.findViewById(R.id.radioButtonSpeed5)};
        for (int i = 0; i < SPEEDS.length; i++) {
            // This is an exact float comparison, so a speed not in SPEEDS leaves every button
            // unchecked.
            buttons[i].setChecked(SPEEDS[i] == playbackController.speed);
        }
        RadioGroup group = dialog.findViewById(R.id.radioGroupSpeed);
        group.setOnCheckedChangeListener(new PlaybackSpeedListener(this, buttons[0], buttons[1], buttons[2], buttons[3], buttons[4], dialog));
        // However the sheet is dismissed, the speed button's label is refreshed.
        dialog.setOnDismissListener(d -> showSpeed());
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The updater is removed before the release, so it cannot read a released controller.
        handler.removeCallbacks(progressUpdater);
        if (playbackController != null) {
            playbackController.release();
        }
    }
}
