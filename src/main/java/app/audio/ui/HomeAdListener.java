package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.R;

import com.google.android.gms.ads.AdListener;

// AdListener for the home screen banner ad
public class HomeAdListener extends AdListener {
    public final HomePageRecordActivity activity;

    public HomeAdListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        // Only onAdLoaded() has an effect: it paints the ad container in the accent color. Every other
        // callback is left empty.
        activity.adContainer.setBackgroundColor(activity.getColor(R.color.colorAccent));
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
