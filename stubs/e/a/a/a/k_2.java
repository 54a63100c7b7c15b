// Stand-in for Play Billing's SkuDetailsResponseListener (minified e.a.a.a.k).
package e.a.a.a;

import java.util.List;

public interface k_2 {
    void a(g_2 billingResult, List<j_2> skuDetailsList);
}
