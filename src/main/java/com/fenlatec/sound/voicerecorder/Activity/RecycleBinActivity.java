package com.fenlatec.sound.voicerecorder.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;
import app.audio.core.ServiceLocator;
import com.fenlatec.sound.voicerecorder.VRApplication;
import app.list.adapter.RecordListAdapter;
import app.dialog.TrashOptionsDialog;
import app.audio.ui.RecycleBinDismissListener;
import app.audio.ui.RecycleBinMenuListener;
import com.fenlatec.sound.voicerecorder.model.RecordInfo;
import app.core.recyclebin.RecycleBinItem;
import app.voice.audio.core.listener.MenuActionListener;
import app.core.contract.RecycleBinPresenter;
import app.core.contract.RecycleBinView;
import app.core.recording.DeleteRecordTask;
import app.core.recording.RecordingsPresenter;
import app.core.recording.RenameRecordTask;
import app.audio.core.util.FormatUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Screen for recycle-bin items. It is the view for a RecordingsPresenter kept in
 * VRApplication.serviceLocator, so the presenter can outlive one instance of this activity.
 */
public class RecycleBinActivity extends AppCompatActivity implements RecycleBinView, View.OnClickListener, MenuActionListener {
    public TextView titleText;
    public RecyclerView recyclerView;
    public RecordListAdapter adapter;
    public RecycleBinPresenter presenter;
    public TextView emptyText;
    public LinearLayout mainToolBar, searchToolBar, selectionToolBar;
    public ImageButton searchButton, selectButton, moreOptionsButton;
    public EditText searchInput;
    public ImageView clearSearchButton;
    public TextView selectedTitle;
    /**
     * allSelected tracks whether every item is selected and picks the select button icon. While
     * configChanging is true, onStart and onStop neither attach nor detach the presenter.
     */
    public boolean allSelected = false, configChanging = false;

