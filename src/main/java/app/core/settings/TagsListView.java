/*
 * Callbacks for the tag list view: delete by index, insert, the full list, and AudioCallback's
 * onCompleted.
 */
package app.core.settings;

import app.audio.core.AudioCallback;
import app.license.TagsModel;

import java.util.List;

public interface TagsListView extends AudioCallback {
    void onTagDeleted(int i);

    void onTagInserted(TagsModel tagsModel);

    void showTags(List<TagsModel> list);
}
