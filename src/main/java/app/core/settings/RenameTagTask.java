package app.core.settings;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import app.audio.core.AudioCallback;
import app.license.TagsModel;

/**
 * Renames the tag with the given id. Results are posted to VRApplication.handler and are dropped
 * if the view has been detached by then.
 */
public class RenameTagTask implements Runnable {
    public final String name;
    public final RecordListPresenter presenter;
    public final int tagId;

    public RenameTagTask(RecordListPresenter recordListPresenter, int tagId, String name) {
        this.presenter = recordListPresenter;
        this.tagId = tagId;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public void run() {
        TagsModel tagsModel = this.presenter.repository.getTag(this.tagId);
        // An id with no tag reports the rename-failed string instead of renaming.
        if (tagsModel == null) {
            VRApplication.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AudioCallback audioCallback = RenameTagTask.this.presenter.view;
                    if (audioCallback != null) {
                        audioCallback.onStateChanged(R.string.error_failed_to_rename_tag);
                    }
                }
            });
            return;
        }
        // Keeps the id and tag order, so only the name changes.
        TagsModel renamedTag = new TagsModel(tagsModel.id, this.name, tagsModel.tagOrder);
        // A false result from updateTag reports the rename-failed string.
        final boolean renamed = this.presenter.repository.updateTag(renamedTag);
        VRApplication.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AudioCallback audioCallback = RenameTagTask.this.presenter.view;
                if (audioCallback != null) {
                    if (renamed) {
                        audioCallback.onCompleted();
                    } else {
                        audioCallback.onStateChanged(R.string.error_failed_to_rename_tag);
                    }
                }
            }
        });
    }
}
