/*
 * Shows the presenter's recordings as CategoryItem rows in a RecordsAdapter and sends each row
 * action, toolbar button and menu choice to the presenter or to another screen. The presenter
 * outlives this screen in the locator and is attached only between onStart and onStop. Each
 * onCompleted rebuilds the rows from its recordList and the player's state. Search and selection
 * mode each swap out the main toolbar, and the static nested handlers keep the activity so they
 * can act on the adapter and these fields. Converting is gated by a subscription or a timed trial
 * and ends in a ListConvertTask posted through startConvert.
 */
package com.fenlatec.sound.voicerecorder.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.fenlatec.sound.voicerecorder.service.DownloadService;
import com.fenlatec.sound.voicerecorder.service.PlaybackService;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.audio.contract.RecordsContract;
import app.audio.core.AudioCallback;
import app.audio.core.ServiceLocator;
import app.audio.core.model.CategoryItem;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.audio.core.util.FormatUtils;
import app.audio.ui.DismissDialogClickListener;
import app.audio.ui.ListConvertTask;
import app.audio.ui.RecordsListAdCallback;
import app.audio.ui.RecordsOverflowMenuListener;
import app.audio.ui.RecordsShareMenuListener;
import app.audio.ui.SortByRadioListener;
import app.audio.ui.SortOrderRadioListener;
import app.core.player.AudioPlayer;
import app.core.recording.RecordsPresenter;
import app.dialog.RecordingOptionsDialog;
import app.list.adapter.RecordsAdapter;
import app.voice.audio.core.data.db.Recording;
import app.voice.audio.core.listener.MenuActionListener;

import app.util.AppUtils;

import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The list of recordings: search, sort, selection (share, move to category), playback in the list,
 * the options of a recording and converting it. The presenter (RecordsPresenter) is kept in the
 * service locator's storage slot.
 */
public class RecordsListActivity extends AppCompatActivity implements MenuActionListener, AudioCallback, View.OnClickListener {
    /** Extra of the editor's and the full-screen player's intents: the id of the recording (int). */
    public static final String EXTRA_RECORD_ID = "record_id";
    /** How long converting stays open to a free user after a rewarded ad: one day. */
    public static final long CONVERT_TRIAL = 24 * 60 * 60 * 1000L;

    /**
     * The shared RecordsPresenter, cast to that type wherever its list, player or actions are
     * needed.
     */
    public RecordsContract recordPresenter;
    public RecordsAdapter recordsAdapter;
    public SettingsSource prefs;
    /** Counter a converted file's name gets when the name is in use. */
    public int sortOrder;
    public ProgressDialog progressDialog;
    /** Never loaded here: ads don't load. */
    public RewardedAd rewardedAd;
    /**
     * Reset to false just before a rewarded ad is shown.
     */
    public boolean adShown;
    /**
     * inSelectionMode decides what back does; allSelected decides whether the select button
     * selects every row or leaves selection mode.
     */
    public boolean inSelectionMode = false, allSelected = false;