    @Override
    public void showMessage(int resMessageId) {
        Toast.makeText(getApplicationContext(), resMessageId, Toast.LENGTH_LONG).show();
    }

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, RecycleBinActivity.class);
        return intent;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onRecordAction(int menuId, Object model) {
        // The cast assumes every model passed here is a RecycleBinItem. A menuId other than 0, 1
        // or 2 does nothing.
        final RecycleBinItem item = (RecycleBinItem) model;

        // -- 0: restore, 1: delete forever, 2: show details -- //
        if (menuId == 0) {

            AppUtils.showConfirmDialog(
                    this,
                    R.string.restore_file,
                    getApplicationContext().getString(R.string.restore_record,
                            AppUtils.originalName(item.name)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The restore runs only after the user confirms, and it is posted to
                            // the presenter's ioExecutor instead of running in the click
                            // callback. presenter is always the RecordingsPresenter set in
                            // onCreate, so the cast holds.
                            RecordingsPresenter recordings = (RecordingsPresenter) presenter;
                            recordings.ioExecutor.post(new RenameRecordTask(recordings, item.id));
                        }
                    });

        } else if (menuId == 1) {
            AppUtils.showConfirmDialog(
                    this,
                    R.string.delete_file_perm,
                    getApplicationContext().getString(R.string.delete_record_forever,
                            AppUtils.originalName(item.name)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            RecordingsPresenter recordings = (RecordingsPresenter) presenter;
                            // Deletion gets item.path as well as the id, so the stored file can be
                            // removed along with the entry.
                            recordings.ioExecutor.post(new DeleteRecordTask(recordings, item.id, item.path));
                        }
                    });

        } else if (menuId == 2) {
            String name = AppUtils.originalName(item.name);
            // Integer division by 1000 drops the remainder, so 65500 becomes 65.
            long duration = item.duration / 1000L;
            String path = item.path;
            long created = item.created;
            RecordingsPresenter recordings = (RecordingsPresenter) presenter;

            // -- detect format from file path -- //
            String format;
            // The substring may sit anywhere in the path, not only at its end, and the first match
            // in this order wins. A path with none of these substrings gets an empty format.
            if (path.contains("m4a")) {
                format = "m4a";
            } else if (path.contains("wav")) {
                format = "wav";
            } else if (path.contains("3gp")) {
                format = "3gp";
            } else if (path.contains("mp3")) {
                format = "mp3";
            } else if (path.contains("ogg")) {
                format = "ogg";
            } else if (path.contains("opus")) {
                format = "opus";
            } else if (path.contains("flac")) {
                format = "flac";
            } else {
                format = "";
            }

            // The details go through the presenter's current view. onStop clears that view, so
            // nothing is shown while the screen is detached.
            RecycleBinView view = recordings.view;
            if (view != null) {
                // File.length() returns 0 for a file that does not exist, so a missing file shows
                // size 0.
                view.showRecordInfo(new RecordInfo(name, format, duration, new File(path).length(), path, created));
            }
        }
    }

    @Override
    public void removeItemAt(int position) {
        // The empty message appears once adapter.getItemCount() reaches 0. The title then shows the remaining
        // count in parentheses, e.g. "(2)".
        adapter.removeItem(position);
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
        // -- update title after delete -- //
        titleText.setText(getResources().getString(R.string.recycler_bin) + "(" + adapter.getItemCount() + ")");
    }

    @Override
    public void showRecords(List<RecycleBinItem> items) {

        // The title count comes from the size of the incoming list, not from the adapter.
        if (!adapter.items.isEmpty()) {
            adapter.items.clear();
        }
        adapter.allItems.clear();
        adapter.allItems.addAll(items);
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        // -- update title count -- //
        titleText.setText(getResources().getString(R.string.recycler_bin) + "(" + items.size() + ")");

    }

    @Override
    public void showError(int resMessageId) {

        Toast.makeText(getApplicationContext(), resMessageId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmptyView() {
        emptyText.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideEmptyView() {
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showRecordInfo(RecordInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The layout is inflated without a parent because the dialog hosts it.
        View infoLayout = LayoutInflater.from(this).inflate(R.layout.activity_layout_record_info, null);
        builder.setView(infoLayout);

        String positiveText = getString(R.string.btn_ok);
        DialogInterface.OnClickListener positiveClickListener =
                new RecycleBinDismissListener(this);

        builder.setPositiveButton(positiveText, positiveClickListener);

        AlertDialog dialog = builder.create();
        dialog.setTitle(getString(R.string.info_title));
        dialog.show();
        // The text views are looked up through the dialog after show(), so they come from
        // infoLayout as it sits inside the dialog.
        TextView txtName = (TextView) dialog.findViewById(R.id.txt_name);
        TextView txtFormat = (TextView) dialog.findViewById(R.id.txt_format);
        TextView txtDuration = (TextView) dialog.findViewById(R.id.txt_duration);
        TextView txtSize = (TextView) dialog.findViewById(R.id.txt_size);
        TextView txtLocation = (TextView) dialog.findViewById(R.id.txt_location);
        TextView txtCreated = (TextView) dialog.findViewById(R.id.txt_created);

        txtName.setText(info.name);
        txtFormat.setText(info.format);
        txtDuration.setText(FormatUtils.formatDuration(info.duration));
        txtSize.setText(AppUtils.formatFileSize(info.size));
        txtLocation.setText(info.location);
        // info.created is read as milliseconds since the epoch, which is what Date expects.
        txtCreated.setText(FormatUtils.DATE_FORMAT.format(new Date(info.created)));

    }

    /**
     * These are the same steps as removeItemAt. Keep both in step so the empty message and the
     * title agree.
     */
    @Override
    public void onItemRemoved(int index) {
        // -- update items count -- //
        adapter.removeItem(index);

        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
        // -- update title after delete -- //
        titleText.setText(getResources().getString(R.string.recycler_bin) + "(" + adapter.getItemCount() + ")");
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one state: search first, then selection mode, and only then does
        // it leave the screen.
        if (searchToolBar.getVisibility() == View.VISIBLE) {
            // Clearing the text fires afterTextChanged, which runs the filter again with "", so
            // the full list is back once search closes.
            searchInput.setText("");
            searchToolBar.setVisibility(View.GONE);
            mainToolBar.setVisibility(View.VISIBLE);
            // -- hide keyboard -- //
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } else if (selectionToolBar.getVisibility() == View.VISIBLE) {
            this.configChanging = false;
            selectionToolBar.setVisibility(View.GONE);
            mainToolBar.setVisibility(View.VISIBLE);
            allSelected = false;
            selectButton.setImageResource(R.drawable.icn_select_multiple);
            // The label is refreshed after clearSelection so that it shows the cleared count.
            adapter.clearSelection();
            selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
        } else {
            ServiceLocator locator = VRApplication.serviceLocator;
            // Clearing the shared presenter and its view on exit makes the next visit build a
            // fresh RecordingsPresenter in onCreate. It also stops the old presenter from calling
            // into this finished activity.
            if (locator.preferences != null) {
                ((RecordingsPresenter) locator.preferences).view = null;
                locator.preferences = null;
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonSelectUnSelect:
                // The button toggles. When everything is selected it leaves selection mode
                // entirely; otherwise it marks every entry in adapter.items and stays in selection
                // mode.
                if (allSelected) {
                    allSelected = false;
                    selectButton.setImageResource(R.drawable.icn_select_multiple);
                    selectionToolBar.setVisibility(View.GONE);
                    mainToolBar.setVisibility(View.VISIBLE);
                    adapter.clearSelection();

                    configChanging = false;

                    selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
                } else {
                    allSelected = true;
                    selectButton.setImageResource(R.drawable.icn_unselect);
                    // -- select all items -- //
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (!adapter.items.get(i).selected) {
                            adapter.items.get(i).selected = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
                }

                break;


            case R.id.imageButtonMultipleMoreOption:
                PopupMenu menu = new PopupMenu(moreOptionsButton.getContext(), moreOptionsButton);
                // Menu clicks go to RecycleBinMenuListener, which is given this activity.
                menu.setOnMenuItemClickListener(new RecycleBinMenuListener(this));

                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.menu_multiple_trash_options, menu.getMenu());
                menu.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);
        getSupportActionBar().hide();


        ImageButton backButton = (ImageButton) this.findViewById(R.id.btn_back);
        // This mirrors onBackPressed step for step. A change to one needs the same change in the
        // other.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchToolBar.getVisibility() == View.VISIBLE) {
                    searchInput.setText("");
                    searchToolBar.setVisibility(View.GONE);
                    mainToolBar.setVisibility(View.VISIBLE);
                    // -- hide keyboard -- //
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                } else if (selectionToolBar.getVisibility() == View.VISIBLE) {
                    configChanging = false;
                    selectionToolBar.setVisibility(View.GONE);
                    mainToolBar.setVisibility(View.VISIBLE);
                    allSelected = false;
                    selectButton.setImageResource(R.drawable.icn_select_multiple);
                    adapter.clearSelection();
                    selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));
                } else {
                    ServiceLocator locator = VRApplication.serviceLocator;
                    if (locator.preferences != null) {
                        ((RecordingsPresenter) locator.preferences).view = null;
                        locator.preferences = null;
                    }
                    finish();
                }
            }
        });
        // -- main title -- //
        titleText = (TextView) this.findViewById(R.id.txt_title);
        // -- search button -- //
        searchButton = (ImageButton) this.findViewById(R.id.btn_search);

        mainToolBar = (LinearLayout) this.findViewById(R.id.mainToolBar);
        searchToolBar = (LinearLayout) this.findViewById(R.id.searchToolBar);
        searchInput = (EditText) this.findViewById(R.id.editTextSearch);
        clearSearchButton = (ImageView) this.findViewById(R.id.imageViewClearSearch);

        // -- open search layout -- //
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainToolBar.setVisibility(View.GONE);
                searchToolBar.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                searchInput.setCursorVisible(true);
                // -- show keyboard -- //
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        // -- clear search button -- //
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.setText("");
            }
        });
        // -- search input -- //
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon shows only while there is text to clear.
                if (charSequence.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);

                } else {
                    clearSearchButton.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // -- filter records based on input -- //
               adapter.new RecordFilter().filter(editable.toString());
            }
        });
        // -- empty text message -- //
        emptyText = (TextView) this.findViewById(R.id.txtEmpty);
        // -- set title -- //
        titleText.setText(getResources().getString(R.string.recycler_bin) + "(" + 0 + ")");

        // -- init recycle view -- //
        recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new RecordListAdapter(this);
        // The listeners below read selectedTitle, selectButton and selectionToolBar, which are
        // assigned only after setAdapter. They must be set before the first selection event
        // arrives.
        adapter.selectionListener = new RecycleBinSelectionHandler() {
            @Override
            public void onItemSelected(long key) {

                mainToolBar.setVisibility(View.GONE);
                selectionToolBar.setVisibility(View.VISIBLE);

                // Every item whose id equals key is marked and redrawn, so items with duplicate
                // ids are selected together.
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).id == key) {
                        adapter.items.get(i).selected = true;
                        adapter.notifyItemChanged(i);
                    }
                }

                selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));


                // Reaching a full selection by single taps switches the button to its unselect
                // icon, just as select-all does.
                if (adapter.getSelectedCount() == adapter.getItemCount()) {
                    allSelected = true;
                    selectButton.setImageResource(R.drawable.icn_unselect);
                }
            }

            @Override
            public void onItemDeselected(long key) {

                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).id == key) {
                        adapter.items.get(i).selected = false;
                        adapter.notifyItemChanged(i);
                    }
                }
                selectedTitle.setText(adapter.getSelectedCount() + " " + getString(R.string.selected));

                // -- selected items -- //
                if (adapter.getSelectedCount() <= 0) {
                    mainToolBar.setVisibility(View.VISIBLE);
                    selectionToolBar.setVisibility(View.GONE);
                    allSelected = false;
                    configChanging = false;
                    selectButton.setImageResource(R.drawable.icn_select_multiple);
                }

                // -- all selected -- //
                if (adapter.getSelectedCount() != adapter.getItemCount()) {
                    allSelected = false;
                    selectButton.setImageResource(R.drawable.icn_select_multiple);
                }

            }
        };
        adapter.openListener = new RecycleBinOpenHandler() {
            @Override
            public void onItemOpen(RecycleBinItem item) {
                TrashOptionsDialog optionsDialog = new TrashOptionsDialog(item, RecycleBinActivity.this);
                optionsDialog.show(getSupportFragmentManager(), "tag");
            }
        };

        // -- setup adapter -- //
        recyclerView.setAdapter(adapter);

        selectedTitle = (TextView) this.findViewById(R.id.textViewSelectedTitle);
        selectButton = (ImageButton) this.findViewById(R.id.imageButtonSelectUnSelect);
        moreOptionsButton = (ImageButton) this.findViewById(R.id.imageButtonMultipleMoreOption);
        selectionToolBar = (LinearLayout) this.findViewById(R.id.selectionToolBar);

        selectButton.setOnClickListener(this);
        moreOptionsButton.setOnClickListener(this);

        ServiceLocator locator = VRApplication.serviceLocator;

        // A presenter is created only when none is stored, so a recreated activity reuses the
        // existing one.
        if (locator.preferences == null) {
            locator.preferences = new RecordingsPresenter(
                    locator.getLoadingThread(),
                    locator.getRecordingThread(),
                    locator.getStorageProvider(),
                    locator.getRecordingRepository());
        }

        presenter = locator.preferences;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Attach and detach are skipped while configChanging is true, so the presenter keeps its
        // view across that stop and start.
        if (!this.configChanging) {
            ((RecordingsPresenter) presenter).attachView(this);
        }
    }

    /** The selection listener as the list's click listeners call it. */
    public abstract static class RecycleBinSelectionHandler implements RecordListAdapter.RecycleBinSelectionListener {
        public void select(long key) {
            onItemSelected(key);
        }

        public void deselect(long key) {
            onItemDeselected(key);
        }
    }

    /** The open listener as the list's click listeners call it. */
    public abstract static class RecycleBinOpenHandler implements RecordListAdapter.RecycleBinOpenListener {
        public void open(RecycleBinItem item) {
            onItemOpen(item);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!this.configChanging) {
            if (presenter != null) {
                ((RecordingsPresenter) presenter).view = null;
            }
        }
    }
}
