/*
 * Turns a pick in the sort-field group into a presenter sort code and then closes the popup. The
 * order group's ascending button decides which of a field's two codes is used. Each field and
 * order pair yields the same code that SortOrderRadioListener sends, so either control leads to
 * the same sort.
 */
package app.audio.ui;

import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.R;

import app.core.recording.RecordsPresenter;

public class SortByRadioListener implements RadioGroup.OnCheckedChangeListener {

  public final RecordsListActivity recordsActivity;
  public final RadioGroup sortGroup;
  public final PopupWindow sortWindow;

  public SortByRadioListener(RecordsListActivity activity, RadioGroup radioGroup, PopupWindow popupWindow) {
    recordsActivity = activity;
    sortGroup = radioGroup;
    sortWindow = popupWindow;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Codes as ascending/descending: date 4/1, name 2/5, duration 6/3, size 7/8, file type 9/10.
    // E.g. picking Name while Ascending is checked calls sortBy(2); any order state other than
    // Ascending takes the second code.
    if (checkedId == R.id.radioButtonDate) {
      if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(4);
      } else {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(1);
      }
    } else if (checkedId == R.id.radioButtonName) {
      if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(2);
      } else {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(5);
      }
    } else if (checkedId == R.id.radioButtonDuration) {
      if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(6);
      } else {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(3);
      }
    } else if (checkedId == R.id.radioButtonSize) {
      if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(7);
      } else {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(8);
      }
    } else if (checkedId == R.id.radioButtonFileType) {
      if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonAscending) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(9);
      } else {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(10);
      }
    }

    // The popup closes even when the checked id matches none of the fields and no sort runs.
    sortWindow.dismiss();
  }
}
