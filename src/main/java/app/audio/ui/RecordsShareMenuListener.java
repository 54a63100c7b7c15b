/*
 * Handles the selection-mode menu for records, with two actions. Move category builds a dialog
 * whose tag cloud, selection listener and save button all share one tags list:
 * TagSelectionListener writes the selected flags and MoveCategorySaveListener reads them on save.
 * Share turns the paths of the selected records into content URIs through a FileProvider and hands
 * them to a chooser. After a share attempt, selection mode is closed whether or not anything was
 * selected.
 */
package app.audio.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.Tags.TagCloud;

import androidx.core.content.FileProvider;

import app.core.recording.LoadTagsTask;
import app.core.recording.RecordsPresenter;
import app.list.adapter.RecordsAdapter;
import app.license.TagsModel;
import app.tags.cloud.TagGravity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecordsShareMenuListener implements PopupMenu.OnMenuItemClickListener {

  public final RecordsListActivity recordsActivity;

  public RecordsShareMenuListener(RecordsListActivity activity) {
    recordsActivity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_move_category:

        List<app.audio.core.model.CategoryItem> records = recordsActivity.recordsAdapter.getSelectedRecords();
        RecordsPresenter recordsPresenter =
            (RecordsPresenter) recordsActivity.recordPresenter;
        // A missing presenter throws a NullPointerException here, before any tag loading or dialog
        // building.
        if (recordsPresenter == null) {
          throw null;
        }
        // This one list instance is handed to LoadTagsTask, the cloud builder,
        // TagSelectionListener and MoveCategorySaveListener. The task is queued only when the
        // presenter has an audio callback; otherwise the list stays empty.
        ArrayList<TagsModel> tags = new ArrayList<>();
        if (recordsPresenter.audioCallback != null) {
          recordsPresenter.executor.execute(new LoadTagsTask(recordsPresenter, tags, 0L));
        }

        // Reuses the name-prompt layout, hiding its text field and both title views so the name
        // input is not shown for this dialog.
        View dialogView =
            LayoutInflater.from(recordsActivity).inflate(R.layout.dialog_for_ask_name, null);

        EditText edit = dialogView.findViewById(R.id.editText);
        edit.setVisibility(View.GONE);
        TextView tagTitle = dialogView.findViewById(R.id.textViewTagTitle);
        tagTitle.setVisibility(View.GONE);
        TextView nameTitle = dialogView.findViewById(R.id.textViewNameTitle);
        nameTitle.setVisibility(View.GONE);
        TagCloud chipCloud = dialogView.findViewById(R.id.chip_cloud);

        // Builds a left-aligned multi-select cloud, 250 by 250, over the shared tags list; taps
        // are routed to TagSelectionListener, which sets flags by index.
        TagCloud.Builder builder = new TagCloud.Builder();
        builder.view = chipCloud;
        builder.width = 250;
        builder.height = 250;
        builder.items = tags;
        builder.mode = TagCloud.Mode.MULTI;
        builder.selectable(false);
        builder.gravity = TagGravity.LEFT;
        builder.listener = new TagSelectionListener(recordsActivity, tags);
        builder.build();

        // The dialog has no built-in buttons; the layout's cancel and save views get click
        // listeners below, each holding this dialog so it can dismiss it.
        AlertDialog dialog =
            new AlertDialog.Builder(recordsActivity)
                .setTitle(R.string.move_category)
                .setView(dialogView)
                .create();
        dialog.show();

        TextView btnNegative = dialogView.findViewById(R.id.textViewCancel);
        btnNegative.setOnClickListener(new CancelDialogClickListener(recordsActivity, dialog));

        TextView btnPositive = dialogView.findViewById(R.id.textViewSave);
        btnPositive.setOnClickListener(
            new MoveCategorySaveListener(recordsActivity, tags, records, dialog));

        break;

      case R.id.menu_share:
        // The application context is used for the provider URIs, the string lookup and starting
        // the chooser; a missing adapter below throws a NullPointerException.
        Context context = recordsActivity.getApplicationContext();

        RecordsAdapter recordsAdapter = recordsActivity.recordsAdapter;
        if (recordsAdapter == null) {
          throw null;
        }
        // collect the file paths of the checked records
        ArrayList<String> selectedRecords = new ArrayList<>();
        // Scans every record in the adapter and keeps the paths of those flagged selected, in list
        // order.
        for (int i = 0; i < recordsAdapter.records.size(); i++) {
          if (recordsAdapter.records.get(i).selected) {
            selectedRecords.add(recordsAdapter.records.get(i).path);
          }
        }
        if (selectedRecords.size() > 0) {

          ArrayList<Uri> files = new ArrayList<>();
          for (String path : selectedRecords) {
            File file = new File(path);

            // The authority is the package name plus ".app_file_provider". For getUriForFile to
            // resolve, it must match a provider declared for the app, and the file must lie under
            // a path that provider exposes.
            String authority = context.getApplicationContext().getPackageName() + ".app_file_provider";
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            files.add(uri);
          }

          // The intent is created as ACTION_SEND and then switched to ACTION_SEND_MULTIPLE, which
          // carries the URI list in EXTRA_STREAM even when only one file is selected.
          Intent shareIntent = new Intent(Intent.ACTION_SEND);
          shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
          shareIntent.setType("audio/*");
          shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
          // The read-grant flag lets the app the user picks open the content URIs without its own
          // storage access.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

          // The chooser title is filled with the count; e.g. three selected records pass "3" into
          // share_multiple.
          String text =
              context
                  .getResources()
                  .getString(R.string.share_multiple, String.valueOf(selectedRecords.size()));
          Intent chooser = Intent.createChooser(shareIntent, text);
          // NEW_TASK is needed because the chooser is started from the application context rather
          // than from an activity.
          chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          context.startActivity(chooser);
        } else {
          // With nothing selected, only an error log and a long toast appear; the reset below
          // still runs.
          Timber.e("There no record selected!");
          Toast.makeText(
                  context,
                  R.string.please_select_record_to_share,
                  Toast.LENGTH_LONG)
              .show();
        }

        // Runs after both a share and the empty case: it clears the flags, restores the
        // multi-select icon and the main toolbar, and clears the adapter's selection.
        recordsActivity.allSelected = false;
        recordsActivity.selectUnselectButton.setImageResource(R.drawable.icn_select_multiple);

        recordsActivity.selectionToolBar.setVisibility(View.GONE);
        recordsActivity.mainToolBar.setVisibility(View.VISIBLE);
        recordsActivity.inSelectionMode = false;
        recordsActivity.selectedTitleText.setText(
            recordsActivity.recordsAdapter.getSelectedCount()
                + " "
                + recordsActivity.getString(R.string.selected));
        recordsActivity.recordsAdapter.clearSelection();

        break;
    }
    // Returns false for both actions and for any other id.
    return false;
  }
}
