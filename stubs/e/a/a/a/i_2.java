// Stand-in for Play Billing's PurchasesUpdatedListener (minified e.a.a.a.i).
package e.a.a.a;

import java.util.List;

public interface i_2 {
    void a(g_2 billingResult, List<h_2> purchases);
}
