/*
 * Counterpart of SortByRadioListener: a change in the order group re-sorts by the field currently
 * checked in the field group, then closes the popup. Here sortGroup holds the field buttons rather
 * than the order buttons. Each field and order pair gives the same code as in SortByRadioListener;
 * e.g. size with Descending gives 8.
 */
package app.audio.ui;

import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;
import com.fenlatec.sound.voicerecorder.R;

import app.core.recording.RecordsPresenter;

public class SortOrderRadioListener implements RadioGroup.OnCheckedChangeListener {

  public final RecordsListActivity recordsActivity;
  public final RadioButton ascendingButton;
  public final RadioGroup sortGroup;
  public final RadioButton descendingButton;
  public final PopupWindow orderWindow;

  public SortOrderRadioListener(
      RecordsListActivity activity,
      RadioButton ascendingButton,
      RadioGroup radioGroup,
      RadioButton descendingButton,
      PopupWindow popupWindow) {
    recordsActivity = activity;
    this.ascendingButton = ascendingButton;
    sortGroup = radioGroup;
    this.descendingButton = descendingButton;
    orderWindow = popupWindow;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Only the Ascending id is tested; any other id, including -1 when the group is cleared, takes
    // the descending branch.
    if (checkedId == R.id.radioButtonAscending) {

      // If no field is checked in the field group, the button is still set but no sort runs.
      ascendingButton.setChecked(true);

      if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(4);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(2);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(6);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(7);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(9);
      }
    } else {
      // Mirrors the ascending branch with each field's descending code; when no field matches,
      // nothing is sorted, but the popup still closes below.
      descendingButton.setChecked(true);

      if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDate) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(1);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonName) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(5);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonDuration) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(3);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonSize) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(8);
      } else if (sortGroup.getCheckedRadioButtonId() == R.id.radioButtonFileType) {
        ((RecordsPresenter) recordsActivity.recordPresenter)
            .sortBy(10);
      }
    }

    orderWindow.dismiss();
  }
}
