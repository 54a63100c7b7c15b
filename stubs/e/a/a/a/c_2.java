// Stand-in for Play Billing's BillingClient (minified e.a.a.a.c); d_2 is the only implementation.
package e.a.a.a;

public abstract class c_2 {
    /** acknowledgePurchase */
    public abstract void a(a params, b listener);

    /** isReady */
    public abstract boolean b();

    /** queryPurchases */
    public abstract h_2.PurchasesResult c(String skuType);

    /** startConnection */
    public abstract void d(e_2 listener);
}
