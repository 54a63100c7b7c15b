/*
 * Settings screen for recordings. onCreate reads the stored values through AppSettings to fill the
 * labels and switches, then routes taps on the back button and the setting rows to onClick.
 * onClick opens a choice dialog for each row, and the confirm and toggle actions are handed to
 * separate listener classes that receive this activity. The two switches write their preferences
 * directly. The presenter comes from the service locator in onCreate, gets this activity as its
 * view in onStart and is detached in onStop. Changing the storage path, the file name format or
 * either switch is refused with a toast while VRApplication.isRecording is true.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import app.util.PrefUtils;
import app.util.AppUtils;
import app.audio.recorder.core.storage.StorageUtils;
import app.audio.core.prefs.SettingsSource;
import app.audio.core.prefs.AppSettings;
import app.core.settings.RecordNamingClickListener;
import app.core.settings.DismissClickListener;
import app.core.settings.FileLengthClickListener;
import app.core.settings.SortOrderCheckedListener;
import app.core.settings.SortOrderListener;
import app.core.settings.FreeSpaceListener;
import app.core.settings.InternalStorageListener;
import app.core.settings.SdCardChangeListener;
import app.core.settings.CustomPathToggleListener;
import app.core.settings.FolderToggleListener;
import app.core.settings.PresenterContract;
import app.core.settings.RecordingView;
import app.core.settings.RecordingPresenter;

/**
 * Acts both as the click handler for every setting row and as the RecordingView target, but only
 * setNamingFormat among the view callbacks changes anything on screen.
 */
public class SettingRecordsActivity extends Activity implements View.OnClickListener, RecordingView {

    /**
     * Kept in a field rather than a local, so the dialog stays reachable after onClick returns and
     * can be handed to its button listeners.
     */
    public Dialog fileNameDialog;
    public Switch sw, sw3;
    public RelativeLayout rgaftr, rgaftr2, rgaftr4, rgaftr5, rgaftr6;
    /**
     * fileNameFormatIndex is set by setNamingFormat and picks which checkboxes start checked in
     * the file name dialog (0, 1 or 2). trashSizeIndex is the preselected row, 0 to 3, of the
     * trash size list. A trash size other than 10, 20, 30 or 40 leaves trashSizeIndex at its
     * previous value.
     */
    public int fileNameFormatIndex = 0, trashSizeIndex = 0;
    public TextView fmt_nme, recName, trshTxt, sortOder, trashFileSize, avlTagSubTxt, minimumSpace, trashSize, trash_size_title;
    public LinearLayout trashSizeLayuot;
    public ImageButton button2;
    /**
     * Obtained in onCreate and cast to RecordingPresenter in onStart and onStop, so it must be
     * that concrete type at runtime.
     */
    public PresenterContract presenter;
    /**
     * Declared as SettingsSource but cast to AppSettings at every use.
     */
    public SettingsSource settings;


    // Lets the listener classes refresh the sort order label.
    public static void refreshSortOrder(SettingRecordsActivity settingRecordsActivity) {
        settingRecordsActivity.updateSortOrderText();
    }


