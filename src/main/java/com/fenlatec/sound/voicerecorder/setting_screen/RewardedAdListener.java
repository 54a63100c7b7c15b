/*
 * Rewarded-ad callback that holds the settings screen passed to it; both overridden hooks,
 * onRewardedAdFailedToShow and b, have empty bodies, so neither event changes anything.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class RewardedAdListener extends RewardedAdCallback {

    public final SettingsActivity activity;

    public RewardedAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
    }

    @Override
    public void b() {
    }
}
