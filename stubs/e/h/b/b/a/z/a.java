// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.rewarded, minified e.h.b.b.a.z.a); type only.
package e.h.b.b.a.z;

public interface a {
}
