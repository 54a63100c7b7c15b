/*
 * Drives one recording session through a HomeRecordingsPresenter: button taps call its start,
 * pause, resume and stop, and the presenter reports back through the AudioCallback methods. The
 * state it reports is copied into recordingState, which decides what the next tap means. When a
 * saved recording arrives, either the save dialog opens or the screen resets at once through
 * resetRecordingState. The last recording's name and length are loaded on the presenter's executor
 * and posted back to the UI thread. Users without a subscription get a consent request and a
 * banner from loadAds, and a stored flag decides whether the rating dialog opens at start.
 */
package com.fenlatec.sound.voicerecorder.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.Tags.TagCloud;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingsActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import app.audio.core.AudioCallback;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.audio.core.util.FormatUtils;
import app.audio.ui.DialogCloseListener;
import app.audio.ui.DismissDialogTask;
import app.audio.ui.HomeAdListener;
import app.audio.ui.HomeConsentFormListener;
import app.audio.ui.HomeConsentInfoListener;
import app.audio.ui.HomeDismissClickListener;
import app.audio.ui.HomeRefreshRunnable;
import app.audio.ui.KeyboardRestoreDismissListener;
import app.audio.ui.RatingDismissListener;
import app.audio.ui.RecordSelectionListener;
import app.audio.ui.ResetRecordViewTask;
import app.audio.ui.SaveRecordClickListener;
import app.core.presenter.HomePresenter;
import app.core.recording.HomeRecordingsPresenter;
import app.license.TagsModel;
import app.tags.cloud.TagGravity;
import app.voice.audio.core.data.db.Recording;

/**
 * Home screen: records (start, pause, resume, stop) through its presenter and shows the time and
 * level; a saved recording is named and tagged in the save dialog when "ask_name" is on. It also
 * shows the rating prompt once flagged, asks for ad consent and shows the banner, and leads to the
 * records list and the settings.
 */
public class HomePageRecordActivity extends AppCompatActivity implements AudioCallback, View.OnClickListener {
    /**
     * Request code matched in onRequestPermissionsResult, which starts recording once the
     * permission is granted.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;
    private static final String PUBLISHER_ID = "pub-3940256099942544";
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String PRIVACY_URL = "https://voicerecorder.example/privacy-policy/";

    public SettingsSource settings;
    public HomePresenter presenter;
    /** The presenter's state as last shown (HomeRecordingsPresenter.STATE_*). */
    public int recordingState = HomeRecordingsPresenter.STATE_IDLE;
    public ConsentForm consentForm;
    /** The rating prompt. */
    public AlertDialog alertDialog;
    public AlertDialog saveDialog;
    public TextView statusText;
    public TextView timeText;
    public ProgressBar levelBar;
    public ProgressBar progressBar;
    public TextView lastRecordText;
    public View overlayView;
    public View overlayAnchor;
    public Button recordButton;
    public Button pauseButton;
    public View recordAnimationView;
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent start from a non-activity context, as
     * InitialSetupActivity does with the application context.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, HomePageRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        settings = AppSettings.getInstance(this);

        statusText = findViewById(R.id.txtStatus);
        timeText = findViewById(R.id.txtTime);
        levelBar = findViewById(R.id.levelBar);
        progressBar = findViewById(R.id.progressBar);
        lastRecordText = findViewById(R.id.txtLastRecord);
        overlayView = findViewById(R.id.overlayHint);
        overlayAnchor = findViewById(R.id.btnRecordsList);
        recordButton = findViewById(R.id.btnRecord);
        pauseButton = findViewById(R.id.btnPause);
        recordAnimationView = findViewById(R.id.recordIndicator);
        adContainer = findViewById(R.id.adContainer);
        recordButton.setOnClickListener(this);
        findViewById(R.id.btnRecordsList).setOnClickListener(view -> startActivity(RecordsListActivity.getStartIntent(this)));
        findViewById(R.id.btnSettings).setOnClickListener(v -> startActivity(SettingsActivity.newIntent(this)));
        pauseButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        presenter = new HomeRecordingsPresenter(this);
        // The view is attached before refreshRecordings and onResume use the presenter, and it is
        // detached in onDestroy.
        presenter.attachView(this);

