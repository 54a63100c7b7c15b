/*
 * Settings screen whose rows all feed one onClick switch that opens sub-screens, the sound-quality
 * picker, a feedback email, or the gated features. Auto sync and wifi transfer open directly for
 * subscribers. For others, updateFreeTrialFlags first recomputes one-day trial flags from stored
 * start times, and showUnlockDialog offers a rewarded ad or the pro screen when the trial is not
 * active. onCreate fetches settings before it computes the flags, and it takes the presenter from
 * VRApplication.serviceLocator; onStart binds this activity as the RecordingPresenter's view and
 * refreshes, and onStop detaches it. The settings field is cast to AppSettings everywhere, so the
 * locator must return that type.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cody.supads.activity.AboutActivity;
import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.setting_screen.cloud.AutoSyncActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.util.PrefUtils;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.license.KeyValuePair;
import app.core.settings.PresenterContract;
import app.core.settings.RecordingPresenter;
import app.core.settings.RecordingView;
import app.core.settings.SettingsFormatListener;
import app.core.settings.SettingsItemAction;

import java.util.ArrayList;

public class SettingsActivity extends Activity implements RecordingView, View.OnClickListener {
    public RelativeLayout soundQualityLayout;
    public RelativeLayout tuningLayout;
    public RelativeLayout supportLayout;
    public RelativeLayout recordsLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout faqLayout;
    public RewardedAd rewardedAd;
    public ArrayList<KeyValuePair> formats;
    public String[] qualityNames;
    public SettingsSource settings;
    public RelativeLayout scheduleLayout;
    public RelativeLayout autoSyncLayout;
    public RelativeLayout wifiTransferLayout;
    public RelativeLayout upgradeToProLayout;

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. All three free-trial windows are
     * measured against it.
     */
    public long trialPeriod = 24 * 60 * 60 * 1000;
    /**
     * Cleared just before a rewarded ad is shown; nothing in this class sets it to true.
     */
    public boolean rewardPending = false;
    public PresenterContract presenter;

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, launching while this screen is already on top reuses that
     * instance instead of stacking a second one.
     */
    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, SettingsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }


    /**
     * For each of wifi transfer, auto sync and scheduled recording, the feature counts as free
     * only when its stored start time is nonzero and less than trialPeriod has passed. Example: a
     * start at 10:00 still gives true at 09:59 the next day (23h59m elapsed), but gives false at
     * exactly 10:00 because the test is strict. A start time of 0 means the trial never began and
     * always yields false. The results are written back as booleans that the click handlers read.
     */
    public final void updateFreeTrialFlags() {
        boolean wifiTransferActive = ((AppSettings) settings).preferences.getLong("wifi_transfer_start_time_for_free", 0) != 0 &&
                (System.currentTimeMillis() - ((AppSettings) settings).preferences.getLong("wifi_transfer_start_time_for_free", 0)) < trialPeriod;
        PrefUtils.putBoolean(((AppSettings) settings).preferences, "use_wifi_transfer_for_free", wifiTransferActive);

        // Auto sync reads its start time through getAutoSyncStartTime, while the other two read
        // raw preference keys.
        boolean autoSyncActive = ((AppSettings) settings).getAutoSyncStartTime() != 0 &&
                (System.currentTimeMillis() - ((AppSettings) settings).getAutoSyncStartTime()) < trialPeriod;
        PrefUtils.putBoolean(((AppSettings) settings).preferences, "use_auto_sync_for_free", autoSyncActive);

        boolean scheduleActive = ((AppSettings) settings).preferences.getLong("schedule_recording_start_time_for_free", 0) != 0 &&
                (System.currentTimeMillis() - ((AppSettings) settings).preferences.getLong("schedule_recording_start_time_for_free", 0)) < trialPeriod;
        PrefUtils.putBoolean(((AppSettings) settings).preferences, "use_schedule_recording_for_free", scheduleActive);
    }



    /**
     * featureType is matched case-insensitively against "sync", "wifi" and "schedule". Any other
     * value leaves the layout's own title and subtitle text. The "later" button has a null
     * listener, so it only closes the dialog.
     */
    public final void showUnlockDialog(String featureType) {
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_wifi_transfer_choice, null);
        // The dialog is shown before its texts are filled in. The texts are set on the inflated
        // view afterwards, and that view is the one on screen.
        AlertDialog wifiDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setPositiveButton(R.string.later, null)
                .show();

        TextView title = (TextView) dialogView.findViewById(R.id.titleText);
        TextView subtitle = (TextView) dialogView.findViewById(R.id.subTitleText);

        if (featureType.equalsIgnoreCase("sync")) {
            title.setText(this.getResources().getString(R.string.auto_sync_to_cloud));
            subtitle.setText(this.getResources().getString(R.string.cloud_sync_recordings));
        } else if (featureType.equalsIgnoreCase("wifi")) {
            title.setText(this.getResources().getString(R.string.wifi_transfer));
            subtitle.setText(this.getResources().getString(R.string.wireless_transfer_recordings));
        } else if (featureType.equalsIgnoreCase("schedule")) {
            title.setText(this.getResources().getString(R.string.schedule_recordings));
            subtitle.setText(this.getResources().getString(R.string.schedule_recordings_message));
        }

        // The ad is shown only if one has loaded, with a SettingsItemAction that carries
        // featureType as its callback; loadAd is then called for the next one. If no ad is ready,
        // only a log line is written. The dialog closes in both cases.
        dialogView.findViewById(R.id.btnWatch).setOnClickListener((v) -> {
            if (rewardedAd != null && rewardedAd.isLoaded()) {
                rewardPending = false;
                SettingsItemAction action = new SettingsItemAction(this, featureType);
                rewardedAd.show(this, action);
                loadAd();
            } else {
                Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            }

            wifiDialog.dismiss();
        });

        // The pro route is always available from the dialog, whether or not an ad has loaded.
        dialogView.findViewById(R.id.btnGetPro).setOnClickListener((v) -> {
            Intent intent = ProVersionActivity.createIntent(this);
            startActivity(intent);
            wifiDialog.dismiss();
        });
    }





    /**
     * This RecordingView callback and most of the ones below have empty bodies, so presenter
     * updates routed to them change nothing on this screen.
     */
    @Override
    public void setFileSize(String size_wav) {

    }

    @Override
    public void setRemainingTime(String availableTime) {

    }

    @Override
    public void setRecordingCount(int recordingCount) {

    }

    @Override
    public void setTotalDuration(String totalTime) {

    }

    @Override
    public void setNamingFormat(String format) {
    }

    @Override
    public void showWavFormat(String format, int sampleRate, int channels) {
    }

    @Override
    public void setBitrate(int bitrate) {

    }

    @Override
    public void setSampleRate(int rate) {

    }


    @Override
    public void setChannels(int channelCount) {

    }

    @Override
    public void showFormatDetails(String format, int sampleRate, int bitrate, int channels) {

    }

    @Override
    public void setEchoCancel(boolean isEnabled) {
    }

    @Override
    public void setSilenceSkip(boolean areSkipped) {

    }


    @Override
    public void setRecordingFormat(String recordingFormat) {

    }

    @Override
    public void showBitrateField() {

    }

    @Override
    public void hideBitrateField() {

    }

    @Override
    public void setNoiseReduction(boolean enable) {

    }

    @Override
    public void onStateChanged(int state) {
        Toast.makeText(getApplicationContext(), state, Toast.LENGTH_LONG).show();

    }

    @Override
    public void setKeepScreenOn(boolean isKeeping) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onPositionChanged(int p) {
        Toast.makeText(getApplicationContext(), p, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onBackPressed() {
        // The processor is released after the default back handling, the same release the back
        // button does before finish.
        super.onBackPressed();
        VRApplication.serviceLocator.releaseProcessor();
    }


    /**
     * Dispatches on the clicked view's id. Only the ids listed here react; a click on any other
     * registered view falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                VRApplication.serviceLocator.releaseProcessor();
                finish();
                break;

            // The picker lists the display names (keys) and preselects the entry whose code
            // (value) matches the stored format, ignoring case. Example: a stored "MP3" matches
            // the third entry, so index is 2. If nothing matches, index stays 0, the first entry.
            case R.id.relSoundQty:
                int index = 0;
                // The names array is rebuilt on every click from formats, so its order always
                // follows the list built in onCreate.
                qualityNames = new String[formats.size()];
                for (int i = 0; i < formats.size(); i++) {
                    qualityNames[i] = formats.get(i).key;
                }

                for (int i = 0; i < formats.size(); i++) {
                    if (formats.get(i).value.equalsIgnoreCase(((AppSettings) settings).getRecordingFormat())) {
                        index = i;
                        break;
                    }
                }
                (new AlertDialog.Builder(this))
                        .setSingleChoiceItems(qualityNames, index, null)
                        .setTitle(R.string.sound_quality)
                        .setPositiveButton(R.string.btn_ok, new SettingsFormatListener(this))
                        .show();

                break;

            case R.id.relTuening:
                startActivity(new Intent(this, TueningActivity.class));
                break;


            case R.id.relSupport:
                startActivity(new Intent(this, SupportActivity.class));
                break;

            // Subscribers skip the trial logic. For others the flags are recomputed first, so a
            // trial that ended while the screen stayed open is not honoured from a stale stored
            // flag.
            case R.id.relAutoSync:
                if (((AppSettings) settings).isSubscribed()) {
                    startActivity(AutoSyncActivity.newIntent(getApplicationContext()));
                } else {
                    updateFreeTrialFlags();
                    if (((AppSettings) settings).isAutoSyncForFree()) {
                        startActivity(AutoSyncActivity.newIntent(getApplicationContext()));
                    } else {
                        showUnlockDialog("sync");
                    }
                }
                break;

            // Same gate as auto sync, but the free flag is read straight from preferences after
            // the recompute, defaulting to false when the key is absent.
            case R.id.relWifiTransfer:
                if(((AppSettings) settings).isSubscribed()) {
                    startActivity(new Intent(this, WifiTransferActivity.class));
                } else {
                    updateFreeTrialFlags();
                    if (((AppSettings) settings).preferences.getBoolean("use_wifi_transfer_for_free", false)) {
                        startActivity(new Intent(this, WifiTransferActivity.class));
                    } else {
                        showUnlockDialog("wifi");
                    }
                }
                break;

            case R.id.relRecords:
                startActivity(new Intent(this, SettingRecordsActivity.class));
                break;

            case R.id.relFeedBack:
                String to = "feedback@voicerecorder.example";
                String subject = getString(R.string.feedback_subject);


                // The body begins with blank lines and a separator, followed by device details: OS
                // name, OS release, brand, model and manufacturer from android.os.Build.
                String message = "\n\n-----------------------------\n";
                message += getString(R.string.dont_remove) + "\n";
                message += " " + getString(R.string.device_os) + " Android \n";
                message += " " + getString(R.string.os_version) + " " + Build.VERSION.RELEASE + "\n";
                message += " " + getString(R.string.app_version) + "  " + 44 + "\n";
                message += " " + getString(R.string.device_brand) + " " + Build.BRAND + "\n";
                message += " " + getString(R.string.device_model) + " " + Build.MODEL + "\n";
                message += " " + getString(R.string.device_manufacture) + " " + Build.MANUFACTURER;


                // ACTION_SEND expects EXTRA_EMAIL as a String array, even for a single recipient.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);

                //need this to prompts email client only
                email.setType("message/rfc822");
                // Wrapping the intent in a chooser lets the user pick a mail app on each send
                // instead of using a remembered default.
                startActivity(Intent.createChooser(email, "Choose an Email client :"));
                break;

            case R.id.relFAQ:
                startActivity(new Intent(this, FaqActivity.class));
                break;

            case R.id.relUpgradeToPro:
                Intent intent = ProVersionActivity.createIntent(this);
                startActivity(intent);
                break;

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The order matters here: the layout must be set before any findViewById, and settings must be
     * assigned before updateFreeTrialFlags, which dereferences it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout_settings);

        loadAd();


        // Every later use of settings casts it to AppSettings.
        settings = VRApplication.serviceLocator.getSettings();

        findViewById(R.id.btnBack).setOnClickListener(this);
        soundQualityLayout = (RelativeLayout) findViewById(R.id.relSoundQty);
        tuningLayout = (RelativeLayout) findViewById(R.id.relTuening);
        supportLayout = (RelativeLayout) findViewById(R.id.relSupport);
        faqLayout = (RelativeLayout) findViewById(R.id.relFAQ);
        recordsLayout = (RelativeLayout) findViewById(R.id.relRecords);
        feedbackLayout = (RelativeLayout) findViewById(R.id.relFeedBack);
        scheduleLayout = (RelativeLayout) findViewById(R.id.relScheduleRecordings);
        autoSyncLayout = (RelativeLayout) findViewById(R.id.relAutoSync);
        wifiTransferLayout = (RelativeLayout) findViewById(R.id.relWifiTransfer);
        upgradeToProLayout=(RelativeLayout) findViewById(R.id.relUpgradeToPro);

        soundQualityLayout.setOnClickListener(this);
        tuningLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        recordsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        autoSyncLayout.setOnClickListener(this);
        wifiTransferLayout.setOnClickListener(this);
        upgradeToProLayout.setOnClickListener(this);

        // Each pair holds a display name (key) and a stored format code (value). The order of the
        // adds fixes the indexes used by the sound-quality picker.
        formats = new ArrayList<>();


        formats.add(new KeyValuePair(getResources().getString(R.string.wav_name), "wav"));
        formats.add(new KeyValuePair(getResources().getString(R.string.m4a_name), "m4a"));
        formats.add(new KeyValuePair(getResources().getString(R.string.mp3_name), "mp3"));
        formats.add(new KeyValuePair(getResources().getString(R.string.gp3_name), "3gp"));


        // Flags are refreshed once at creation and again before each gated click.
        updateFreeTrialFlags();
        // onStart casts this to RecordingPresenter. If the locator returns another
        // PresenterContract implementation, that cast throws ClassCastException.
        presenter = VRApplication.serviceLocator.getAudioProcessor();


    }








    @Override
    public void onStart() {
        super.onStart();
        // The view is set as a field on the presenter, then refresh pushes current values to it,
        // which reach the RecordingView callbacks above.
        RecordingPresenter recordingPresenter = (RecordingPresenter) presenter;
        recordingPresenter.view = this;
        recordingPresenter.refresh();


    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop can follow an onCreate that did not complete, so the presenter is checked for
        // null before detaching.
        if (presenter != null) {
            ((RecordingPresenter) presenter).detachView();
        }
    }

    public final void loadAd() {

    }
}
