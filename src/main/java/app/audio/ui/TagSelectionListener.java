/*
 * Keeps each tag's selected flag in step with taps in the tag cloud, addressing tags by their
 * index in the shared list, so the cloud's indexes must follow the list order.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;

import app.license.TagsModel;
import app.tags.TagSelectionCallback;

import java.util.List;

public class TagSelectionListener implements TagSelectionCallback {
  public final RecordsListActivity recordsActivity;
  public final List<TagsModel> tags;

  public TagSelectionListener(RecordsListActivity activity, List<TagsModel> tags) {
    recordsActivity = activity;
    this.tags = tags;
  }

  @Override
  public void onTagSelected(int index) {
    tags.get(index).selected = true;
  }

  @Override
  public void onTagDeselected(int index) {
    tags.get(index).selected = false;
  }
}
