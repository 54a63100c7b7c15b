/*
 * Ad listener for the full-screen player. Once an ad has loaded, it tints the activity's ad
 * container with the accent colour; every other ad event is accepted and ignored.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.FullScreenPlayerActivity;
import com.fenlatec.sound.voicerecorder.R;

import com.google.android.gms.ads.AdListener;

public class FullScreenPlayerCallback extends AdListener {

    private final FullScreenPlayerActivity activity;

    public FullScreenPlayerCallback(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLeftApplication() {
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
    @Override
    public void onAdClicked() {
    }
    @Override
    public void onAdLoaded() {
        // Context.getColor(int) requires API level 23 or higher.
        activity.adContainer.setBackgroundColor(activity.getColor(R.color.colorAccent));
    }
    @Override
    public void onAdOpened() {
    }
    @Override
    public void onAdClosed() {
    }
}
