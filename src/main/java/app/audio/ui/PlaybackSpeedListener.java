/*
 * Applies the playback speed chosen in a five-button radio dialog of the full-screen player. The
 * checked id selects a speed from 0.5 to 2.5 in steps of 0.5. The listener then checks the
 * matching button and passes the speed to the activity's playbackController, which is cast to
 * RecordingSettings. The dialog is dismissed after every change, whether or not the id matched.
 */
package app.audio.ui;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.recording.RecordingSettings;

import com.fenlatec.sound.voicerecorder.Activity.FullScreenPlayerActivity;
import com.fenlatec.sound.voicerecorder.R;

public class PlaybackSpeedListener implements RadioGroup.OnCheckedChangeListener {

    private final Dialog dialog;
    private final RadioButton speed5Button;
    private final RadioButton speed4Button;
    private final RadioButton speed3Button;
    private final RadioButton speed2Button;
    private final RadioButton speed1Button;
    final private FullScreenPlayerActivity activity;

    public PlaybackSpeedListener(FullScreenPlayerActivity activity, RadioButton speed1Button, RadioButton speed2Button, RadioButton speed3Button, RadioButton speed4Button, RadioButton speed5Button, Dialog dialog) {

        this.activity = activity;
        this.speed1Button = speed1Button;
        this.speed2Button = speed2Button;
        this.speed3Button = speed3Button;
        this.speed4Button = speed4Button;
        this.speed5Button = speed5Button;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, radioButtonSpeed3 sets 1.5F, half again the 1.0F set by radioButtonSpeed2.
        // An id that matches none of the five buttons sets no speed, but it still closes the
        // dialog.
        if (checkedId == R.id.radioButtonSpeed1) {
            speed1Button.setChecked(true);
            ((RecordingSettings) activity.playbackController).setSpeed(0.5F);

        } else if (checkedId == R.id.radioButtonSpeed2) {
            speed2Button.setChecked(true);
            ((RecordingSettings) activity.playbackController).setSpeed(1.0F);
        } else if (checkedId == R.id.radioButtonSpeed3) {
            speed3Button.setChecked(true);
            ((RecordingSettings) activity.playbackController).setSpeed(1.5F);
        } else if (checkedId == R.id.radioButtonSpeed4) {
            speed4Button.setChecked(true);
            ((RecordingSettings) activity.playbackController).setSpeed(2.0F);
        } else if (checkedId == R.id.radioButtonSpeed5) {
            speed5Button.setChecked(true);
            ((RecordingSettings) activity.playbackController).setSpeed(2.5F);
        }

        dialog.dismiss();

    }
}
