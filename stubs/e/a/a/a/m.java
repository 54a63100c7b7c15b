// Stand-in for Play Billing's getBuyIntentToReplaceSkus task (minified e.a.a.a.m): the item is unavailable.
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class m implements Callable<Bundle> {
    private final j_2 sku;

    public m(d_2 client, f_2 params, j_2 sku) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return d_2.itemUnavailable(sku);
    }
}