    @Override
    public void onClick(View view) {
        // Each case dispatches on the id of the tapped view. Only the ids registered in onCreate
        // can arrive here.
        switch (view.getId()) {


            case R.id.btnBack:
                // Releases the shared processor before finishing, the same step onBackPressed
                // takes, so both ways of leaving the screen release it.
                VRApplication.serviceLocator.releaseProcessor();
                SettingRecordsActivity.this.finish();
                break;
            case R.id.relStoragePath:



                // Storage cannot be switched mid-recording. The else branch only shows a toast,
                // where 1 is Toast.LENGTH_LONG.
                if (!VRApplication.isRecording) {
                    String[] availableStorage = StorageUtils.getStoragePaths(getApplicationContext());
                    // The chooser appears only when at least two storage roots exist. With one
                    // root the tap does nothing except break.
                    if (availableStorage.length >= 2) {
                        String[] items = {getString(R.string.internal_storage), getString(R.string.sd_card)};

                        int checkedItem = 0;
                        // Preselects internal storage (row 0) when the stored name matches the
                        // internal storage label or is blank, and preselects the SD card (row 1)
                        // for any other name.
                        if (((AppSettings) settings).getStorageName().equals(getString(R.string.internal_storage)) || ((AppSettings) settings).getStorageName().equals("")) {
                            checkedItem = 0;
                        } else {
                            checkedItem = 1;
                        }

                        new AlertDialog.Builder(this)
                                // set the items
                                .setSingleChoiceItems(items, checkedItem, new SdCardChangeListener(this, availableStorage))
                                // set the dialog title
                                .setTitle(R.string.select_storage)
                                .setPositiveButton(R.string.btn_ok, new InternalStorageListener(this))
                                .show();
                    }break;
                }else {
                    Toast.makeText(getApplicationContext(), R.string.recording_running, 1).show();

                    break;
                }

            case R.id.relMinimumSpace:
                String[] items2 = {getString(R.string.minimum_space_1GB), getString(R.string.minimum_space_100MB), getString(R.string.minimum_space_10MB), getString(R.string.minimum_space_5MB)};

                // The stored value runs from 1 to 4 while list rows run from 0 to 3, hence the
                // minus one. For example, a stored 2 preselects row 1, the 100MB entry. No
                // selection listener is attached here, so the OK listener is left to read the
                // chosen row.
                int checkedItem = ((AppSettings) settings).getMinimumSpace();
                checkedItem = checkedItem - 1;

                new AlertDialog.Builder(this)
                        // set the items
                        .setSingleChoiceItems(items2, checkedItem, null)
                        // set the dialog title
                        .setTitle(R.string.minimum_free_space)
                        .setPositiveButton(R.string.btn_ok, new FreeSpaceListener(this))
                        .show();
                break;
            case R.id.relDefaultFileName:

                // Changing the file name format is blocked during recording, with the same toast
                // as the storage case.
                if (!VRApplication.isRecording) {
                    fileNameDialog = new Dialog(this);
                    fileNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so back presses and outside touches don't dismiss it. Only
                    // the OK and Cancel listeners close it.
                    fileNameDialog.setCancelable(false);
                    fileNameDialog.setContentView(R.layout.dialog_name_selector);
                    fileNameDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Opens the keyboard with the dialog, because the custom text field is usually
                    // edited straight away.
                    fileNameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    final TextView edtFormat = fileNameDialog.findViewById(R.id.edtFormat);
                    final EditText edtCustomeText = fileNameDialog.findViewById(R.id.edtCustomeText);
                    final CheckBox chkDateTime = fileNameDialog.findViewById(R.id.chkDateTime);
                    final CheckBox chkCounter = fileNameDialog.findViewById(R.id.chkCounter);
                    final TextView btnCancel = fileNameDialog.findViewById(R.id.btnCancel);
                    final TextView btnOK = fileNameDialog.findViewById(R.id.btnOK);
                    final TextView tvCounter = fileNameDialog.findViewById(R.id.tvCounter);
                    // Both checkbox listeners are attached before the setChecked calls below, so
                    // presetting the boxes fires them. The explicit visibility and text calls
                    // after each preset then fix the final state.
                    chkDateTime.setOnCheckedChangeListener(new CustomPathToggleListener(this, tvCounter, chkCounter, edtCustomeText, edtFormat));

                    chkCounter.setOnCheckedChangeListener(new FolderToggleListener(this, chkDateTime, tvCounter, edtCustomeText, edtFormat));

                    // Index 2 checks both boxes and shows the custom text, the counter and the
                    // current date-time sample.
                    if (fileNameFormatIndex == 2) {
                        chkDateTime.setChecked(true);
                        chkCounter.setChecked(true);
                        tvCounter.setVisibility(View.VISIBLE);
                        edtCustomeText.setVisibility(View.VISIBLE);
                        edtFormat.setVisibility(View.VISIBLE);
                        edtCustomeText.setText(((AppSettings) settings).getCustomFileName());
                        edtFormat.setText(AppUtils.fileDateTime());
                    } else if (fileNameFormatIndex == 1) {
                        chkDateTime.setChecked(true);
                        chkCounter.setChecked(false);
                        tvCounter.setVisibility(View.GONE);
                        edtFormat.setText(AppUtils.fileDateTime());
                        edtFormat.setVisibility(View.VISIBLE);
                        edtCustomeText.setVisibility(View.GONE);
                    } else if (fileNameFormatIndex == 0) {
                        chkCounter.setChecked(true);
                        chkDateTime.setChecked(false);
                        tvCounter.setVisibility(View.VISIBLE);
                        edtFormat.setVisibility(View.GONE);
                        edtCustomeText.setVisibility(View.VISIBLE);
                        edtCustomeText.setText(((AppSettings) settings).getCustomFileName());


                    }

                    // OK receives both checkboxes and the text field, so it can derive the chosen
                    // format from their state at the moment of the tap.
                    btnOK.setOnClickListener(new RecordNamingClickListener(this, chkCounter, chkDateTime, edtCustomeText));

                    btnCancel.setOnClickListener(new DismissClickListener(this));


                    fileNameDialog.show();
                    break;
                }else {
                    Toast.makeText(getApplicationContext(), R.string.recording_running, 1).show();

                    break;
                }



            case R.id.relTags:
                startActivity(SettingsTagsActivity.newIntent(getApplicationContext()));
                break;

            case R.id.relSortOrder:
                // This dialog uses the androidx AlertDialog with a custom layout, unlike the
                // platform dialogs used by the other rows.
                final androidx.appcompat.app.AlertDialog.Builder mBuilder = new androidx.appcompat.app.AlertDialog.Builder(SettingRecordsActivity.this);
                final View mView = LayoutInflater.from(this).inflate(R.layout.sorting_option_menu, null);


                mBuilder.setView(mView);
                final androidx.appcompat.app.AlertDialog dialog = mBuilder.create();
                dialog.setTitle(getString(R.string.sort));
                // The radio buttons are looked up on the dialog after show(), once its content
                // view is in place.
                dialog.show();
                final RadioButton dateRadio, nameRadio, durationRadio, sizeRadio, fileTypeRadio, ascRadio, desRadio;
                final RadioGroup radioGroup1, radioGroup2;
                dateRadio = (RadioButton) dialog.findViewById(R.id.radioButtonDate);
                nameRadio = (RadioButton) dialog.findViewById(R.id.radioButtonName);
                durationRadio = (RadioButton) dialog.findViewById(R.id.radioButtonDuration);
                sizeRadio = (RadioButton) dialog.findViewById(R.id.radioButtonSize);
                fileTypeRadio = (RadioButton) dialog.findViewById(R.id.radioButtonFileType);
                ascRadio = (RadioButton) dialog.findViewById(R.id.radioButtonAscending);
                desRadio = (RadioButton) dialog.findViewById(R.id.radioButtonDescending);
                radioGroup1 = (RadioGroup) dialog.findViewById(R.id.radioGroupOrder);
                // Indents both radio groups by 30dp, converted to pixels for the current density.
                radioGroup1.setPadding((int) AppUtils.dpToPx(30), 0, 0, 0);
                radioGroup2 = (RadioGroup) dialog.findViewById(R.id.radioGroupType);
                radioGroup2.setPadding((int) AppUtils.dpToPx(30), 0, 0, 0);

                if (((AppSettings) settings).getTrashSize() == 10) {
                    trashSizeIndex = 0;
                    trashFileSize.setText(R.string.file10);

                } else if (((AppSettings) settings).getTrashSize() == 20) {
                    trashSizeIndex = 1;
                    trashFileSize.setText(R.string.file20);

                } else if (((AppSettings) settings).getTrashSize() == 30) {
                    trashSizeIndex = 2;
                    trashFileSize.setText(R.string.file30);

                } else if (((AppSettings) settings).getTrashSize() == 40) {
                    trashSizeIndex = 3;
                    trashFileSize.setText(R.string.file40);

                }


                // Each sort type has two codes, one per direction: date is 1 or 4, name 2 or 5,
                // duration 3 or 6, size 7 or 8, file type 9 or 10. A code outside these leaves no
                // type checked.
                if (((AppSettings) settings).getSortOrder() == 4 || ((AppSettings) settings).getSortOrder() == 1) {
                    dateRadio.setChecked(true);
                } else if (((AppSettings) settings).getSortOrder() == 2 || ((AppSettings) settings).getSortOrder() == 5) {
                    nameRadio.setChecked(true);
                } else if (((AppSettings) settings).getSortOrder() == 6 || ((AppSettings) settings).getSortOrder() == 3) {
                    durationRadio.setChecked(true);
                } else if (((AppSettings) settings).getSortOrder() == 7 || ((AppSettings) settings).getSortOrder() == 8) {
                    sizeRadio.setChecked(true);
                } else if (((AppSettings) settings).getSortOrder() == 9 || ((AppSettings) settings).getSortOrder() == 10) {
                    fileTypeRadio.setChecked(true);
                }


                // Codes 4, 2, 6, 7 and 9 count as ascending. Every other code, including unknown
                // ones, checks descending.
                if (((AppSettings) settings).getSortOrder() == 4 || ((AppSettings) settings).getSortOrder() == 2 || ((AppSettings) settings).getSortOrder() == 6 || ((AppSettings) settings).getSortOrder() == 7 || ((AppSettings) settings).getSortOrder() == 9) {
                    ascRadio.setChecked(true);
                } else {
                    desRadio.setChecked(true);
                }


                // The two group listeners receive each other's group and the dialog, so a change
                // in either group can be combined with the other group's current choice. They
                // report back through refreshSortOrder.
                radioGroup1.setOnCheckedChangeListener(new SortOrderCheckedListener(this, radioGroup2, dialog));

                radioGroup2.setOnCheckedChangeListener(new SortOrderListener(this, ascRadio, radioGroup1, desRadio, dialog));

                break;

            case R.id.lyTrshSize:


                // Maps the stored trash size of 10, 20, 30 or 40 to rows 0 to 3. For example, 30
                // preselects row 2.
                if (((AppSettings) settings).getTrashSize() == 10) {
                    trashSizeIndex = 0;

                } else if (((AppSettings) settings).getTrashSize() == 20) {
                    trashSizeIndex = 1;

                } else if (((AppSettings) settings).getTrashSize() == 30) {
                    trashSizeIndex = 2;

                } else if (((AppSettings) settings).getTrashSize() == 40) {
                    trashSizeIndex = 3;

                }


                String[] items3 = {getString(R.string.file10), getString(R.string.file20), getString(R.string.file30), getString(R.string.file40)};


                new AlertDialog.Builder(this)
                        // set the items
                        .setSingleChoiceItems(items3, trashSizeIndex, null)

                        // set the dialog title
                        .setTitle(R.string.trash_size)
                        .setPositiveButton(R.string.btn_ok, new FileLengthClickListener(this))
                        .show();

                break;
        }

    }

