/*
 * Saves a new order for the given tags through the repository, then posts onCompleted to the
 * owner's view.
 */
package app.core.settings;

import com.fenlatec.sound.voicerecorder.VRApplication;

import app.audio.core.AudioCallback;
import app.license.TagsModel;

import java.util.List;

public class SaveTagsTask implements Runnable {
    public final RecordListPresenter owner;
    public final List tags;

    public SaveTagsTask(RecordListPresenter recordListPresenter, List list) {
        this.owner = recordListPresenter;
        this.tags = list;
    }

    public void run() {
        for (int i = 0; i < this.tags.size(); i++) {
            // Each tag is rewritten with its list index as its order, keeping its id and name. For
            // example, a list [B, A] saves B with 0 and A with 1.
            this.owner.repository.updateTag(new TagsModel(((TagsModel) this.tags.get(i)).id, ((TagsModel) this.tags.get(i)).name, i));
        }
        VRApplication.handler.post(new Runnable() {
            public void run() {
                AudioCallback audioCallback = SaveTagsTask.this.owner.view;
                if (audioCallback != null) {
                    audioCallback.onCompleted();
                }
            }
        });
    }
}