        AppSettings appSettings = (AppSettings) settings;
        // Subscribers never request consent or load a banner; the container is only hidden.
        if (appSettings.isSubscribed()) {
            adContainer.setVisibility(View.GONE);
        } else {
            ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{PUBLISHER_ID},
                    new HomeConsentInfoListener(this));
            // The banner loads right away with the stored choice, which defaults to personalized,
            // without waiting for the consent answer.
            loadAds(appSettings.preferences.getBoolean("non_personalized_ads", false));
        }
        // When this stored flag is true, the rating dialog opens during creation.
        if (appSettings.preferences.getBoolean("sho_rating_dialog", false)) {
            showRatingDialog();
        }
        refreshRecordings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on each return to the screen, not only at creation.
        presenter.checkWaveforms();
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the presenter is detached and the activity is torn down.
        new DismissDialogTask(this).run();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRecord:
                // Any state other than idle means a session is running or paused, so the same
                // button stops it; during saving the button is disabled.
                if (recordingState == HomeRecordingsPresenter.STATE_IDLE) {
                    // Without the permission, a request is made instead, and recording starts from
                    // onRequestPermissionsResult if it is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                        presenter.startRecording();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                                REQUEST_RECORD_AUDIO);
                    }
                } else {
                    presenter.stopRecording();
                }
                break;
            case R.id.btnPause:
                // The pause button is visible only while recording or paused, so this toggles
                // between those two states.
                if (recordingState == HomeRecordingsPresenter.STATE_PAUSED) {
                    presenter.resumeRecording();
                } else {
                    presenter.pauseRecording();
                }
                break;
            case R.id.overlayHint:
                overlayView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // The length is checked first because an interrupted request can return an empty
            // array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.startRecording();
            } else {
                Toast.makeText(this, R.string.permission_record_audio, Toast.LENGTH_LONG).show();
            }
        }
    }

    // -- AudioCallback: the presenter's state and time, and work in progress -- //

    @Override
    public void onStateChanged(int state) {
        // The state is stored before the views change so the next tap reads it; states without a
        // case here change only this field.
        recordingState = state;
        switch (state) {
            case HomeRecordingsPresenter.STATE_RECORDING:
                recordButton.setText(R.string.home_stop);
                pauseButton.setText(R.string.home_pause);
                pauseButton.setVisibility(View.VISIBLE);
                recordAnimationView.setVisibility(View.VISIBLE);
                statusText.setText(R.string.status_recording);
                // This keeps the screen on while recording; the flag stays through a pause and is
                // cleared only when saving starts.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case HomeRecordingsPresenter.STATE_PAUSED:
                pauseButton.setText(R.string.home_resume);
                recordAnimationView.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.status_paused);
                break;
            case HomeRecordingsPresenter.STATE_SAVING:
                // The record button stays disabled through saving, so a tap cannot stop or start a
                // session mid-save.
                recordButton.setEnabled(false);
                pauseButton.setVisibility(View.GONE);
                recordAnimationView.setVisibility(View.GONE);
                statusText.setText(R.string.status_saving);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
    }

    @Override
    public void onPositionChanged(int position) {
        timeText.setText(FormatUtils.formatDuration(position));
    }

    @Override
    public void onPrepared() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        progressBar.setVisibility(View.GONE);
        // Work has finished, so the last-recording line is reloaded.
        refreshRecordings();
    }

    /** The peak (0-32767) of the buffer just recorded. */
    public void showLevel(int peak) {
        levelBar.setProgress(peak);
    }

    /** The recording is stored with its duration and waveform: name it, or say it is saved. */
    public void onRecordingSaved(Recording recording) {
        // With ask-for-name on, the dialog's buttons handle the reset, and this method returns
        // without touching the status.
        if (((AppSettings) settings).isAskForName()) {
            showSaveDialog(recording);
            return;
        }
        statusText.setText(baseName(recording.name) + "\n" + getString(R.string.recording_saved));
        resetRecordingState(this);
        // The hint shows only once because the flag is cleared before the overlay appears;
        // HomeRefreshRunnable runs 500 ms later on the application handler.
        if (((AppSettings) settings).isOverlayPending()) {
            ((AppSettings) settings).setOverlayPending(false);
            overlayView.setVisibility(View.VISIBLE);
            VRApplication.handler.postDelayed(new HomeRefreshRunnable(this), 500);
        }
        refreshRecordings();
    }

    /** The save dialog: the recording's name (without its extension) and the tags to give it. */
    public void showSaveDialog(final Recording recording) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_for_ask_name, null);
        EditText nameInput = dialogView.findViewById(R.id.editText);
        // For example "memo.m4a" becomes "memo", and the cursor goes after it so typing extends
        // the name.
        final String name = baseName(recording.name);
        nameInput.setText(name);
        nameInput.setSelection(name.length());

        HomeRecordingsPresenter recordings = (HomeRecordingsPresenter) presenter;
        List<TagsModel> tags = recordings.repository.getAllTags();
        TagCloud chipCloud = dialogView.findViewById(R.id.chip_cloud);
        // With no tags, the cloud and its title are hidden, although the builder below still runs
        // on the empty list.
        if (tags.isEmpty()) {
            chipCloud.setVisibility(View.GONE);
            dialogView.findViewById(R.id.textViewTagTitle).setVisibility(View.GONE);
        }
        TagCloud.Builder builder = new TagCloud.Builder();
        builder.view = chipCloud;
        builder.width = 250;
        builder.height = 250;
        builder.items = tags;
        builder.mode = TagCloud.Mode.MULTI;
        builder.selectable(false);
        builder.gravity = TagGravity.LEFT;
        builder.listener = new RecordSelectionListener(this, tags);
        builder.build();

        // The dialog is not cancelable, so back and outside taps do nothing and only Save or
        // Cancel closes it.
        saveDialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        saveDialog.setOnDismissListener(new KeyboardRestoreDismissListener(this));
        dialogView.findViewById(R.id.textViewSave).setOnClickListener(
                new SaveRecordClickListener(this, tags, recording.id, nameInput, name, true, false));
        dialogView.findViewById(R.id.textViewCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the recording under its current name, shows it as saved and readies
                // the screen for the next recording.
                statusText.setText(name + "\n" + getString(R.string.recording_saved));
                saveDialog.dismiss();
                resetRecordingState(HomePageRecordActivity.this);
            }
        });
        // The soft keyboard is toggled open right after the dialog shows, so the name field can be
        // typed into at once.
        saveDialog.show();
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** A file name without its extension. */
    private static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // A dot at index 0, or no dot at all, leaves the name whole: ".wav" stays ".wav" and
        // "memo.m4a" gives "memo".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** Shows the last recording's name and length. */
    public void refreshRecordings() {
        final HomeRecordingsPresenter recordings = (HomeRecordingsPresenter) presenter;
        // The id is read on the UI thread; the database lookup runs on the presenter's executor,
        // and only the text update comes back through runOnUiThread.
        final int id = (int) ((AppSettings) settings).getLastRecordingId();
        recordings.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Recording last = recordings.repository.findById(id);
                // If no recording has that id, the line stays as it was.
                if (last != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The duration is divided by 1000 before formatting, the same scale
                            // the records list uses for its rows.
                            lastRecordText.setText(last.name + "  " + FormatUtils.formatDuration(last.duration / 1000));
                        }
                    });
                }
            }
        });
    }

    /** Recording may start again: the time, level and buttons go back to their start. */
    public static void resetRecordingState(HomePageRecordActivity activity) {
        // Setting idle here makes the next record tap start a new session instead of calling
        // stopRecording.
        activity.recordingState = HomeRecordingsPresenter.STATE_IDLE;
        activity.recordButton.setText(R.string.home_record);
        activity.pauseButton.setVisibility(View.GONE);
        activity.timeText.setText(FormatUtils.formatDuration(0));
        activity.levelBar.setProgress(0);
        // The rest of the view reset runs later, posted on the application handler.
        VRApplication.handler.post(new ResetRecordViewTask(activity));
    }

    /** Shows the overlay hint below its anchor (the records-list button); a tap hides it. */
    public static void showOverlay(HomePageRecordActivity activity, View overlayView, View overlayAnchor) {
        overlayView.setX(overlayAnchor.getX());
        // For example, an anchor at y=100 with height 48 puts the hint at y=148, directly below it
        // and lined up with its left edge.
        overlayView.setY(overlayAnchor.getY() + overlayAnchor.getHeight());
        overlayView.setVisibility(View.VISIBLE);
    }

    /** Not enough free space to start a recording. */
    public void showLowSpace() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.not_enough_space)
                .setPositiveButton(R.string.btn_ok, new DialogCloseListener(this))
                .show();
    }

    private void showRatingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null);
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.rate_title)
                .setView(view)
                .setNegativeButton(R.string.later, new HomeDismissClickListener(this))
                .create();
        // One listener serves both No thanks and Rate now, so both close the dialog the same way.
        final RatingDismissListener dismissListener = new RatingDismissListener(this, alertDialog);
        view.findViewById(R.id.btnNoThanks).setOnClickListener(dismissListener);
        view.findViewById(R.id.btnRateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store page by package name, then closes the dialog as No thanks
                // does.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                dismissListener.onClick(v);
            }
        });
        alertDialog.show();
    }

    /** The consent form, shown once loaded (HomeConsentFormListener); closing it loads the ads. */
    public static void showConsentForm(HomePageRecordActivity activity) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(PRIVACY_URL);
        } catch (MalformedURLException e) {
            // On a malformed address the stack trace is printed and the form is built with a null
            // URL.
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
        builder.listener = new HomeConsentFormListener(activity);
        // Both the personalized and the non-personalized choice are offered.
        builder.personalizedAdsOption = true;
        builder.nonPersonalizedAdsOption = true;
        activity.consentForm = new ConsentForm(builder, null);
        activity.consentForm.load();
    }

    /** Requests the banner, non-personalized when the user chose so. */
    public void loadAds(boolean nonPersonalized) {
        AdRequest.Builder request = new AdRequest.Builder();
        if (nonPersonalized) {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks the AdMob adapter for non-personalized ads.
            extras.putString("npa", "1");
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The AdView is created and added only once; later calls just load a new ad into it.
        if (adView == null) {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(BANNER_AD_UNIT_ID);
            adView.setAdListener(new HomeAdListener(this));
            adContainer.addView(adView);
        }
        adView.loadAd(request.build());
    }
}
