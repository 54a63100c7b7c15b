// Stand-in for Play Billing's AcknowledgePurchaseParams (com.android.billingclient.api, minified e.a.a.a.a).
package e.a.a.a;

public class a {
    /** The purchase token. */
    public String a;

    public a(Object unused) {
    }
}
