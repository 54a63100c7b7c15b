// Stand-in for Play Billing's getBuyIntentExtraParams task (minified e.a.a.a.n): the item is unavailable.
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class n implements Callable<Bundle> {
    private final j_2 sku;

    public n(d_2 client, int apiVersion, j_2 sku, String skuType, f_2 params, Bundle extraParams) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return d_2.itemUnavailable(sku);
    }
}
