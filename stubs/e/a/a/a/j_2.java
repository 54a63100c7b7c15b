// Stand-in for Play Billing's SkuDetails (minified e.a.a.a.j), backed by its JSON like the library's.
package e.a.a.a;

import org.json.JSONObject;

public class j_2 {
    /** The parsed SKU details JSON. */
    public final JSONObject b;

    j_2(JSONObject json) {
        b = json;
    }

    /** getPrice */
    public String a() {
        return b.optString("price");
    }

    /** getSku */
    public String b() {
        return b.optString("productId");
    }

    /** getType */
    public String c() {
        return b.optString("type");
    }

    /** skuPackageName ("" when the store names none) */
    public String d() {
        return b.optString("skuPackageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
