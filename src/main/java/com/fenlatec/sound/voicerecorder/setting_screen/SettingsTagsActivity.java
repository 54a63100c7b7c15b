/*
 * Tag management screen. onCreate builds a TagsAdapter with three listener objects and drag
 * reordering through ItemTouchHelper. It reuses the RecordListPresenter held in
 * serviceLocator.resultSink, or creates and stores one, so the presenter can outlive this activity
 * until a back action detaches it and clears the slot. onStart attaches the view and refreshes.
 * The presenter then reports back through showTags, onTagInserted and onTagDeleted, and onPrepared
 * and onCompleted toggle the progress bar. Adding and renaming go through showTagEditDialog, which
 * posts tasks on the presenter's executor. Deletion runs database calls directly in the confirm
 * handler, then posts NotifyTagSelectedTask on VRApplication.handler. The "fromRecords" extra
 * decides whether the "All" row is shown when tags exist.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.util.AppUtils;
import app.audio.core.AudioCallback;
import app.audio.core.ServiceLocator;
import app.core.contract.MenuActionListener;
import app.core.contract.DragHost;
import app.audio.core.prefs.AppSettings;
import app.core.data.database.DatabaseHolder;
import app.core.data.database.RecordingDatabase;
import app.recorder.TagsSelectionCallback;
import app.core.settings.AddTagTask;
import app.core.settings.NotifyTagSelectedTask;
import app.core.settings.RecordListPresenter;
import app.core.settings.RenameTagTask;
import app.core.settings.SaveTagsTask;
import app.core.settings.TagsAdapter;
import app.core.settings.TagsListView;
import app.core.settings.TagsState;
import app.license.TagsModel;

import java.util.ArrayList;
import java.util.List;

public class SettingsTagsActivity extends AppCompatActivity implements View.OnClickListener, TagsListView, DragHost, MenuActionListener {
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TagsState presenter;
    public TagsAdapter adapter;
    public TextView emptyText;
    public ImageView addButton;
    public LinearLayout allTagsLayout;
    public TextView allTagsText;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set from the "fromRecords" intent extra. When true, the "All" row stays visible whenever the
     * list is not empty.
     */
    public boolean fromRecords = false;

    /**
     * The adapter's more button: opens the tag's options sheet on this screen.
     */
    public static class MoreListener implements TagsAdapter.TagMoreListener {
        public final SettingsTagsActivity activity;

        public MoreListener(SettingsTagsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * A tap on a tag's name: makes it the active tag and closes this screen.
     */
    public static class SelectListener implements TagsAdapter.TagSelectListener {
        public final SettingsTagsActivity activity;

        public SelectListener(SettingsTagsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The end of a drag: the new order is saved through this screen's presenter.
     */
    public static class TagsArrangeListener implements TagsAdapter.TagArrangeListener {
        public final SettingsTagsActivity activity;

        public TagsArrangeListener(SettingsTagsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static Intent newIntent(Context context) {
        Intent i = new Intent(context, SettingsTagsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }

    @Override
    public void onPositionChanged(int p) {
        Toast.makeText(getApplicationContext(), p, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStateChanged(int state) {
        Toast.makeText(getApplicationContext(), state, Toast.LENGTH_LONG).show();
    }

    /**
     * isEdit selects between rename (the field is prefilled with tag.name) and add (starts empty).
     * On save, a rename is posted only when the text differs ignoring case, so "Work" to "work" is
     * not saved. The rename text is not trimmed, while a new name is.
     */
    public void showTagEditDialog(boolean isEdit, TagsModel tag) {
        final EditText input;
        final String initialName;
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        input = new EditText(getApplicationContext());
        input.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        input.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        if (isEdit) {
            initialName = tag.name;
            input.setText(initialName);
        } else {
            initialName = "";
        }
        input.setTextColor(getResources().getColor(R.color.text_primary_light));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
        int paddingNormal = (int) getResources().getDimension(R.dimen.spacing_normal);
        // The margins are copied from the field's current params so its size stays the same while
        // spacing_normal is added on all four sides.
        ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(input.getLayoutParams());
        param.setMargins(paddingNormal, paddingNormal, paddingNormal, paddingNormal);
        input.setLayoutParams(param);
        linearLayout.addView(input);
        // The dialog cannot be cancelled by back or an outside touch, so only Save or Cancel close
        // it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tag_name)
                .setView(linearLayout)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isEdit) {
                            String tagName = input.getText().toString();
                            if (!initialName.equalsIgnoreCase(tagName)) {
                                RecordListPresenter listPresenter = (RecordListPresenter) presenter;
                                // The progress bar is shown through the presenter's view before
                                // the rename task is queued. The list is refreshed right after the
                                // post.
                                listPresenter.view.onPrepared();
                                listPresenter.executor.post(new RenameTagTask(listPresenter, tag.id, tagName));
                                ((RecordListPresenter) presenter).refreshList();
                            }
                        } else {
                            String tagName = input.getText().toString().trim();
                            // The new tag's order is the current item count, so it goes last.
                            // Example: 3 tags give order 3.
                            int order = adapter.getItemCount();
                            RecordListPresenter listPresenter = (RecordListPresenter) presenter;
                            AudioCallback callback = listPresenter.view;
                            // A new tag is added only while the presenter has a view. With no view
                            // the Save press does nothing.
                            if (callback != null) {
                                callback.onPrepared();
                                listPresenter.executor.post(new AddTagTask(listPresenter, tagName, order));
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Asks the window to keep the soft keyboard visible while the dialog is up.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // toggleSoftInput flips the keyboard's state, so the keyboard forced open below is hidden
        // again when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });

        input.requestFocus();
        // Puts the cursor after any prefilled text. Example: a name "Work" gives selection 4.
        input.setSelection(input.getText().length());

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


    }


    @Override
    public void onTagDeleted(int pos) {
        ((RecordListPresenter) presenter).refreshList();
    }

    @Override
    public void onTagMenuAction(final int action, Object ob) {
        final TagsModel tag = (TagsModel) ob;
        if (action == 0) {
            AppUtils.showConfirmDialog(this, R.string.remove_tag,
                    getApplicationContext().getString(R.string.delete_tag, tag.name), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            RecordListPresenter listPresenter = (RecordListPresenter) presenter;
                            int tagId = tag.id;
                            // remove the links between records and this tag
                            RecordingDatabase database = listPresenter.database;
                            // Each table is opened on demand before use, because these calls go
                            // straight to the database outside the executor.
                            if (!database.recordTagsTable.isOpen()) {
                                database.recordTagsTable.open();
                            }
                            DatabaseHolder recordTags = database.recordTagsTable;
                            // Removes every record-to-tag link row for this tag. tagId is an int,
                            // so the concatenated selection holds only digits.
                            recordTags.database.delete(recordTags.tableName, "_id_tag = " + tagId, null);
                            RecordingDatabase tagsDatabase = listPresenter.database;
                            if (!tagsDatabase.recordsTable.isOpen()) {
                                tagsDatabase.recordsTable.open();
                            }
                            if (!tagsDatabase.tagsTable.isOpen()) {
                                tagsDatabase.tagsTable.open();
                            }
                            // The tag row itself is deleted only after its links are gone.
                            tagsDatabase.tagsTable.deleteById(tagId);
                            // If the deleted tag was the active one, the active id falls back to
                            // 0. That is the same value the "All" row writes.
                            if (tagId == ((AppSettings) listPresenter.settings).getActiveTagId()) {
                                ((AppSettings) listPresenter.settings).setActiveTagId(0);
                            }
                            // The notification runs later on the application handler, not inside
                            // this click callback.
                            NotifyTagSelectedTask notifyTask = new NotifyTagSelectedTask(listPresenter, tagId);
                            VRApplication.handler.post(notifyTask);
                        }
                    });
        } else if (action == 1) {
            showTagEditDialog(true, tag);
        }
    }

    @Override
    public void onTagInserted(TagsModel tag) {
        // Two cases. With an empty adapter, a fresh one-item list replaces whatever list the
        // adapter held, with a full redraw, and the "All" row follows fromRecords. Otherwise the
        // tag is appended and only the last row is animated in: with 3 tags it is inserted at
        // position 3. The empty-state text is hidden in both cases.
        if (adapter.getItemCount() <= 0) {
            ArrayList<TagsModel> tags = new ArrayList<>();
            tags.add(tag);
            adapter.tags = tags;
            adapter.notifyDataSetChanged();
            if (fromRecords)
                allTagsLayout.setVisibility(View.VISIBLE);
            else
                allTagsLayout.setVisibility(View.GONE);
        } else {
            if (adapter.tags.size() > 0) {
                adapter.tags.add(tag);
                int position = adapter.tags.size() - 1;
                adapter.notifyItemInserted(position);
            }
        }
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called; finish closes the screen instead. The shared presenter is detached
        // and resultSink is cleared, so the next visit builds a new presenter in onCreate.
        finish();
        ServiceLocator locator = VRApplication.serviceLocator;
        TagsState tagsPresenter = locator.resultSink;
        if (tagsPresenter != null) {
            ((RecordListPresenter) tagsPresenter).detachView();
            locator.resultSink = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayoutAll:
                // "All" writes 0 as pref_active_tag_id directly into the settings' preferences and
                // closes the screen.
                SharedPreferences.Editor editor = ((AppSettings) ((RecordListPresenter) presenter).settings).preferences.edit();
                editor.putInt("pref_active_tag_id", 0);
                editor.apply();
                finish();
                break;

            case R.id.buttonAddTags:
                // At most 10 tags. With 9 the add dialog opens; at 10 an error dialog shows the
                // limit formatted into its message.
                if (adapter.getItemCount() < 10) {
                    showTagEditDialog(false, new TagsModel());
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.oops)
                            .setMessage(getString(R.string.can_not_create_tag, String.valueOf(10)))
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_settings);
        getSupportActionBar().hide();

        // The extra is read only when present, so fromRecords otherwise keeps its default false.
        if (getIntent().hasExtra("fromRecords")) {
            fromRecords = getIntent().getBooleanExtra("fromRecords", false);
        }


        allTagsLayout = findViewById(R.id.linearLayoutAll);
        allTagsLayout.setOnClickListener(this);
        allTagsText = findViewById(R.id.textViewAll);

        ImageButton backBtn = findViewById(R.id.btnBack);
        // The on-screen back button repeats onBackPressed: it finishes, then detaches and clears
        // the shared presenter.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ServiceLocator locator = VRApplication.serviceLocator;
                TagsState tagsPresenter = locator.resultSink;
                if (tagsPresenter != null) {
                    ((RecordListPresenter) tagsPresenter).detachView();
                    locator.resultSink = null;
                }
            }
        });


        emptyText = findViewById(R.id.txtEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        addButton = findViewById(R.id.buttonAddTags);
        addButton.setOnClickListener(this);

        progressBar = findViewById(R.id.progress);


        adapter = new TagsAdapter(this);
        adapter.moreListener = new MoreListener(this);
        adapter.selectListener = new SelectListener(this);
        adapter.arrangeListener = new TagsArrangeListener(this);


        // The touch helper's callback wraps the adapter, and attaching it to the RecyclerView
        // enables drag reordering of the rows.
        TagsSelectionCallback cb = new TagsSelectionCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(cb);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // An existing presenter from an earlier visit is reused. A new one is built from the
        // recording repository, the loading thread and settings only when the slot is empty.
        if (VRApplication.serviceLocator.resultSink == null) {
            VRApplication.serviceLocator.resultSink = new RecordListPresenter(VRApplication.serviceLocator.getRecordingRepository(), VRApplication.serviceLocator.getLoadingThread(), VRApplication.serviceLocator.getSettings());
        }
        presenter = VRApplication.serviceLocator.resultSink;


    }

    @Override
    public void onPrepared() {
        // Shown while a posted task is pending.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((RecordListPresenter) presenter).attachView(this);
        ((RecordListPresenter) presenter).refreshList();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            ((RecordListPresenter) presenter).clearView();
        }
    }

    @Override
    public void showTags(List<TagsModel> tags) {
        // An empty result shows the empty text, swaps in a new empty list and hides "All". A
        // non-empty result is displayed, then SaveTagsTask is posted with that same list while the
        // progress bar shows.
        if (tags.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            adapter.tags = new ArrayList<TagsModel>();
            adapter.notifyDataSetChanged();
            allTagsLayout.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            adapter.tags = tags;
            adapter.notifyDataSetChanged();
            RecordListPresenter listPresenter = (RecordListPresenter) presenter;
            listPresenter.view.onPrepared();
            listPresenter.executor.post(new SaveTagsTask(listPresenter, tags));
            if (fromRecords)
                allTagsLayout.setVisibility(View.VISIBLE);
            else
                allTagsLayout.setVisibility(View.GONE);
        }
        RecordListPresenter listPresenter = (RecordListPresenter) presenter;
        // The "All" label counts what getRecords returns for the stored sort order and 0, for
        // example "All (12)". The count is taken on the calling thread in both branches, and the
        // cast means getRecords must return an ArrayList.
        allTagsText.setText(getString(R.string.all) + " (" + ((ArrayList) listPresenter.database.getRecords(((AppSettings) listPresenter.settings).getSortOrder(), 0)).size() + ")");
    }
}
