// Stand-in for Google Mobile Ads' RewardedAd. Ads never load here: it is never loaded and shows nothing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

public class RewardedAd {
    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, e.h.b.b.a.z.c_2 callback) {
    }
}
