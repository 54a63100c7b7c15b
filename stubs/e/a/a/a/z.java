// Stand-in for Play Billing's querySkuDetails task (minified e.a.a.a.z): answers the listener on the main thread with
// the details of each asked SKU, of the asked type, at the stand-in's list price (d_2.LIST_PRICE).
package e.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class z implements Callable<Void> {
    private final d_2 client;
    private final String skuType;
    private final List<String> skus;
    private final k_2 listener;

    public z(d_2 client, String skuType, List<String> skus, String packageName, k_2 listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<j_2> details = new ArrayList<>();
        for (String sku : skus) {
            details.add(new j_2(new JSONObject().put("productId", sku).put("type", skuType).put("price", d_2.LIST_PRICE)));
        }
        client.mainHandler.post(() -> listener.a(v.k, details));
        return null;
    }
}
