/*
 * Applies the name typed in a rename dialog to the edited recording's file. The new file keeps the
 * old file's folder and takes the current format's extension. The activity then receives the
 * renamed file, or the original file when the name is unchanged. In place, that file goes to
 * updateFile; otherwise the activity finishes with it.
 */
package app.audio.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;
import com.fenlatec.sound.voicerecorder.R;

import app.core.data.AudioStorage;

import java.io.File;

import timber.log.Timber;

public class RenameFileClickListener implements DialogInterface.OnClickListener {

  public final EditRecordActivity editActivity;
  public final EditText nameInput;
  public final String oldName;
  public final File recordFile;

  public RenameFileClickListener(
      EditRecordActivity activity, EditText editText, String name, File file) {
    editActivity = activity;
    nameInput = editText;
    oldName = name;
    recordFile = file;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    // The comparison ignores case and surrounding spaces, so typing "Memo " when the old name is
    // "memo" counts as unchanged and no rename is tried.
    if (!nameInput.getText().toString().trim().equalsIgnoreCase(oldName)) {
      AudioStorage audioStorage = editActivity.audioStorage;
      String oldPath = recordFile.getAbsolutePath();
      String newName = nameInput.getText().toString().trim();
      // Dots are stripped from the format extension, so ".m4a" and "m4a" both give "m4a" before a
      // single dot is added back.
      String extension = editActivity.format.extension.replace(".", "").trim();

      File newFile;
      if (audioStorage == null) {
        throw null;
      }
      File oldFile = new File(oldPath);
      newFile = null;
      if (oldFile.exists()) {
        Timber.i("old File: " + oldFile.getAbsolutePath());
        File root = oldFile.getParentFile();

        // E.g. folder /rec, name "Talk" and extension "mp3" give /rec/Talk.mp3.
        newFile = new File(root.getAbsolutePath() + File.separator + newName + "." + extension);
        Timber.i("new File: " + newFile.getAbsolutePath());
        // the rename is tried up to three times, never over another file
        boolean success = !newFile.exists() && oldFile.renameTo(newFile);
        if (!success && !newFile.exists()) {
          success = oldFile.renameTo(newFile);
          if (!success) {
            success = oldFile.renameTo(newFile);
          }
        }
      }
      // A file that is gone, or that kept its old name, leaves the recording as it was.
      if (newFile == null || oldFile.exists()) {
        Toast.makeText(editActivity, R.string.rename_failed, Toast.LENGTH_LONG).show();
        return;
      }
      if (editActivity.isInPlace) {
        editActivity.updateFile(newFile);
      } else {
        EditRecordActivity.finishWithFile(editActivity, newFile);
      }
    } else {
      if (editActivity.isInPlace) {
        editActivity.updateFile(recordFile);
      } else {
        EditRecordActivity.finishWithFile(editActivity, recordFile);
      }
    }
  }
}
