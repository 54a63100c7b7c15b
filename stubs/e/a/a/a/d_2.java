// Stand-in for Play Billing's BillingClientImpl (minified e.a.a.a.d). There is no Play Store here, so it answers
// unpaid: startConnection reports OK on the main thread, queryPurchases reports no purchases, SKU queries (z) list
// each asked SKU at the stand-in's list price LIST_PRICE, and every buy intent (m, n, p) comes back "item
// unavailable", so no purchase flow starts and nothing is bought.
// Test seam: queryPurchases reports the purchases in the static list `purchases` (empty by default). Only test code
// may fill it.
// The public fields are the library internals that the app's inlined library code reads (PurchaseFlowLauncher,
// BillingListener, ProVersionActivity); they hold the values a client connected to a current Play Store has.
package e.a.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** Test seam: the purchases queryPurchases reports. Empty unless test code adds some. */
    public static final List<h_2> purchases = new ArrayList<>();

    /** The stand-in's list price, shown for every SKU it is asked about. Nothing is sold at it. */
    static final String LIST_PRICE = "$0.99";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    /** subscriptions supported */
    public boolean h = true;
    /** subscription update supported */
    public boolean i = true;
    /** extra buy-intent params supported */
    public boolean j = true;
    /** billing API v9 supported */
    public boolean l = true;
    public boolean o;
    /** pending purchases enabled */
    public boolean p;
    /** library version */
    public String b_4 = "billing-stand-in";
    /** account name */
    public String r;
    public ResultReceiver s = new ResultReceiver(null);
    public BillingBroadcastManager d;

    public d_2(boolean enablePendingPurchases, Context context, i_2 listener) {
        p = enablePendingPurchases;
        d = new BillingBroadcastManager(listener);
    }

    @Override
    public void a(a params, b listener) {
        mainHandler.post(() -> listener.a(v.k));
    }

    @Override
    public boolean b() {
        return ready;
    }

    @Override
    public h_2.PurchasesResult c(String skuType) {
        h_2.PurchasesResult result = new h_2.PurchasesResult();
        result.a = new ArrayList<>(purchases);
        return result;
    }

    @Override
    public void d(e_2 listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.a(v.k);
        });
    }

    /** Reports a failed purchase flow to the purchases listener. */
    public g_2 e(g_2 result) {
        d.b.a.a(result, null);
        return result;
    }

    /** Runs the task in the background; if it is not done within the timeout it is cancelled and onTimeout runs. */
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        Future<?> future = EXECUTOR.submit(task);
        mainHandler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    /** The result for a task that could not be started. */
    public g_2 h() {
        return v.l;
    }

    /** The buy-intent answer of m, n and p: the store has no such item for sale. */
    static Bundle itemUnavailable(j_2 sku) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 4);
        bundle.putString("DEBUG_MESSAGE", "The billing stand-in sells nothing: " + sku.b() + " is not for sale.");
        return bundle;
    }
}
