// Stand-in for Google Mobile Ads' RewardedAdCallback (com.google.android.gms.ads.rewarded, minified
// e.h.b.b.a.z.c_2). Rewarded ads never load here, so nothing calls these; they are the no-ops the app overrides.
package e.h.b.b.a.z;

public abstract class c_2 {
    /** onRewardedAdClosed */
    public void a() {
    }

    /** onRewardedAdFailedToShow */
    public void b(int errorCode) {
    }

    /** onRewardedAdOpened */
    public void c() {
    }

    /** onUserEarnedReward */
    public void d(a reward) {
    }
}
