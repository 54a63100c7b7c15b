// Stand-in for Play Billing's Purchase (minified e.a.a.a.h) and Purchase.PurchasesResult. The billing stand-in
// never creates a purchase; only test code does (through d_2.purchases), from the purchase JSON the store would send,
// e.g. {"productId":"1_month","purchaseToken":"t","purchaseState":1,"acknowledged":true}.
package e.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class h_2 {
    /** The parsed purchase JSON. */
    public final JSONObject c;

    public h_2(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** getPurchaseToken */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** getSku */
    public String b() {
        return c.optString("productId");
    }

    /** Purchase.PurchasesResult, the answer of c_2.c (queryPurchases). */
    public static class PurchasesResult {
        public List<h_2> a;
    }
}
