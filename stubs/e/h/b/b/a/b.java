// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads, minified e.h.b.b.a.b). Ads never load
// here, so nothing calls these; they are the no-ops the app's listeners override.
package e.h.b.b.a;

public abstract class b {
    /** onAdClosed */
    public void a() {
    }

    /** onAdFailedToLoad */
    public void b(int errorCode) {
    }

    /** onAdLeftApplication */
    public void d() {
    }

    /** onAdLoaded */
    public void e() {
    }

    /** onAdOpened */
    public void f() {
    }

    /** onAdClicked */
    public void p() {
    }
}
