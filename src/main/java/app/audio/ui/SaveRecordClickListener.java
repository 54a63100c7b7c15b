/*
 * Save-button handler for the home screen's save dialog. First it marks the recording as saved and
 * stores the current process id. It then assigns any selected tags through an AssignTagsTask on
 * the presenter's executor and renames the recording if the typed name differs from the original.
 * Next it updates the status text, closes the dialog and resets the recording state. It may show
 * the overlay after 500 ms, and finally it refreshes the list.
 */
package app.audio.ui;

import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import app.audio.core.AudioCallback;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.core.presenter.HomePresenter;
import app.core.recording.AssignTagsTask;
import app.core.recording.HomeRecordingsPresenter;
import app.license.TagsModel;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.R;

import java.util.ArrayList;
import java.util.List;

public class SaveRecordClickListener implements View.OnClickListener {
    private final EditText nameInput;
    private final long recordId;
    private final boolean renameFlag;
    private final String originalName;
    private final List items;
    private final boolean showProgress;
    private final HomePageRecordActivity activity;

    public SaveRecordClickListener(HomePageRecordActivity activity, List items, long recordId, EditText nameInput, String originalName, boolean renameFlag, boolean showProgress) {
        this.activity = activity;
        this.items = items;
        this.recordId = recordId;
        this.nameInput = nameInput;
        this.originalName = originalName;
        this.renameFlag = renameFlag;
        this.showProgress = showProgress;
    }

    @Override
    public void onClick(View v) {
        ((AppSettings) activity.settings).setRecordingSaved(true);
        SettingsSource settings = activity.settings;
        int myPid = Process.myPid();
        ((AppSettings) settings).setLastProcessId(myPid);
        // Collects the id of each item flagged as selected. For example, three tags with only the
        // second selected give a one-element list, while an empty list skips the tag task.
        ArrayList selectedList = new ArrayList();

        for (int i = 0; i < items.size(); i++) {
            if (((TagsModel) items.get(i)).selected) {
                selectedList.add(((TagsModel) items.get(i)).id);
            }
        }

        if (selectedList.size() > 0) {
            HomePresenter host = activity.presenter;
            long recordIdValue = recordId;
            HomeRecordingsPresenter recorder = (HomeRecordingsPresenter) host;
            AudioCallback callback = recorder.callback;
            // onPrepared runs on the presenter's callback before the tag task is queued, and only
            // when a callback is set.
            if (callback != null) {
                callback.onPrepared();
            }

            recorder.executor.execute(new AssignTagsTask(recorder, recordIdValue, selectedList));
        }
        String name = nameInput.getText().toString();
        // The comparison ignores case, so changing only the capitalisation, such as "memo" to
        // "Memo", does not rename.
        if (!originalName.equalsIgnoreCase(name)) {
            ((HomeRecordingsPresenter) activity.presenter).renameRecording(recordId, name, renameFlag);
        }

        activity.statusText.setText(name + "\n" + activity.getString(R.string.recording_saved));


        // saveDialog must be non-null when the button is clicked, or this call throws.
        activity.saveDialog.dismiss();

        HomePageRecordActivity.resetRecordingState(activity);

        // The overlay appears if the caller asked for it or if settings still hold a pending flag.
        // The pending flag is cleared here, so it triggers only once.
        if (showProgress || ((AppSettings) activity.settings).isOverlayPending()) {

            if (((AppSettings) activity.settings).isOverlayPending())
                ((AppSettings) activity.settings).setOverlayPending(false);

            activity.overlayView.setVisibility(View.VISIBLE);
            // The Handler binds to the clicking thread's looper. The overlay view is made visible
            // at once, and showOverlay runs after 500 ms, later than the list refresh below.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    HomePageRecordActivity.showOverlay(activity, activity.overlayView, activity.overlayAnchor);
                }
            }, 500);
        }

        activity.refreshRecordings();

    }
}