    /**
     * This callback and the others down to setStoragePath do nothing on this screen except
     * setNamingFormat. Presenter updates for file size, sample rate, bitrate, progress and the
     * like are ignored.
     */
    @Override
    public void setFileSize(String size) {
    }

    @Override
    public void setSampleRate(final int sampleRate) {
    }

    @Override
    public void setChannels(final int channels) {
    }

    @Override
    public void hideBitrateField() {
    }

    @Override
    public void showBitrateField() {
    }

    @Override
    public void setBitrate(int bitrate) {
    }

    @Override
    public void setNoiseReduction(boolean noiseReduction) {
    }

    @Override
    public void setEchoCancel(boolean echoCancel) {
    }

    @Override
    public void setSilenceSkip(boolean silenceSkip) {
    }

    @Override
    public void setPosition(final int position) {
    }

    @Override
    public void setRemainingTime(final String remainingTime) {
    }

    @Override
    public void setRecordingCount(int recordingCount) {
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void setTotalDuration(String totalDuration) {
    }

    @Override
    public void setNamingFormat(String namingFormat) {
        // The index is stored before the label is chosen, so the file name dialog reflects the
        // format even when no label branch below matches.
        fileNameFormatIndex = AppUtils.namingFormatIndex(namingFormat);

        // Matching ignores case. "record" shows the increment label, "date" the date-time label
        // and "timestamp" the counter plus date-time label. Any other string leaves the label
        // unchanged.
        if (namingFormat.equalsIgnoreCase("record")) {
            fmt_nme.setText(R.string.record_incriment);

        } else if (namingFormat.equalsIgnoreCase("date")) {
            fmt_nme.setText(R.string.date_time_st);

        } else if (namingFormat.equalsIgnoreCase("timestamp")) {
            fmt_nme.setText(R.string.counter_datetime);

        }
    }


    @Override
    public void showFormatDetails(String format, int sampleRate, int bitrate, int channels) {
    }


    @Override
    public void showWavFormat(String format, int sampleRate, int channels) {
    }

    @Override
    public void setStoragePath(final String storagePath) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_setting);
        // Settings must be loaded first, because every label below reads from them.
        settings = AppSettings.getInstance(this);

