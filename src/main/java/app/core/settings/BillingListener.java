/*
 * Reacts to the billing client's setup result for ProVersionActivity. On a zero code it requests
 * subscription details for three SKUs, one query each, each with its own PriceTextListener. It
 * then scans the client's current subscription purchases and passes those matching one of the same
 * three SKUs to processPurchase. Any other code is only logged, and so is a disconnect.
 */
package app.core.settings;

import android.text.TextUtils;

import com.fenlatec.sound.voicerecorder.setting_screen.ProVersionActivity;

import e.h.b.b.g.h.b;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BillingListener implements e.a.a.a.e_2 {
    public final ProVersionActivity activity;

    public BillingListener(ProVersionActivity proVersionActivity) {
        this.activity = proVersionActivity;
    }

    @Override
    public void a(e.a.a.a.g_2 result) {
        if (result.a == 0) {
            Timber.d("Billing started OK");
            ProVersionActivity proVersionActivity = this.activity;
            if (proVersionActivity != null) {
                // Index i picks the SKU: 0 for 1_month, 1 for 3_month and 2 for 1_year. The same i
                // goes to PriceTextListener, so each reply is tied to its SKU.
                for (int i = 0; i <= 2; i++) {
                    ArrayList arrayList = new ArrayList();
                    if (i == 0) {
                        arrayList.add("1_month");
                    } else if (i == 1) {
                        arrayList.add("3_month");
                    } else if (i == 2) {
                        arrayList.add("1_year");
                    }
                    ArrayList skuList = new ArrayList(arrayList);
                    e.a.a.a.c_2 billingClient = proVersionActivity.billingClient;
                    e.a.a.a.k_2 priceTextListener = new PriceTextListener(proVersionActivity, i);
                    e.a.a.a.d_2 clientImpl = (e.a.a.a.d_2) billingClient;
                    // Query the subscription details; failures are reported straight to the listener
                    if (!clientImpl.b()) {
                        priceTextListener.a(e.a.a.a.v.l, null);
                    } else if (TextUtils.isEmpty("subs")) {
                        b.h("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        priceTextListener.a(e.a.a.a.v.g, null);
                    } else {
                        boolean clientFlag = clientImpl.o;
                        // The query is handed to f with a 30000 ms limit and a b0 callback for the
                        // listener; a null return sends h()'s result to the listener instead.
                        if (clientImpl.f(new e.a.a.a.z(clientImpl, "subs", skuList, null, priceTextListener), 30000L, new e.a.a.a.b0(priceTextListener)) == null) {
                            priceTextListener.a(clientImpl.h(), null);
                        }
                    }
                }
                // Purchases are read right after the three queries are issued, without waiting for
                // their replies.
                List<e.a.a.a.h_2> purchases = proVersionActivity.billingClient.c("subs").a;
                if (purchases != null) {
                    for (e.a.a.a.h_2 purchase : purchases) {
                        String sku = purchase.b();
                        // The SKU match ignores case; purchases of any other SKU are passed over.
                        if (sku.equalsIgnoreCase("1_month") || sku.equalsIgnoreCase("3_month") || sku.equalsIgnoreCase("1_year")) {
                            proVersionActivity.processPurchase(purchase);
                        }
                    }
                    return;
                } else {
                    Timber.d("Null data");
                    return;
                }
            } else {
                throw null;
            }
        } else {
            Timber.d("Billing Code: " + result.a + " | " + result.b);
        }
    }

    @Override
    public void b() {
        Timber.d("Billing Disconnected");
    }
}
