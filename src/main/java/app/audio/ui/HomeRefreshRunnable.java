/*
 * Runnable that shows the home activity's overlay at its anchor. Both overlayView and
 * overlayAnchor are read when run executes, not when the runnable is built.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

public class HomeRefreshRunnable implements Runnable {

    private final HomePageRecordActivity activity;

    public HomeRefreshRunnable(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        HomePageRecordActivity.showOverlay(activity, activity.overlayView, activity.overlayAnchor);
    }
}