        button2 = (ImageButton) this.findViewById(R.id.btnBack);
        trshTxt = (TextView) findViewById(R.id.tvTrashText);
        rgaftr = (RelativeLayout) findViewById(R.id.relDefaultFileName);
        fmt_nme = (TextView) findViewById(R.id.tvFileNameFormat);
        sw = (Switch) findViewById(R.id.switchRecordingConfirmation);
        recName = (TextView) findViewById(R.id.tvStoragePath);
        sortOder = (TextView) findViewById(R.id.tvSortOrder);
        rgaftr2 = (RelativeLayout) findViewById(R.id.relSortOrder);
        rgaftr4 = (RelativeLayout) findViewById(R.id.relStoragePath);
        rgaftr5 = (RelativeLayout) findViewById(R.id.relMinimumSpace);
        rgaftr6 = (RelativeLayout) findViewById(R.id.relTags);
        sw3 = (Switch) findViewById(R.id.switechTrsh);
        avlTagSubTxt = (TextView) findViewById(R.id.tvSubTextRecName);
        trashSizeLayuot = findViewById(R.id.lyTrshSize);
        trashFileSize = (TextView) findViewById(R.id.tvFileNumber);
        trashSize = (TextView) findViewById(R.id.tvFreeSpace);
        trash_size_title = (TextView) findViewById(R.id.tvTrashSizeTitle);
        minimumSpace = (TextView) findViewById(R.id.tvMinimumSpace);

