/*
 * Runnable that returns the home screen's record controls to idle: the record button is enabled
 * again and the animation view is hidden and moved back.
 */
package app.audio.ui;

import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

// Task: reset record view
public class ResetRecordViewTask implements Runnable {
    public final HomePageRecordActivity activity;

    public ResetRecordViewTask(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordButton.setEnabled(true);
        activity.recordAnimationView.setVisibility(View.GONE);
        // animate() eases the view back to zero offset instead of jumping there.
        activity.recordAnimationView.animate().translationX(0f).translationY(0f);
    }
}
