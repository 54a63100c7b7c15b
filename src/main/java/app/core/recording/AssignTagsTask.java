package app.core.recording;

import com.fenlatec.sound.voicerecorder.VRApplication;

import java.util.ArrayList;

/**
 * Gives a recording the tags picked in the save dialog, then tells the screen on the main thread
 * that the work is done.
 */
public class AssignTagsTask implements Runnable {
    public final HomeRecordingsPresenter presenter;
    public final long recordId;
    /** The picked tags' ids (Integer). */
    public final ArrayList tagIds;

    public AssignTagsTask(HomeRecordingsPresenter presenter, long recordId, ArrayList tagIds) {
        this.presenter = presenter;
        this.recordId = recordId;
        this.tagIds = tagIds;
    }

    @Override
    public void run() {
        for (Object tagId : tagIds) {
            presenter.repository.addRecordTag((int) recordId, (Integer) tagId);
        }
        VRApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.callback != null) {
                    presenter.callback.onCompleted();
                }
            }
        });
    }
}
