/*
 * Maps user drags on the playback seek bar to a player position. Normally this goes through the
 * activity's seek helper; when a range is locked, the media player is moved directly, but only
 * inside that range.
 */
package app.audio.ui;

import android.widget.SeekBar;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;

/** Seeks playback to the position the user drags the seek bar to. */
public class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final EditRecordActivity editActivity;

  public PlaybackSeekListener(EditRecordActivity activity) {
    editActivity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Progress changes made from code are ignored, so updating the bar programmatically never
    // triggers a seek here.
    if (fromUser) {
      // convert the seekbar distance to millisecond position
      double duration =
          (editActivity.rangeSeekBar.getRightSeekBar().getProgress()
                  - editActivity.rangeSeekBar
                      .getLeftSeekBar()
                      .getProgress())
              * progress
              * 10;
      // E.g. right thumb 60, left thumb 10 and progress 20 give (60 - 10) * 20 * 10 = 10000 ms.
      // With a locked range, that value is used only if it falls in [rangeStartMs, rangeEndMs);
      // otherwise playback is reset.
      if (editActivity.rangeLocked) {
        if (duration >= editActivity.rangeStartMs && duration < editActivity.rangeEndMs)
          editActivity.mediaPlayer.seekTo((int) duration);

        else editActivity.resetPlayback();
      } else {
        editActivity.seekToPosition((int) duration);
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