        // Shows the absolute path of the folder built from the stored storage path, not the stored
        // value as written.
        recName.setText(AppUtils.folder(((AppSettings) settings).getStoragePath()).getAbsolutePath());

        updateSortOrderText();


        // Disabling the trash size row while the trash is off blocks its click, so lyTrshSize can
        // only be opened when the trash is enabled.
        if (((AppSettings) settings).isTrashEnabled()) {
            sw3.setChecked(true);
            trshTxt.setText(R.string.files_will_be_moved_to_the_trash_when_they_are_deleted);
            trashSizeLayuot.setEnabled(true);
        } else {
            trash_size_title.setTextColor(getColor(R.color.text_gray));
            sw3.setChecked(false);
            trshTxt.setText(R.string.permanet_delete);
            trashSizeLayuot.setEnabled(false);
        }


        // A trash size other than 10, 20, 30 or 40 leaves the count label at its layout text.
        if (((AppSettings) settings).getTrashSize() == 10) {

            trashFileSize.setText(getString(R.string.file10));

        } else if (((AppSettings) settings).getTrashSize() == 20) {

            trashFileSize.setText(getString(R.string.file20));

        } else if (((AppSettings) settings).getTrashSize() == 30) {

            trashFileSize.setText(getString(R.string.file30));

        } else if (((AppSettings) settings).getTrashSize() == 40) {

            trashFileSize.setText(getString(R.string.file40));

        }


        // Codes 1 to 4 select 1GB, 100MB, 10MB and 5MB. Any other code falls back to the 100MB
        // wording. In each case the "%@" token of the sentence template is replaced with the
        // chosen size text.
        if (((AppSettings) settings).getMinimumSpace() == 1) {
            trashSize.setText(R.string.minimum_space_1GB);
            minimumSpace.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", getString(R.string.minimum_space_1GB)));

        } else if (((AppSettings) settings).getMinimumSpace() == 2) {
            trashSize.setText(R.string.minimum_space_100MB);
            minimumSpace.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", getString(R.string.minimum_space_100MB)));

        } else if (((AppSettings) settings).getMinimumSpace() == 3) {
            trashSize.setText(R.string.minimum_space_10MB);
            minimumSpace.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", getString(R.string.minimum_space_10MB)));

        } else if (((AppSettings) settings).getMinimumSpace() == 4) {
            trashSize.setText(R.string.minimum_space_5MB);
            minimumSpace.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", getString(R.string.minimum_space_5MB)));

        } else {
            trashSize.setText(R.string.minimum_space_100MB);
            minimumSpace.setText(getString(R.string.stop_and_save_recording_when_amount_of_free_space_reaches_100_mb).replace("%@", getString(R.string.minimum_space_100MB)));
        }


        if (((AppSettings) settings).isAskForName()) {
            sw.setChecked(true);
            avlTagSubTxt.setText(R.string.rec_save_on);
        } else {
            sw.setChecked(false);

            avlTagSubTxt.setText(R.string.recording_file_is_saved_with_default_name);
        }

        // Registers this activity as the click handler for the back button and every row that
        // onClick handles.
        button2.setOnClickListener(this);
        rgaftr4.setOnClickListener(this);
        rgaftr5.setOnClickListener(this);
        rgaftr6.setOnClickListener(this);
        rgaftr2.setOnClickListener(this);
        rgaftr.setOnClickListener(this);
        trashSizeLayuot.setOnClickListener(this);


