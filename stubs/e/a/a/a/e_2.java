// Stand-in for Play Billing's BillingClientStateListener (minified e.a.a.a.e).
package e.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished */
    void a(g_2 billingResult);

    /** onBillingServiceDisconnected */
    void b();
}
