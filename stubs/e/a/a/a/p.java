// Stand-in for Play Billing's getBuyIntent task (minified e.a.a.a.p): the item is unavailable.
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class p implements Callable<Bundle> {
    private final j_2 sku;

    public p(d_2 client, j_2 sku, String skuType) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return d_2.itemUnavailable(sku);
    }
}