        // Fetched here so that onStart, which always follows onCreate, can cast it and attach this
        // view.
        presenter = VRApplication.serviceLocator.getAudioProcessor();

        // Both switch listeners are attached after their initial setChecked calls above, so
        // loading the stored state writes no preference.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!VRApplication.isRecording) {
                    if (b) {
                        // Writes the ask_name key directly into the default preferences, using the
                        // context held by the settings object, instead of going through a setter.
                        PrefUtils.putDefaultBoolean(((AppSettings) settings).context, "ask_name", true);
                        avlTagSubTxt.setText(R.string.rec_save_on);
                    } else {
                        PrefUtils.putDefaultBoolean(((AppSettings) settings).context, "ask_name", false);
                        avlTagSubTxt.setText(R.string.recording_file_is_saved_with_default_name);
                    }
                } else {
                    // Settings are locked while recording, so restore the saved state.
                    if (((AppSettings) settings).isAskForName()) {
                        sw.setChecked(true);
                    } else {
                        sw.setChecked(false);
                    }
                    Toast.makeText(getApplicationContext(), R.string.recording_running, 1).show();
                }
            }
        });

        sw3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (!VRApplication.isRecording) {
                    if (b) {
                        // Turning the trash on also re-enables the size row and restores its title
                        // color. The off branch disables the row, so its clicks stop.
                        PrefUtils.putDefaultBoolean(((AppSettings) settings).context, "trash_status", true);
                        trshTxt.setText(R.string.files_will_be_moved_to_the_trash_when_they_are_deleted);
                        trash_size_title.setTextColor(getColor(R.color.md_black_1000));

                        trashSizeLayuot.setEnabled(true);
                    } else {
                        PrefUtils.putDefaultBoolean(((AppSettings) settings).context, "trash_status", false);
                        trshTxt.setText(R.string.permanet_delete);
                        trash_size_title.setTextColor(getColor(R.color.text_gray));

                        trashSizeLayuot.setEnabled(false);

                    }
                } else {
                    // Settings are locked while recording, so restore the saved state.
                    if (((AppSettings) settings).isTrashEnabled()) {
                        sw3.setChecked(true);
                    } else {

                        sw3.setChecked(false);
                    }
                    Toast.makeText(getApplicationContext(), R.string.recording_running, 1).show();
                }


            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaches this activity as the view on every start and then refreshes, so the presenter
        // can push current values, such as the naming format, to a visible screen.
        RecordingPresenter recordingPresenter = (RecordingPresenter) presenter;
        recordingPresenter.view = this;
        recordingPresenter.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching on every stop pairs with the attach in onStart, so the presenter keeps no
        // reference to a stopped activity.
        if (presenter != null)
            ((RecordingPresenter) presenter).detachView();
    }

    /**
     * Maps the stored sort code from 1 to 10 to its label, as in the dialog's pairs. For example,
     * 7 shows the ascending size label. An unknown code leaves the previous text. Public so the
     * dialog listeners can refresh it through refreshSortOrder.
     */
    public final void updateSortOrderText() {
        if (((AppSettings) settings).getSortOrder() == 1) {
            sortOder.setText(R.string.date_desanding);
        } else if (((AppSettings) settings).getSortOrder() == 2) {
            sortOder.setText(R.string.name_ascending);
        } else if (((AppSettings) settings).getSortOrder() == 3) {
            sortOder.setText(R.string.duration_desanding);
        } else if (((AppSettings) settings).getSortOrder() == 4) {
            sortOder.setText(R.string.date_asc);
        } else if (((AppSettings) settings).getSortOrder() == 5) {
            sortOder.setText(R.string.name_desc);
        } else if (((AppSettings) settings).getSortOrder() == 6) {
            sortOder.setText(R.string.duration_asc);
        } else if (((AppSettings) settings).getSortOrder() == 7) {
            sortOder.setText(R.string.size_Asc);
        } else if (((AppSettings) settings).getSortOrder() == 8) {
            sortOder.setText(R.string.size_desc);
        } else if (((AppSettings) settings).getSortOrder() == 9) {
            sortOder.setText(R.string.file_asc);
        } else if (((AppSettings) settings).getSortOrder() == 10) {
            sortOder.setText(R.string.file_desc);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the processor after the default back handling, matching the back button in
        // onClick.
        VRApplication.serviceLocator.releaseProcessor();
    }
}