    public View mainToolBar, searchToolBar, selectionToolBar;
    public ImageButton selectUnselectButton, selectionMoreButton;
    public TextView selectedTitleText, emptyText;
    public EditText searchInput;
    public ImageView clearSearchButton;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RecordsListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_list);
        // The screen uses its own toolbars, so the action bar is hidden.
        getSupportActionBar().hide();
        prefs = AppSettings.getInstance(this);

        mainToolBar = findViewById(R.id.mainToolBar);
        searchToolBar = findViewById(R.id.searchToolBar);
        selectionToolBar = findViewById(R.id.selectionToolBar);
        selectUnselectButton = findViewById(R.id.imageButtonSelectUnSelect);
        selectionMoreButton = findViewById(R.id.imageButtonMultipleMoreOption);
        selectedTitleText = findViewById(R.id.textViewSelectedTitle);
        emptyText = findViewById(R.id.txtEmpty);
        searchInput = findViewById(R.id.editTextSearch);
        clearSearchButton = findViewById(R.id.imageViewClearSearch);
        progressBar = findViewById(R.id.progressBar);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        selectUnselectButton.setOnClickListener(this);
        selectionMoreButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The clear button appears only while there is text to clear.
                clearSearchButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Each edit refilters the adapter, and cleared text filters with an empty string.
                recordsAdapter.getFilter().filter(text.toString());
            }
        });

        recordsAdapter = new RecordsAdapter(this);
        // The listeners are set before the adapter is attached, so every bound row has them.
        recordsAdapter.actionListener = new RecordsActionHandler(this);
        recordsAdapter.moreListener = new RecordsMoreHandler(this);
        recordsAdapter.pauseListener = new RecordsPauseHandler(this);
        recordsAdapter.playListener = new RecordsPlayHandler(this);
        recordsAdapter.selectionListener = new RecordsSelectionHandler(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordsAdapter);

        ServiceLocator locator = VRApplication.serviceLocator;
        // The presenter is built only on the first open and reused afterwards, so its list and
        // player survive leaving and reopening this screen.
        if (locator.storage == null) {
            locator.storage = new RecordsPresenter(locator.getRecordingRepository(), locator.getStorageProvider(),
                    locator.getSettings(), locator.getAudioPlayer(), locator.getLoadingThread());
        }
        recordPresenter = locator.storage;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((RecordsPresenter) recordPresenter).attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((RecordsPresenter) recordPresenter).detachView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_search:
                // Search replaces the main toolbar and puts focus in the field.
                mainToolBar.setVisibility(View.GONE);
                searchToolBar.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                break;
            case R.id.imageViewClearSearch:
                // The empty text goes through the watcher, which hides the clear button and shows
                // the full list.
                searchInput.setText("");
                break;
            case R.id.btn_more:
                PopupMenu overflowMenu = new PopupMenu(this, view);
                overflowMenu.inflate(R.menu.menu_records_overflow);
                overflowMenu.setOnMenuItemClickListener(new RecordsOverflowMenuListener(this, overflowMenu, view));
                overflowMenu.show();
                break;
            case R.id.imageButtonSelectUnSelect:
                // The button toggles: when every row is selected, it leaves selection mode and
                // clears every check.
                if (allSelected) {
                    leaveSelectionMode();
                } else {
                    allSelected = true;
                    selectUnselectButton.setImageResource(R.drawable.icn_unselect);
                    recordsAdapter.selectAll();
                    // The title is the adapter's selected count followed by the selected label.
                    selectedTitleText.setText(recordsAdapter.getSelectedCount() + " " + getString(R.string.selected));
                }
                break;
            case R.id.imageButtonMultipleMoreOption:
                PopupMenu selectionMenu = new PopupMenu(this, view);
                selectionMenu.inflate(R.menu.menu_records_selection);
                selectionMenu.setOnMenuItemClickListener(new RecordsShareMenuListener(this));
                selectionMenu.show();
                break;
        }
    }

    /** Back closes the search first, then selection mode, then the screen. */
    @Override
    public void onBackPressed() {
        if (searchToolBar.getVisibility() == View.VISIBLE) {
            // The text is cleared first, so the list is unfiltered again before the search bar
            // closes.
            searchInput.setText("");
            searchToolBar.setVisibility(View.GONE);
            mainToolBar.setVisibility(View.VISIBLE);
        } else if (inSelectionMode) {
            leaveSelectionMode();
        } else {
            finish();
        }
    }

    public void leaveSelectionMode() {
        inSelectionMode = false;
        allSelected = false;
        selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
        selectionToolBar.setVisibility(View.GONE);
        mainToolBar.setVisibility(View.VISIBLE);
        // Checks are cleared in the adapter before the count is shown, so the title matches the
        // emptied selection.
        recordsAdapter.clearSelection();
        selectedTitleText.setText(recordsAdapter.getSelectedCount() + " " + getString(R.string.selected));
    }

    // -- presenter callbacks -- //

    /** Loading starts. */
    @Override
    public void onPrepared() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /** The presenter's recordList is new: shows it, with the footer, filtered by the search text. */
    @Override
    public void onCompleted() {
        progressBar.setVisibility(View.GONE);
        AudioPlayer player = ((RecordsPresenter) recordPresenter).player;
        List<Recording> recordings = ((RecordsPresenter) recordPresenter).recordList.records;
        ArrayList<CategoryItem> items = new ArrayList<>();
        // -1 means no row is expanded, which stays so when the player is stopped or is playing a
        // file not in the list.
        int playing = -1;
        for (Recording recording : recordings) {
            // Rows are matched to the player by file path; for example, a player paused on the
            // third recording gives playing = 2.
            if (player.state != AudioPlayer.STATE_STOPPED && recording.path.equals(player.path)) {
                playing = items.size();
            }
            // The label uses the duration divided by 1000 while the row keeps the raw duration;
            // the format comes from the path's extension.
            items.add(new CategoryItem(recording.id, 1, recording.name, FormatUtils.formatDuration(recording.duration / 1000),
                    extension(recording.path), recording.duration, recording.createdAt, recording.category, recording.path,
                    false, recording.amps, recording.syncState));
        }
        // The full list and the shown list are both set to the same new items, which replaces any
        // earlier filter.
        recordsAdapter.allRecords = items;
        recordsAdapter.records = items;
        recordsAdapter.selectedPosition = playing;
        // The expanded row shows pause only while the player is actually playing.
        recordsAdapter.selectionMode = player.isPlaying();
        recordsAdapter.addFooter();
        recordsAdapter.notifyDataSetChanged();
        // The empty text follows the presenter's list, not the filtered rows.
        emptyText.setVisibility(recordings.isEmpty() ? View.VISIBLE : View.GONE);
        // A search that is still open is applied again to the rebuilt list.
        if (searchInput.getText().length() > 0) {
            recordsAdapter.getFilter().filter(searchInput.getText().toString());
        }
    }

    /** The player's state: the expanded row shows pause while it plays and closes when it stops. */
    @Override
    public void onStateChanged(int state) {
        recordsAdapter.selectionMode = state == AudioPlayer.STATE_PLAYING;
        // Stopping collapses the expanded row; any other state only rebinds that row so its button
        // matches.
        if (state == AudioPlayer.STATE_STOPPED) {
            recordsAdapter.setSelectedPosition(-1);
        } else {
            recordsAdapter.notifyItemChanged(recordsAdapter.selectedPosition);
        }
    }

    @Override
    public void onPositionChanged(int position) {
    }

    public void pausePlayback() {
        ((RecordsPresenter) recordPresenter).player.pause();
    }

    // -- options of a recording -- //

    @Override
    public void onRecordAction(int menuId, Object model) {
        final CategoryItem item = (CategoryItem) model;
        // The menu ids are: 0 full-screen player, 1 share, 2 rename, 3 editor, 4 delete, 5 info, 6
        // open with, 7 move to category, 8 ringtone and 9 DownloadService.
        switch (menuId) {
            case 0:
                startActivity(new Intent(this, FullScreenPlayerActivity.class).putExtra(EXTRA_RECORD_ID, (int) item.id));
                break;
            case 1:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                // The content URI from fileUri and the read grant on the intent let the chosen app
                // read the file.
                share.putExtra(Intent.EXTRA_STREAM, fileUri(item.path));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share)));
                break;
            case 2:
                showRenameDialog(item);
                break;
            case 3:
                startActivity(new Intent(this, EditRecordActivity.class).putExtra(EXTRA_RECORD_ID, (int) item.id));
                break;
            case 4:
                // The trash setting picks both the title and the message: moved to the recycle
                // bin, or deleted forever.
                boolean trash = ((AppSettings) prefs).isTrashEnabled();
                AppUtils.showConfirmDialog(this, trash ? R.string.delete : R.string.delete_file_perm,
                        getString(trash ? R.string.move_to_recycle_bin : R.string.delete_record_forever, item.name),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The presenter reports failure with false, which shows a toast;
                                // success needs nothing more here.
                                if (!((RecordsPresenter) recordPresenter).delete((int) item.id)) {
                                    Toast.makeText(getApplicationContext(), R.string.something_wrong, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                break;
            case 5:
                showRecordInfo(item);
                break;
            case 6:
                Intent view = new Intent(Intent.ACTION_VIEW);
                view.setDataAndType(fileUri(item.path), "audio/*");
                view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(view, getString(R.string.open_with)));
                break;
            case 7:
                // the recording is selected, so the selection's move dialog is for it
                ((RecordsSelectionHandler) recordsAdapter.selectionListener).select(item.id);
                // This menu is built only to look up the move item and is never shown.
                PopupMenu menu = new PopupMenu(this, selectionMoreButton);
                menu.inflate(R.menu.menu_records_selection);
                new RecordsShareMenuListener(this).onMenuItemClick(menu.getMenu().findItem(R.id.menu_move_category));
                break;
            case 8:
                makeRingtone(item);
                break;
            case 9:
                // The service receives the recording id under its own extra key.
                startService(new Intent(this, DownloadService.class).putExtra(DownloadService.EXTRA_RECORD_ID, (int) item.id));
                break;
        }
    }

    public Uri fileUri(String path) {
        // The authority is the package name plus ".app_file_provider" and must match the declared
        // provider; FileProvider throws IllegalArgumentException for a path its configuration does
        // not cover.
        return FileProvider.getUriForFile(this, getPackageName() + ".app_file_provider", new File(path));
    }

    public void showRenameDialog(final CategoryItem item) {
        final EditText nameInput = new EditText(this);
        // The field starts with the name minus its extension; the typed name is trimmed and then
        // passed to rename.
        nameInput.setText(stem(item.name));
        new AlertDialog.Builder(this)
                .setTitle(R.string.rename)
                .setView(nameInput)
                .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameInput.getText().toString().trim();
                        // The dialog closes in either case; a blank name or a failed rename only
                        // shows a toast.
                        if (name.isEmpty()) {
                            Toast.makeText(getApplicationContext(), R.string.blank_error, Toast.LENGTH_LONG).show();
                        } else if (!((RecordsPresenter) recordPresenter).rename((int) item.id, name)) {
                            Toast.makeText(getApplicationContext(), R.string.rename_failed, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DismissDialogClickListener(this))
                .show();
    }

    /** Name, format, length, size, place and date of the recording; it can be converted from here. */
    public void showRecordInfo(final CategoryItem item) {
        // File.length() gives 0 for a missing file, so the size is then formatted from 0.
        File file = new File(item.path);
        new AlertDialog.Builder(this)
                .setTitle(R.string.info_title)
                .setMessage(getString(R.string.record_info, item.name, item.format, FormatUtils.formatDuration(item.duration / 1000),
                        AppUtils.formatFileSize(file.length()), item.path, FormatUtils.DATE_FORMAT.format(new Date(item.timestamp))))
                .setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(this))
                .setNeutralButton(R.string.convert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        convertRecord(item);
                    }
                })
                .show();
    }

    /**
     * Sets the recording as the phone's ringtone, once the app may change system settings: the
     * file goes into the media store's ringtones (a copy since Android 10) and becomes the default.
     */
    public void makeRingtone(CategoryItem item) {
        // From Android 6 the app needs the write-settings grant; without it the system screen for
        // this package opens, and the user must choose the action again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, item.name);
        values.put(MediaStore.MediaColumns.TITLE, stem(item.name));
        // The MIME type is looked up from the stored format, such as "mp3"; an unknown extension
        // gives null.
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.format));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        // Before Android 10 the media row points at the existing file through DATA; from 10 on the
        // row goes into the Ringtones folder and the bytes are copied into it below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATA, item.path);
        } else {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
        }
        Uri ringtone = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // try-with-resources closes both streams, and the copy uses an 8192-byte buffer.
            try (InputStream in = new FileInputStream(item.path); OutputStream out = getContentResolver().openOutputStream(ringtone)) {
                AppUtils.copy(in, out, new byte[8192], null);
            } catch (Exception e) {
                // On failure the default ringtone is left unchanged.
                Timber.e(e);
                Toast.makeText(getApplicationContext(), R.string.something_wrong, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The new media URI becomes the default ringtone, which relies on the write-settings grant
        // checked above.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringtone);
        Toast.makeText(getApplicationContext(), getString(R.string.ringtone_set, item.name), Toast.LENGTH_LONG).show();
    }

    // -- convert -- //

    /** Pro users, and free users within a day of a rewarded ad, may convert; others are offered the ad. */
    public void convertRecord(final CategoryItem item) {
        AppSettings settings = (AppSettings) prefs;
        // 0 means no trial start is stored, which fails the test below.
        long start = settings.preferences.getLong("convert_format_start_time_for_free", 0);
        // For example, a start stored at T allows converting until just before T + 86,400,000 ms;
        // at exactly one day it is refused.
        if (settings.isSubscribed() || (start != 0 && System.currentTimeMillis() - start < CONVERT_TRIAL)) {
            showConvertDialog(item.id, new File(item.path));
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.convert)
                .setMessage(R.string.convert_unlock)
                .setPositiveButton(R.string.watch_ad, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a loaded ad is shown; otherwise the tap just logs.
                        if (rewardedAd != null && rewardedAd.isLoaded()) {
                            adShown = false;
                            rewardedAd.show(RecordsListActivity.this, new RecordsListAdCallback(RecordsListActivity.this, item.id, new File(item.path)));
                        } else {
                            Timber.d("The rewarded ad wasn't loaded yet.");
                        }
                    }
                })
                .setNegativeButton(R.string.later, new DismissDialogClickListener(this))
                .show();
    }

    /** Asks for the new file's name, format, bitrate and sample rate, then converts (startConvert). */
    public void showConvertDialog(final long recordId, File file) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_convert, null);
        final EditText nameInput = dialogView.findViewById(R.id.editTextConvertName);
        nameInput.setText(stem(file.getName()));
        // The defaults are mp3, 128k and 44100, each picked by its position in the matching string
        // array.
        final Spinner format = spinner(dialogView, R.id.spinnerFormat, R.array.convert_formats, "mp3");
        final Spinner bitrate = spinner(dialogView, R.id.spinnerBitrate, R.array.convert_bitrates, "128k");
        final Spinner sampleRate = spinner(dialogView, R.id.spinnerSampleRate, R.array.convert_sample_rates, "44100");
        new AlertDialog.Builder(this)
                .setTitle(R.string.convert)
                .setView(dialogView)
                .setPositiveButton(R.string.convert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameInput.getText().toString().trim();
                        // A blank name shows a toast and returns, although the dialog still
                        // closes.
                        if (name.isEmpty()) {
                            Toast.makeText(getApplicationContext(), R.string.blank_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        List<Recording> records = ((RecordsPresenter) recordPresenter).recordList.records;
                        // The dialog holds only the id, so its position in the presenter's current
                        // list is found by scanning; if the recording is no longer there, nothing
                        // is converted.
                        for (int position = 0; position < records.size(); position++) {
                            if (records.get(position).id == recordId) {
                                // The name counter restarts at 0, and startConvert raises it to 1
                                // before the task is posted.
                                sortOrder = 0;
                                startConvert(RecordsListActivity.this, position, name, format.getSelectedItem().toString(),
                                        bitrate.getSelectedItem().toString(), sampleRate.getSelectedItem().toString());
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DismissDialogClickListener(this))
                .show();
    }

    private Spinner spinner(View dialogView, int id, int values, String selected) {
        Spinner spinner = dialogView.findViewById(id);
        spinner.setAdapter(ArrayAdapter.createFromResource(this, values, android.R.layout.simple_spinner_dropdown_item));
        // indexOf gives the default's position in the resource array, or -1 if the string is not
        // in it.
        spinner.setSelection(Arrays.asList(getResources().getStringArray(values)).indexOf(selected));
        return spinner;
    }

    /**
     * Converts the recording at this place of the presenter's list into newName.newExtension
     * beside it (ListConvertTask); each call counts on the name counter (sortOrder).
     */
    public static void startConvert(RecordsListActivity activity, int position, String newName, String newExtension,
                                    String bitrate, String sampleRate) {
        activity.sortOrder++;
        // The conversion is posted to the application's handler instead of running inline.
        VRApplication.handler.post(new ListConvertTask(activity, position, newName, newExtension, bitrate, sampleRate));
    }

    // -- sort -- //

    /** The sort popup under the anchor: the field and the order, checked as stored. */
    public static void showSortMenu(RecordsListActivity activity, View anchor) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_records_sort, null);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RadioGroup fieldGroup = content.findViewById(R.id.radioGroupOrder);
        RadioGroup orderGroup = content.findViewById(R.id.radioGroupType);
        RadioButton ascending = content.findViewById(R.id.radioButtonAscending);
        RadioButton descending = content.findViewById(R.id.radioButtonDescending);
        // The stored order runs from 1 to 10 and indexes fields at order - 1, and each field
        // appears twice, once for each direction.
        int order = ((AppSettings) activity.prefs).getSortOrder();
        int[] fields = {R.id.radioButtonDate, R.id.radioButtonName, R.id.radioButtonDuration, R.id.radioButtonDate,
                R.id.radioButtonName, R.id.radioButtonDuration, R.id.radioButtonSize, R.id.radioButtonSize,
                R.id.radioButtonFileType, R.id.radioButtonFileType};
        fieldGroup.check(fields[order - 1]);
        // For example, order 4 checks Date and Ascending, and order 1 checks Date and Descending.
        orderGroup.check(order == 4 || order == 2 || order == 6 || order == 7 || order == 9
                ? R.id.radioButtonAscending : R.id.radioButtonDescending);
        // The listeners are set after the initial checks, so those checks do not trigger a sort.
        fieldGroup.setOnCheckedChangeListener(new SortByRadioListener(activity, orderGroup, window));
        orderGroup.setOnCheckedChangeListener(new SortOrderRadioListener(activity, ascending, fieldGroup, descending, window));
        window.showAsDropDown(anchor);
    }

    private static String stem(String name) {
        int dot = name.lastIndexOf('.');
        // A dot at index 0, or no dot, keeps the whole name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static String extension(String path) {
        // Without a dot, lastIndexOf gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf('.') + 1);
    }

    // -- the list's handlers -- //

    /** The expanded row's buttons: delete, share, edit and more. */
    public static class RecordsActionHandler implements RecordsAdapter.RecordActionListener {
        public final RecordsListActivity activity;

        public RecordsActionHandler(RecordsListActivity activity) {
            this.activity = activity;
        }

        /**
         * Three of the buttons reuse onRecordAction ids: 4 for delete, 1 for share and 3 for edit;
         * the more button opens RecordingOptionsDialog instead.
         */
        public void onAction(CategoryItem item, int viewId) {
            if (viewId == R.id.list_item_delete) {
                activity.onRecordAction(4, item);
            } else if (viewId == R.id.list_item_share) {
                activity.onRecordAction(1, item);
            } else if (viewId == R.id.list_item_edit) {
                activity.onRecordAction(3, item);
            } else if (viewId == R.id.list_item_more_expand) {
                new RecordingOptionsDialog(item, true, activity).show(activity.getSupportFragmentManager(), "tag");
            }
        }
    }

    /** A row's more button: the adapter opens the options on this activity. */
    public static class RecordsMoreHandler implements RecordsAdapter.MoreListener {
        public final RecordsListActivity activity;

        public RecordsMoreHandler(RecordsListActivity activity) {
            this.activity = activity;
        }
    }

    /** The expanded row's pause button: the adapter pauses through this activity. */
    public static class RecordsPauseHandler implements RecordsAdapter.PauseListener {
        public final RecordsListActivity activity;

        public RecordsPauseHandler(RecordsListActivity activity) {
            this.activity = activity;
        }
    }

    /** Plays a row's recording; its row expands, and the playback notification is shown. */
    public static class RecordsPlayHandler implements RecordsAdapter.PlayListener {
        public final RecordsListActivity activity;

        public RecordsPlayHandler(RecordsListActivity activity) {
            this.activity = activity;
        }

        public void play(View view, long id, String path, int position) {
            AudioPlayer player = ((RecordsPresenter) activity.recordPresenter).player;
            // The row expands before playing so the state callbacks find it; if nothing plays, it
            // collapses again and the file is reported unreadable.
            activity.recordsAdapter.setSelectedPosition(position);
            player.play(path, activity.recordsAdapter.records.get(position).name);
            if (player.isPlaying()) {
                // The playback service starts only after playback has actually begun.
                activity.startService(PlaybackService.getStartIntent(activity));
            } else {
                activity.recordsAdapter.setSelectedPosition(-1);
                Toast.makeText(activity.getApplicationContext(), R.string.reading_file_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Checks and unchecks rows (by recording id) in selection mode, with the count in the title. */
    public static class RecordsSelectionHandler implements RecordsAdapter.SelectionListener {
        public final RecordsListActivity activity;

        public RecordsSelectionHandler(RecordsListActivity activity) {
            this.activity = activity;
        }

        public void select(long id) {
            // Any selection enters selection mode and swaps in the selection toolbar.
            activity.inSelectionMode = true;
            activity.mainToolBar.setVisibility(View.GONE);
            activity.selectionToolBar.setVisibility(View.VISIBLE);
            mark(id, true);
            RecordsAdapter adapter = activity.recordsAdapter;
            // The footer row, when present, is left out of the count; for example, 4 recordings
            // plus the footer make 5 rows, so 4 checks mean all are selected.
            if (adapter.getSelectedCount() == adapter.records.size() - (adapter.findFooterPosition() == -1 ? 0 : 1)) {
                activity.allSelected = true;
                activity.selectUnselectButton.setImageResource(R.drawable.icn_unselect);
            }
        }

        public void deselect(long id) {
            mark(id, false);
            // Any deselection ends the all-selected state, and removing the last check leaves
            // selection mode.
            activity.allSelected = false;
            activity.selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);
            if (activity.recordsAdapter.getSelectedCount() == 0) {
                activity.leaveSelectionMode();
            }
        }

        private void mark(long id, boolean selected) {
            RecordsAdapter adapter = activity.recordsAdapter;
            // Every row with the id is marked and rebound, and then the title count is updated.
            for (int i = 0; i < adapter.records.size(); i++) {
                if (adapter.records.get(i).id == id) {
                    adapter.records.get(i).selected = selected;
                    adapter.notifyItemChanged(i);
                }
            }
            activity.selectedTitleText.setText(adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
        }
    }
}
