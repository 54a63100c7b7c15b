/*
 * Runs the recording settings screen. onCreate reads each stored option from the AppSettings
 * instance, fills in the switches and summary texts, and attaches the switch listeners only after
 * their first state is set. Row clicks go to onClick, which opens a single-choice or custom dialog
 * for each option; the item and button listeners of those dialogs are separate classes that are
 * given this activity. A presenter from VRApplication.serviceLocator is bound as the view in
 * onStart and detached in onStop, and while bound it calls the RecordingView callbacks, of which
 * the bitrate, format, sample rate, channel and noise reduction ones update this screen. Most
 * changes are refused while VRApplication.isRecording is set.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import app.resources.dimen.utils.AudioFormatUtils;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.license.KeyValuePair;
import app.license.NamePair;
import app.license.PathPair;
import app.core.settings.TuningRecordingBlockedListener;
import app.core.settings.TuningRecordingBlockedItemListener;
import app.core.settings.TuningRecordingBlockListener;
import app.core.settings.TuningRecordingGuardListener;
import app.core.settings.TuningRecordingLockListener;
import app.core.settings.SensitivityClickListener;
import app.core.settings.SilenceThresholdListener;
import app.core.settings.BitrateListener;
import app.core.settings.SampleRateListener;
import app.core.settings.FormatListener;
import app.core.settings.SaveLocationListener;
import app.core.settings.SettingsRecordingLockListener;
import app.core.settings.VolumeSeekListener;
import app.core.settings.CloseDialogClickListener;
import app.core.settings.VolumeSaveListener;
import app.core.settings.DismissDialogListener;
import app.core.settings.PresenterContract;
import app.core.settings.RecordingPresenter;
import app.core.settings.RecordingView;
import app.util.PrefUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TueningActivity extends Activity implements View.OnClickListener, RecordingView {

    /**
     * Clickable option rows. onCreate points each of them at onClick, and hideBitrateField,
     * showBitrateField and setRecordingFormat switch whether the bitrate row is enabled.
     */
    public RelativeLayout bitrateLayout;
    public RelativeLayout sampleRateLayout;
    public RelativeLayout encodingLayout;
    public RelativeLayout autoStopLayout;
    public RelativeLayout micAdjustLayout;
    public RelativeLayout callSettingLayout;
    public RelativeLayout volumeLayout;

    public ImageButton backButton;
    /**
     * Static copy of the echo cancel setting. It is set in onCreate and read back from AppSettings
     * after each accepted toggle, so it can be read without an activity instance.
     */
    public static boolean echoCancelEnabled;
    public TextView bitrateText, sampleRateText, encodingFormatText, stereoSubtext, bitrateSubtext, encodingHeaderText;

    /**
     * Raw option values such as "128000", "44100" or "mp3". They stay empty until the presenter
     * calls setBitrate, setSampleRate and setRecordingFormat, and an empty value makes the
     * matching dialog preselect its first entry.
     */
    public String bitrateValue = "";
    public String sampleRateValue = "";
    public String encodingValue = "";

    public Switch noiseCancelSwitch, skipSilenceSwitch, autoStopSwitch, bluetoothSwitch, callSwitch, callSettingSwitch;
    public Switch stereoSwitch;
    public Switch echoCancelSwitch;

    public TextView autoStopSubtext;
    public TextView microphoneText;
    /**
     * Label and value pairs for the bitrate dialog. The label array below is rebuilt from this
     * list each time the dialog opens, so both keep one order.
     */
    public ArrayList<NamePair> bitrateOptions;
    public String[] bitrateLabels;

    public ArrayList<PathPair> sampleRateOptions;
    public String[] sampleRateLabels;

    public ArrayList<KeyValuePair> encodingOptions;
    public String[] encodingLabels;

    /**
     * Declared as SettingsSource, but every use casts it to AppSettings, so the instance returned
     * by AppSettings.getInstance must be of that class.
     */
    public SettingsSource settings;
    /**
     * Threshold labels mapped to seconds. A LinkedHashMap keeps insertion order, and the index
     * switch in onClick relies on that order.
     */
    public LinkedHashMap<String, Integer> thresholdMap;
    /**
     * Presenter fetched from the service locator. onStart, onStop and the stereo and noise
     * listeners cast it to RecordingPresenter.
     */
    public PresenterContract controller;

    public LinearLayout thresholdLayout, sensitivityLayout;
    public TextView trashHoldText, sensitivityText, gainText;
    /**
     * Microphone labels in the order system default, bottom mic, camera mic. findMicSourceIndex
     * returns positions in this array.
     */
    public CharSequence[] micSourceLabels;

    // Requests READ_PHONE_STATE (request code 1011) when it is not granted yet.
    public static boolean checkPhoneStatePermission(TueningActivity tueningActivity) {
        // Returns true only when the permission is already held. False means a request has started
        // and the answer comes later in onRequestPermissionsResult, so the caller stores nothing
        // yet.
        boolean granted;
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other value starts the
        // request.
        if (ContextCompat.checkSelfPermission(tueningActivity, "android.permission.READ_PHONE_STATE") != 0) {
            ActivityCompat.requestPermissions(tueningActivity, new String[]{"android.permission.READ_PHONE_STATE"}, 1011);
            granted = false;
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * Static pass-through to findMicSourceIndex for code that holds the activity.
     */
    public static int micSourceIndexOf(TueningActivity tueningActivity) {
        return tueningActivity.findMicSourceIndex();
    }

    @Override
    public void onBackPressed() {
        // Both ways out of the screen, this one and the back button in onClick, release the
        // processor from the service locator.
        super.onBackPressed();
        VRApplication.serviceLocator.releaseProcessor();
    }

    @Override
    public void onClick(View view) {
        // Every case ends with its own return, so no case falls through into the next one.
        switch (view.getId()) {
            case R.id.btnBack:
                VRApplication.serviceLocator.releaseProcessor();
                finish();
                return;
            case R.id.relAutoStopRec:
                // While VRApplication.isRecording is set the row only shows recording_running. Otherwise the
                // dialog opens only when auto stop is switched on, and a warning is shown if it is
                // off.
                if (!VRApplication.isRecording) {
                    // The stored auto stop flag decides the outcome; clicking the row never flips
                    // the switch itself.
                    if (((AppSettings) this.settings).isAutoStopEnabled()) {
                        showAutoStopDialog();
                        return;
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.auto_stop_recording_warning, 1).show();
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.recording_running, 1).show();
                    return;
                }
            case R.id.relCallSetting:
                if (!VRApplication.isRecording) {
                    // Changing the call sound option needs notification policy access. Without it
                    // the user is sent to the system screen for that access, and nothing changes.
                    NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    if (!notificationManager.isNotificationPolicyAccessGranted()) {
                        startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                        return;
                    } else {
                        AppSettings appSettings = (AppSettings) this.settings;
                        // Flips the stored flag and then reads it back for the switch. onCreate
                        // makes the switch unclickable, so this row is the only way to change it.
                        boolean prevent = !appSettings.isCallSoundPrevented();
                        PrefUtils.putBooleanNow(appSettings.preferences, "should_prevent_call_sound", prevent);
                        this.callSettingSwitch.setChecked(((AppSettings) this.settings).isCallSoundPrevented());
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.recording_running, 1).show();
                    return;
                }
            case R.id.relEncoderBit:
                // Labels and the preselected index are rebuilt from bitrateOptions on each click.
                // The index is the first option whose value equals bitrateValue, ignoring case, or
                // 0 if none does. With bitrateValue "128000", the third entry, index 2, is
                // checked.
                this.bitrateLabels = new String[this.bitrateOptions.size()];
                for (int i = 0; i < this.bitrateOptions.size(); i++) {
                    this.bitrateLabels[i] = bitrateOptions.get(i).first;
                }
                int bitrateIndex = 0;
                for (int i = 0; i < this.bitrateOptions.size(); i++) {
                    if (bitrateOptions.get(i).second.equalsIgnoreCase(bitrateValue)) {
                        bitrateIndex = i;
                        break;
                    }
                }
                // The item listener is given the preselected index, and the OK button listener is
                // given this activity.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(this.bitrateLabels, bitrateIndex, new TuningRecordingLockListener(this, bitrateIndex))
                        .setTitle(R.string.encoder_bitrate)
                        .setPositiveButton(R.string.btn_ok, new BitrateListener(this))
                        .show();
                return;
            case R.id.relEncoding:
                // Same pattern as the bitrate dialog, matching encodingValue against the option
                // values. "mp3" preselects index 2, and a value with no match falls back to the
                // first entry, wav.
                this.encodingLabels = new String[this.encodingOptions.size()];
                for (int i = 0; i < this.encodingOptions.size(); i++) {
                    this.encodingLabels[i] = encodingOptions.get(i).key;
                }
                int encodingIndex = 0;
                for (int i = 0; i < this.encodingOptions.size(); i++) {
                    if (encodingOptions.get(i).value.equalsIgnoreCase(encodingValue)) {
                        encodingIndex = i;
                        break;
                    }
                }
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(this.encodingLabels, encodingIndex, new TuningRecordingBlockListener(this, encodingIndex))
                        .setTitle(R.string.sound_quality)
                        .setPositiveButton(R.string.btn_ok, new FormatListener(this))
                        .show();
                return;
            case R.id.relMicAdjust:
                // The checked item comes from findMicSourceIndex, so a stored source other than 1
                // or 5 shows system default. Cancel has no listener and only closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.recording_source)
                        .setSingleChoiceItems(micSourceLabels, findMicSourceIndex(), new SettingsRecordingLockListener(this))
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_save, new SaveLocationListener(this))
                        .show();
                return;
            case R.id.relSampalRate:
                // Same lookup as the bitrate dialog, over sample rates. With sampleRateValue
                // "44100", the fifth entry, index 4, is preselected.
                this.sampleRateLabels = new String[this.sampleRateOptions.size()];
                for (int i = 0; i < this.sampleRateOptions.size(); i++) {
                    this.sampleRateLabels[i] = sampleRateOptions.get(i).source;
                }
                int indexOf1 = 0;
                for (int i = 0; i < this.sampleRateOptions.size(); i++) {
                    if (sampleRateOptions.get(i).target.equalsIgnoreCase(sampleRateValue)) {
                        indexOf1 = i;
                        break;
                    }
                }
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(this.sampleRateLabels, indexOf1, new TuningRecordingGuardListener(this, indexOf1))
                        .setTitle(R.string.sample_rate)
                        .setPositiveButton(R.string.btn_ok, new SampleRateListener(this))
                        .show();
                return;
            case R.id.relVolume:
                // The volume dialog opens only when VRApplication.isRecording is not set.
                if (VRApplication.isRecording){
                    Toast.makeText(getApplicationContext(), R.string.recording_running, 1).show();
                } else {
                    final AlertDialog show;
                    View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_volume_controls, null);
                    EditText editText = inflate.findViewById(R.id.editTextValue);
                    // The text shows 10 raised to the power gain / 20 with two decimals, while the
                    // seek bar holds the raw gain. A gain of 6 shows 2.00 and a gain of 0 shows
                    // 1.00. The float divisor keeps fractional exponents that integer division
                    // would drop, and the format follows the default locale, so the decimal
                    // separator can be a comma.
                    editText.setText(String.format("%.2f", (float) Math.pow(10.0d, ((AppSettings) this.settings).getGain() / 20.0F)));
                    SeekBar seekBar2 = inflate.findViewById(R.id.seekBarVolume);
                    seekBar2.setProgress(((AppSettings) this.settings).getGain());
                    // The seek listener is given the text field, and the OK listener is given the
                    // seek bar.
                    VolumeSeekListener seekListener = new VolumeSeekListener(this, 1, editText);
                    seekBar2.setOnSeekBarChangeListener(seekListener);
                    show = new AlertDialog.Builder(this)
                            .setTitle(R.string.volume_title)
                            .setView(inflate)
                            .setPositiveButton(getString(R.string.btn_ok), new VolumeSaveListener(this, seekBar2))
                            .setNegativeButton(getString(R.string.btn_cancel), new CloseDialogClickListener(this)).create();
                    show.show();
                    // The dismiss listener is attached after show, so it covers every later close:
                    // OK, Cancel, or a tap outside the dialog.
                    show.setOnDismissListener(new DismissDialogListener(this));
                }
                return;
            case R.id.soundSensevityLinear:
                String[] sensitivities = getResources().getStringArray(R.array.skipSilenceSoundSensevity);
                int selected = 0;
                for (int index = 0; index < sensitivities.length; index++) {
                    // Compares the stored sensitivity, as text, with each array entry. The loop
                    // has no break, so the last equal entry wins, and with no match the first
                    // entry stays checked.
                    if (String.valueOf(((AppSettings) this.settings).getSensitivity()).equalsIgnoreCase(sensitivities[index])) {
                        selected = index;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.sound_sensivity));
                builder.setSingleChoiceItems(sensitivities, selected, new TuningRecordingBlockedListener(this, selected));
                builder.setPositiveButton(getString(R.string.btn_ok), new SensitivityClickListener(this, sensitivities));
                builder.create().show();
                return;
            case R.id.soundTreshHoldLinear:
                // Labels come from the map's keys in insertion order, which is the order the
                // switch below assumes.
                CharSequence[] labels = new CharSequence[this.thresholdMap.size()];
                this.thresholdMap.keySet().toArray(labels);
                // Maps the stored threshold in seconds to its position in thresholdMap.
                int selectedThreshold = 0;
                // The cases must follow the put order in onCreate: 1, 3, 5, 10, 20, 30, 45 and 60
                // seconds give indexes 0 to 7, so a stored 20 checks the fifth label. A value
                // outside that list checks the first label.
                switch (((AppSettings) this.settings).getSilenceThreshold()) {
                    case 1:
                        selectedThreshold = 0;
                        break;
                    case 3:
                        selectedThreshold = 1;
                        break;
                    case 5:
                        selectedThreshold = 2;
                        break;
                    case 10:
                        selectedThreshold = 3;
                        break;
                    case 20:
                        selectedThreshold = 4;
                        break;
                    case 30:
                        selectedThreshold = 5;
                        break;
                    case 45:
                        selectedThreshold = 6;
                        break;
                    case 60:
                        selectedThreshold = 7;
                        break;
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(getString(R.string.trashhold));
                builder2.setSingleChoiceItems(labels, selectedThreshold, new TuningRecordingBlockedItemListener(this, selectedThreshold));
                // The OK listener is given the same label array that the dialog shows.
                builder2.setPositiveButton(getString(R.string.btn_ok), new SilenceThresholdListener(this, labels));
                builder2.create().show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        // settings must be assigned before anything else here, because nearly every later line
        // reads it.
        super.onCreate(bundle);
        setContentView(R.layout.activity_tuening);
        this.settings = AppSettings.getInstance(this);
        this.thresholdLayout = findViewById(R.id.soundTreshHoldLinear);
        this.sensitivityLayout = findViewById(R.id.soundSensevityLinear);
        this.backButton = findViewById(R.id.btnBack);
        this.bitrateText = findViewById(R.id.tvBitRate);
        this.sampleRateText = findViewById(R.id.tvSampleRate);
        this.encodingFormatText = findViewById(R.id.tvEncFormat);
        this.encodingHeaderText = findViewById(R.id.tvEncBitHeader);
        this.bitrateSubtext = findViewById(R.id.subTextEncBitRate);
        this.trashHoldText = findViewById(R.id.trashHoldText);
        this.sensitivityText = findViewById(R.id.sensivityText);
        this.stereoSubtext = findViewById(R.id.tvSteroSubtext);
        this.autoStopSubtext = findViewById(R.id.tvAutoStopSubText);
        this.microphoneText = findViewById(R.id.tvMicrophone);
        this.bitrateLayout = findViewById(R.id.relEncoderBit);
        this.sampleRateLayout = findViewById(R.id.relSampalRate);
        this.encodingLayout = findViewById(R.id.relEncoding);
        this.autoStopLayout = findViewById(R.id.relAutoStopRec);
        this.micAdjustLayout = findViewById(R.id.relMicAdjust);
        this.callSettingLayout = findViewById(R.id.relCallSetting);
        this.volumeLayout = findViewById(R.id.relVolume);
        this.stereoSwitch = findViewById(R.id.switechSterio);
        this.noiseCancelSwitch = findViewById(R.id.switchNoiceCancel);
        this.echoCancelSwitch = findViewById(R.id.switchEcoCancel);
        this.skipSilenceSwitch = findViewById(R.id.switchSkipScilnce);
        this.autoStopSwitch = findViewById(R.id.switechAutoStop);
        this.bluetoothSwitch = findViewById(R.id.switchBluetooth);
        this.callSwitch = findViewById(R.id.switchCall);
        this.callSettingSwitch = findViewById(R.id.switchCallSetting);
        this.gainText = findViewById(R.id.tvGainReord);
        // Same gain-to-factor text as in the volume dialog; a gain of 20 shows 10.00.
        this.gainText.setText(String.format("%.2f", (float) Math.pow(10.0d, ((AppSettings) this.settings).getGain() / 20.0F)));
        this.thresholdLayout.setOnClickListener(this);
        this.sensitivityLayout.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.bitrateLayout.setOnClickListener(this);
        this.sampleRateLayout.setOnClickListener(this);
        this.encodingLayout.setOnClickListener(this);
        this.autoStopLayout.setOnClickListener(this);
        this.micAdjustLayout.setOnClickListener(this);
        this.callSettingLayout.setOnClickListener(this);
        this.volumeLayout.setOnClickListener(this);
        // Each option pairs a localized label with the raw value that the set* callbacks and the
        // dialogs compare against. The order here is the order the dialogs show.
        this.bitrateOptions = new ArrayList<>();
        this.bitrateOptions.add(new NamePair(getResources().getString(R.string.kbps_48), "48000"));
        this.bitrateOptions.add(new NamePair(getResources().getString(R.string.kbps_96), "96000"));
        this.bitrateOptions.add(new NamePair(getResources().getString(R.string.kbps_128), "128000"));
        this.bitrateOptions.add(new NamePair(getResources().getString(R.string.kbps_192), "192000"));
        this.bitrateOptions.add(new NamePair(getResources().getString(R.string.kbps_256), "256000"));
        this.sampleRateOptions = new ArrayList<>();
        this.sampleRateOptions.add(new PathPair(getResources().getString(R.string.khz_8), "8000"));
        this.sampleRateOptions.add(new PathPair(getResources().getString(R.string.khz_16), "16000"));
        this.sampleRateOptions.add(new PathPair(getResources().getString(R.string.khz_22), "22050"));
        this.sampleRateOptions.add(new PathPair(getResources().getString(R.string.khz_32), "32000"));
        this.sampleRateOptions.add(new PathPair(getResources().getString(R.string.khz_44), "44100"));
        this.sampleRateOptions.add(new PathPair(getResources().getString(R.string.khz_48), "48000"));
        this.encodingOptions = new ArrayList<>();
        this.encodingOptions.add(new KeyValuePair(getResources().getString(R.string.wav_name), "wav"));
        this.encodingOptions.add(new KeyValuePair(getResources().getString(R.string.m4a_name), "m4a"));
        this.encodingOptions.add(new KeyValuePair(getResources().getString(R.string.mp3_name), "mp3"));
        this.encodingOptions.add(new KeyValuePair(getResources().getString(R.string.gp3_name), "3gp"));
        // The put order fixes each label's position in the threshold dialog and must match the
        // switch in onClick.
        this.thresholdMap = new LinkedHashMap<>();
        this.thresholdMap.put(getString(R.string.one_second), 1);
        this.thresholdMap.put(getString(R.string.three_second), 3);
        this.thresholdMap.put(getString(R.string.five_second), 5);
        this.thresholdMap.put(getString(R.string.ten_second), 10);
        this.thresholdMap.put(getString(R.string.twenty_second), 20);
        this.thresholdMap.put(getString(R.string.thirty_second), 30);
        this.thresholdMap.put(getString(R.string.fortyfive_second), 45);
        this.thresholdMap.put(getString(R.string.sixty_second), 60);
        this.micSourceLabels = new CharSequence[]{getString(R.string.system_default), getString(R.string.bottom_mic), getString(R.string.camera_mic)};
        // The first state is applied before the listener below is attached, so setting it neither
        // stores a value nor opens the dialog. The other switches set up in onCreate follow the
        // same order.
        if (((AppSettings) this.settings).isAutoStopEnabled()) {
            this.autoStopSwitch.setChecked(true);
            this.autoStopSubtext.setText(getString(R.string.stop_the_recording_automatically_after_x_minutes, new Object[]{((AppSettings) this.settings).getAutoStopMinutes()}));
        } else {
            this.autoStopSwitch.setChecked(false);
            TextView textView = this.autoStopSubtext;
            textView.setText(R.string.stop_the_recording_automatically_after_x_minutes_m);
        }
        this.autoStopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the switch on stores the flag and asks for minutes at once. If that
                // dialog is closed without OK, the flag stays on with the previous minutes.
                if (isChecked) {
                    PrefUtils.putBoolean(((AppSettings) TueningActivity.this.settings).preferences, "auto_stop_switch", true);
                    TueningActivity.this.showAutoStopDialog();
                    return;
                }
                PrefUtils.putBoolean(((AppSettings) TueningActivity.this.settings).preferences, "auto_stop_switch", false);
                TueningActivity.this.autoStopSubtext.setText(R.string.stop_the_recording_automatically_after_x_minutes_m);
            }
        });
        this.bluetoothSwitch.setChecked(((AppSettings) this.settings).isBluetoothMicEnabled());
        this.bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefUtils.putBooleanNow(((AppSettings) TueningActivity.this.settings).preferences, "use_bluetooth_mic", isChecked);
            }
        });
        this.callSwitch.setChecked(((AppSettings) this.settings).preferences.getBoolean("stop_while_call", false));
        this.callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores the value only when the permission is already held and nothing is
                // recording. If a request starts instead, the switch keeps its new state, and
                // onRequestPermissionsResult later stores it or turns it off.
                if (TueningActivity.checkPhoneStatePermission(TueningActivity.this)) {
                    if (!VRApplication.isRecording) {
                        PrefUtils.putBooleanNow(((AppSettings) TueningActivity.this.settings).preferences, "stop_while_call", isChecked);
                    } else {
                        Toast.makeText(TueningActivity.this.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // This switch only shows state; the row click in onClick is what changes it.
        this.callSettingSwitch.setClickable(false);
        this.callSettingSwitch.setChecked(((AppSettings) this.settings).isCallSoundPrevented());
        // Brings the static copy in line with the stored value before any toggle can happen.
        echoCancelEnabled = ((AppSettings) this.settings).isEchoCancelEnabled();
        if (((AppSettings) this.settings).isEchoCancelEnabled()){
            this.echoCancelSwitch.setChecked(true);
        }
        else {
            this.echoCancelSwitch.setChecked(false);
        }
        // The sensitivity and threshold rows are visible only while skip silence is on. The skip
        // silence listener below shows and hides them the same way.
        if (((AppSettings) this.settings).preferences.getBoolean("skip_scilence",false)){
            this.skipSilenceSwitch.setChecked(true);
            this.sensitivityLayout.setVisibility(View.VISIBLE);
            this.thresholdLayout.setVisibility(View.VISIBLE);
        }else {
            this.skipSilenceSwitch.setChecked(false);
            this.sensitivityLayout.setVisibility(View.GONE);
            this.thresholdLayout.setVisibility(View.GONE);
        }
        this.trashHoldText.setText(getString(R.string.silence_time_threshold_n1_secound, ((AppSettings) this.settings).getSilenceThreshold()));
        this.sensitivityText.setText(getString(R.string.minimum_sound_sensitivity_n5, ((AppSettings) this.settings).getSensitivity()));
        // Uses the same index as the microphone dialog's checked item, so the summary and the
        // dialog agree.
        this.microphoneText.setText(micSourceLabels[findMicSourceIndex()]);
        // The presenter is fetched here, but it is only bound as the view in onStart.
        this.controller = VRApplication.serviceLocator.getAudioProcessor();
        this.echoCancelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!VRApplication.isRecording) {
                    if (isChecked) {
                        // After storing, the static copy is read back from AppSettings rather than
                        // taken from isChecked, so it holds what the settings report.
                        PrefUtils.putBoolean(((AppSettings) TueningActivity.this.settings).preferences, "echo_reduse", true);
                        TueningActivity.echoCancelEnabled = ((AppSettings) TueningActivity.this.settings).isEchoCancelEnabled();
                    } else {
                        PrefUtils.putBoolean(((AppSettings) TueningActivity.this.settings).preferences, "echo_reduse", false);
                        TueningActivity.echoCancelEnabled = ((AppSettings) TueningActivity.this.settings).isEchoCancelEnabled();
                    }
                } else {
                    // While VRApplication.isRecording is set the change is refused: the switch goes back to
                    // its previous state, nothing is stored, and recording_running is shown. The
                    // skip silence, stereo and noise reduction switches follow the same pattern.
                    if (isChecked) {
                        TueningActivity.this.echoCancelSwitch.setChecked(false);
                    } else {
                        TueningActivity.this.echoCancelSwitch.setChecked(true);
                    }
                    Toast.makeText(TueningActivity.this.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
            }
        });
        this.skipSilenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!VRApplication.isRecording) {
                    if (isChecked) {
                        TueningActivity.this.sensitivityLayout.setVisibility(View.VISIBLE);
                        TueningActivity.this.thresholdLayout.setVisibility(View.VISIBLE);
                        PrefUtils.putBoolean(((AppSettings) TueningActivity.this.settings).preferences, "skip_scilence", true);
                        return;
                    }
                    TueningActivity.this.sensitivityLayout.setVisibility(View.GONE);
                    TueningActivity.this.thresholdLayout.setVisibility(View.GONE);
                    PrefUtils.putBoolean(((AppSettings) TueningActivity.this.settings).preferences, "skip_scilence", false);
                } else {
                    if (isChecked) {
                        TueningActivity.this.skipSilenceSwitch.setChecked(false);
                    } else {
                        TueningActivity.this.skipSilenceSwitch.setChecked(true);
                    }
                    Toast.makeText(TueningActivity.this.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 1011) {
            // An empty result array, as when the request is cancelled, counts as a denial: the
            // option is stored as off and the switch is turned off to match.
            if (iArr.length <= 0 || iArr[0] != 0) {
                Toast.makeText(this, R.string.allow_permission, Toast.LENGTH_SHORT).show();
                PrefUtils.putBooleanNow(((AppSettings) this.settings).preferences, "stop_while_call", false);
                this.callSwitch.setChecked(false);
                return;
            }
            // With the permission now granted, the user's toggle is stored unless
            // VRApplication.isRecording is set.
            if (!VRApplication.isRecording) {
                // Stores the switch's current state, which the user set before the request
                // started.
                PrefUtils.putBooleanNow(((AppSettings) this.settings).preferences, "stop_while_call", this.callSwitch.isChecked());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view must be assigned before refresh, because refreshing pushes values into the
        // set* callbacks of this activity. onStop detaches it again.
        RecordingPresenter presenter = (RecordingPresenter) this.controller;
        presenter.view = this;
        presenter.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching here pairs with the view assignment in onStart; the null check covers a
        // controller that was never set.
        PresenterContract presenterContract = this.controller;
        if (presenterContract != null) {
            ((RecordingPresenter) presenterContract).detachView();
        }
    }

    @Override
    public void hideBitrateField() {
        // Disables rather than hides: the row stays visible but stops taking clicks.
        this.bitrateLayout.setEnabled(false);
    }

    @Override
    public void showBitrateField() {
        this.bitrateLayout.setEnabled(true);
    }

    @Override
    public void setBitrate(int i) {
        // AudioFormatUtils.bitrateFor turns the int into a raw value, which is kept for the
        // dialog's preselection. The label changes only if an option has that value; otherwise the
        // previous text stays.
        this.bitrateValue = AudioFormatUtils.bitrateFor(i);
        for (int i2 = 0; i2 < this.bitrateOptions.size(); i2++) {
            if (this.bitrateOptions.get(i2).second.equalsIgnoreCase(this.bitrateValue)) {
                this.bitrateText.setText(this.bitrateOptions.get(i2).first);
                break;
            }
        }
    }

    @Override
    public void setRecordingFormat(String format) {
        this.encodingValue = format;
        // The raw format value is shown as it is, not its localized label. A "wav" in any case
        // disables the bitrate row and greys its header; any other format enables the row again
        // and restores the quality hint.
        this.encodingFormatText.setText(format);
        if (this.encodingValue.equalsIgnoreCase("wav")) {
            this.bitrateLayout.setEnabled(false);
            this.bitrateSubtext.setText(R.string.wav_subtext);
            this.encodingHeaderText.setTextColor(getResources().getColor(R.color.text_gray));
            return;
        }
        this.bitrateLayout.setEnabled(true);
        this.encodingHeaderText.setTextColor(getResources().getColor(R.color.md_black_1000));
        this.bitrateSubtext.setText(R.string.higher_value_means_better_quality_and_bigger_file_size);
    }

    @Override
    public void setChannels(int i) {
        // A count of 1 means mono; any other count, including 0, shows stereo. The state is set
        // before this call attaches its own listener.
        if (i == 1) {
            this.stereoSwitch.setChecked(false);
            this.stereoSubtext.setText(R.string.sterio_off);
        } else {
            this.stereoSwitch.setChecked(true);
            this.stereoSubtext.setText(R.string.sterio_on);
        }
        this.stereoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!VRApplication.isRecording) {
                    if (isChecked) {
                        // Gets the count from AudioFormatUtils, writes it with apply through the
                        // presenter's own settings object rather than this activity's settings
                        // field, then calls applySettings. The subtitle changes last.
                        int channelCount = AudioFormatUtils.channelCountFor("stereo");
                        RecordingPresenter presenter = (RecordingPresenter) TueningActivity.this.controller;
                        SharedPreferences.Editor editor = ((AppSettings) presenter.settings).preferences.edit();
                        editor.putInt("setting_channel_count", channelCount);
                        editor.apply();
                        presenter.applySettings();
                        TueningActivity.this.stereoSubtext.setText(R.string.sterio_on);
                    } else {
                        int channelCount = AudioFormatUtils.channelCountFor("mono");
                        RecordingPresenter presenter = (RecordingPresenter) TueningActivity.this.controller;
                        SharedPreferences.Editor editor = ((AppSettings) presenter.settings).preferences.edit();
                        editor.putInt("setting_channel_count", channelCount);
                        editor.apply();
                        presenter.applySettings();
                        TueningActivity.this.stereoSubtext.setText(R.string.sterio_off);
                    }
                } else {
                    if (isChecked) {
                        TueningActivity.this.stereoSwitch.setChecked(false);
                    } else {
                        TueningActivity.this.stereoSwitch.setChecked(true);
                    }
                    Toast.makeText(TueningActivity.this.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void showWavFormat(String format, int sampleRate, int channels) {
    }

    @Override
    public void showFormatDetails(String format, int sampleRate, int bitrate, int channels) {
    }

    @Override
    public void setSampleRate(int srColumnIndex) {
        // Same pattern as setBitrate: the raw value from AudioFormatUtils.sampleRateFor is kept
        // for preselection, and the label changes only on a match.
        this.sampleRateValue = AudioFormatUtils.sampleRateFor(srColumnIndex);
        for (int i2 = 0; i2 < this.sampleRateOptions.size(); i2++) {
            if (this.sampleRateOptions.get(i2).target.equalsIgnoreCase(this.sampleRateValue)) {
                this.sampleRateText.setText(this.sampleRateOptions.get(i2).source);
                break;
            }
        }
    }

    @Override
    public void setRecordingCount(int count) {
    }

    @Override
    public void setNamingFormat(String format) {
    }

    @Override
    public void setRemainingTime(String remainingTime) {
    }

    @Override
    public void setFileSize(String size) {
    }

    @Override
    public void setSilenceSkip(boolean isEnabled) {
    }

    @Override
    public void setNoiseReduction(boolean isEnabled) {
        // Sets the switch before attaching the listener. The listener writes through the
        // presenter's settings rather than this activity's settings field.
        if (isEnabled) {
            this.noiseCancelSwitch.setChecked(true);
        } else {
            this.noiseCancelSwitch.setChecked(false);
        }
        this.noiseCancelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!VRApplication.isRecording) {
                    if (isChecked) {
                        PrefUtils.putBoolean(((AppSettings) ((RecordingPresenter) TueningActivity.this.controller).settings).preferences, "noice_reduse", true);
                    } else {
                        PrefUtils.putBoolean(((AppSettings) ((RecordingPresenter) TueningActivity.this.controller).settings).preferences, "noice_reduse", false);
                    }
                } else {
                    if (isChecked) {
                        TueningActivity.this.noiseCancelSwitch.setChecked(false);
                    } else {
                        TueningActivity.this.noiseCancelSwitch.setChecked(true);
                    }
                    Toast.makeText(TueningActivity.this.getApplicationContext(), R.string.recording_running, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
    }

    @Override
    public void setEchoCancel(boolean echoCancel) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void setTotalDuration(String totalDuration) {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onStateChanged(int i) {
    }

    // Audio source 1 is the bottom mic, 5 the camera mic, anything else the system default.
    public final int findMicSourceIndex() {
        // The return value is a position in micSourceLabels and also the checked item of the
        // microphone dialog, so it must stay between 0 and 2.
        if (((AppSettings) this.settings).getAudioSource() == 1) {
            return 1;
        }
        return ((AppSettings) this.settings).getAudioSource() == 5 ? 2 : 0;
    }

    public void showAutoStopDialog() {
        // A new dialog is built on every call, whether from the row click or from turning the auto
        // stop switch on.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.item_auto_stop_layout);
        final EditText editText = dialog.findViewById(R.id.minutesEdit);
        editText.setText(((AppSettings) this.settings).getAutoStopMinutes());
        ((Button) dialog.findViewById(R.id.okButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Blank input, after trimming, gets blank_error and the dialog stays open. A
                // number is accepted only from 1 to 998: "15" is stored as the string "15" under
                // auto_stop_min and shown in the subtitle, while "0" or "999" gets invalid_value.
                if (!editText.getText().toString().trim().equalsIgnoreCase("")) {
                    int valueOf = Integer.parseInt(editText.getText().toString().trim());
                    if (valueOf <= 0 || valueOf >= 999) {
                        editText.setError(TueningActivity.this.getString(R.string.invalid_value));
                        return;
                    }
                    // String.valueOf of the parsed int drops leading zeros, so "007" is stored as
                    // "7".
                    String minutes = String.valueOf(valueOf);
                    SharedPreferences.Editor editor = ((AppSettings) TueningActivity.this.settings).preferences.edit();
                    editor.putString("auto_stop_min", minutes);
                    editor.apply();
                    TueningActivity.this.autoStopSubtext.setText(TueningActivity.this.getString(R.string.stop_the_recording_automatically_after_x_minutes, String.valueOf(valueOf)));
                    // The dialog closes only after a value is accepted; every error path keeps it
                    // open.
                    dialog.dismiss();
                    return;
                }
                editText.setError(TueningActivity.this.getString(R.string.blank_error));
            }
        });
        dialog.show();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog takes the full width and a
        // height that fits its content; this is set after show.
        dialog.getWindow().setLayout(-1, -2);
    }
}
