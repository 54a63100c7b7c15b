// Stand-in for Google Mobile Ads' AdListener. Ads never load here, so only AdView's onAdFailedToLoad calls these;
// they are the no-ops the app's listeners override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
