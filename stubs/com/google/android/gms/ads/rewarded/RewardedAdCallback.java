// Stand-in for Google Mobile Ads' RewardedAdCallback under its real name (the code also names it e.h.b.b.a.z.c_2);
// only the members RewardedAdListener overrides. Nothing calls them: rewarded ads never load here.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public void b() {
    }
}
