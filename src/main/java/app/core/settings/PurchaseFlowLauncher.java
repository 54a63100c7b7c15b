/*
 * Takes the first entry of a response list, wraps it in a parameter object and, after checking
 * what billingClient supports, asks billingClient to run a request task, waiting up to 5000 ms for
 * a result bundle. A zero responseCode starts ProxyBillingActivity with the returned BUY_INTENT; a
 * non-zero one is wrapped in a g_2 and handed to billingClient.d.b.a.a. An unsupported feature,
 * timeout or exception instead ends the flow by passing a v constant to billingClient.e. A null or
 * empty list does nothing, and entries after the first are never used.
 */
package app.core.settings;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.fenlatec.sound.voicerecorder.setting_screen.ProVersionActivity;

import e.a.a.a.d_2;
import e.a.a.a.f_2;
import e.a.a.a.g_2;
import e.a.a.a.j_2;
import e.a.a.a.k_2;
import e.a.a.a.m;
import e.a.a.a.n;
import e.a.a.a.p;
import e.a.a.a.v;
import e.h.b.b.g.h.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import timber.log.Timber;

public class PurchaseFlowLauncher implements k_2 {
    public final ProVersionActivity activity;

    public PurchaseFlowLauncher(ProVersionActivity proVersionActivity) {
        this.activity = proVersionActivity;
    }

    // Launches the billing flow for the first SKU of the response.
    @Override // e.a.a.a.k_2
    public void a(g_2 billingResult, List<j_2> list) {
        System.out.println(list);
        // Only list.get(0) is taken and it is put alone into skuDetailsList, so the list checked
        // below always holds exactly one entry.
        if (list != null && list.size() > 0) {
            Timber.d(list.get(0).b());
            j_2 skuDetails = list.get(0);
            ArrayList<j_2> skuDetailsList = new ArrayList<>();
            skuDetailsList.add(skuDetails);
            if (skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // A null entry throws IllegalArgumentException before any call on billingClient is
            // made.
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (skuDetailsList.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // With several entries, all must share the first entry's c() value, and their d()
            // values must either all be empty or all equal the first's; a mismatch throws. With
            // the single entry built above this block is skipped.
            if (skuDetailsList.size() > 1) {
                j_2 firstSku = skuDetailsList.get(0);
                String type = firstSku.c();
                int size = skuDetailsList.size();
                for (int i = 0; i < size; i++) {
                    if (!type.equals(skuDetailsList.get(i).c())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = firstSku.d();
                if (TextUtils.isEmpty(packageName)) {
                    int size2 = skuDetailsList.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        if (!TextUtils.isEmpty(skuDetailsList.get(i2).d())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                } else {
                    int size3 = skuDetailsList.size();
                    for (int i3 = 0; i3 < size3; i3++) {
                        if (!packageName.equals(skuDetailsList.get(i3).d())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }
            // Every optional field of params is cleared to null, zero or false and g holds the
            // list, so the request bundle below only gets values taken from billingClient and
            // selectedSku.
            f_2 params = new f_2(null);
            params.a = null;
            params.b = null;
            params.e = null;
            params.c = null;
            params.d = null;
            params.f = 0;
            params.g = skuDetailsList;
            params.h = false;
            d_2 billingClient = (d_2) this.activity.billingClient;
            Activity activity = this.activity.activity;
            // When billingClient.b() is false, v.l is passed to billingClient.e and the method
            // returns before anything else.
            if (!billingClient.b()) {
                billingClient.e(v.l);
                return;
            }
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(params.g);
            j_2 selectedSku = (j_2) arrayList.get(0);
            String skuType = selectedSku.c();
            // A c() value of "subs" needs billingClient.h; without it the message goes to b.h, v.n
            // goes to billingClient.e, and the flow stops.
            if (skuType.equals("subs") && !billingClient.h) {
                b.h("BillingClient", "Current client doesn't support subscriptions.");
                billingClient.e(v.n);
                return;
            }
            // params.c was set to null above, so hasOldSku is false here and the block below runs
            // whatever billingClient.i holds; the v.o path after it needs hasOldSku true and i
            // false.
            boolean hasOldSku = params.c != null;
            if (!hasOldSku || billingClient.i) {
                ArrayList<j_2> paramSkus = params.g;
                int size4 = paramSkus.size();
                int i4 = 0;
                boolean allHavePackageName;
                // allHavePackageName ends true only if every entry in params.g has a non-empty
                // d(); the loop stops at the first empty one and sets it false.
                while (true) {
                    if (i4 >= size4) {
                        allHavePackageName = true;
                        break;
                    }
                    j_2 item = paramSkus.get(i4);
                    i4++;
                    if (item.d().isEmpty()) {
                        allHavePackageName = false;
                        break;
                    }
                }
                // Older clients cannot take extra parameters for the buy intent
                boolean needsExtraParams = params.h || params.b != null || params.a != null || params.e != null
                        || params.f != 0 || allHavePackageName;
                // With params left unset, needsExtraParams equals allHavePackageName; for example
                // one entry with a non-empty d() and billingClient.j false passes v.h to
                // billingClient.e and returns.
                if (needsExtraParams && !billingClient.j) {
                    b.h("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingClient.e(v.h);
                    return;
                }
                // Joins the string form of each entry with ", " between them and none after the
                // last, so entries A and B give "A, B" and a single entry gives just its own
                // string.
                String skuList = "";
                for (int i5 = 0; i5 < arrayList.size(); i5++) {
                    String previous = String.valueOf(skuList);
                    String next = String.valueOf(arrayList.get(i5));
                    skuList = new StringBuilder(next.length() + previous.length()).append(previous).append(next).toString();
                    if (i5 < arrayList.size() - 1) {
                        skuList = String.valueOf(skuList).concat(", ");
                    }
                }
                // 41 is the combined length of the two literal pieces appended below, so the
                // capacity fits the message; the builder grows anyway if it is short.
                StringBuilder sb = new StringBuilder(skuList.length() + 41 + skuType.length());
                sb.append("Constructing buy intent for ");
                sb.append(skuList);
                sb.append(", item type: ");
                sb.append(skuType);
                b.e("BillingClient", sb.toString());
                Future future;
                // When billingClient.j is set the task n carries a bundle of extra values;
                // otherwise m is used if hasOldSku, else p. Each task goes to billingClient.f with
                // 5000.
                if (billingClient.j) {
                    boolean enablePending = billingClient.l;
                    boolean pendingSupported = billingClient.p;
                    String libraryVersion = billingClient.b_4;
                    // Keys are added only for values that are set: prorationMode when non-zero,
                    // string fields when non-empty, and enablePendingPurchases only when both
                    // billingClient.l and billingClient.p are true.
                    Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    int prorationMode = params.f;
                    if (prorationMode != 0) {
                        bundle.putInt("prorationMode", prorationMode);
                    }
                    if (!TextUtils.isEmpty(params.b)) {
                        bundle.putString("accountId", params.b);
                    }
                    if (!TextUtils.isEmpty(params.e)) {
                        bundle.putString("obfuscatedProfileId", params.e);
                    }
                    if (params.h) {
                        bundle.putBoolean("vr", true);
                    }
                    if (!TextUtils.isEmpty(params.c)) {
                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(params.c)));
                    }
                    if (!TextUtils.isEmpty(params.d)) {
                        bundle.putString("oldSkuPurchaseToken", params.d);
                    }
                    if (enablePending && pendingSupported) {
                        bundle.putBoolean("enablePendingPurchases", true);
                    }
                    // The skuDetailsToken value read from selectedSku.b is added only when it is
                    // non-empty.
                    if (!selectedSku.b.optString("skuDetailsToken").isEmpty()) {
                        bundle.putString("skuDetailsToken", selectedSku.b.optString("skuDetailsToken"));
                    }
                    if (!TextUtils.isEmpty(selectedSku.d())) {
                        bundle.putString("skuPackageName", selectedSku.d());
                    }
                    if (!TextUtils.isEmpty(billingClient.r)) {
                        bundle.putString("accountName", billingClient.r);
                    }
                    // Entries after the first are listed by their b() values under additionalSkus;
                    // with one entry this key is left out.
                    if (arrayList.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(arrayList.size() - 1);
                        for (int i7 = 1; i7 < arrayList.size(); i7++) {
                            additionalSkus.add(((j_2) arrayList.get(i7)).b());
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                    }
                    // apiVersion is 6 by default, 9 when billingClient.l is set, otherwise 7 when
                    // params.h is set; l wins over h. Since params.h is false here the result is 6
                    // or 9.
                    int apiVersion = 6;
                    if (billingClient.l) {
                        apiVersion = 9;
                    } else if (params.h) {
                        apiVersion = 7;
                    }
                    future = billingClient.f(new n(billingClient, apiVersion, selectedSku, skuType, params, bundle), 5000L, null);
                } else if (hasOldSku) {
                    future = billingClient.f(new m(billingClient, params, selectedSku), 5000L, null);
                } else {
                    future = billingClient.f(new p(billingClient, selectedSku, skuType), 5000L, null);
                }
                try {
                    // Waits at most 5000 ms; a timeout or cancellation passes v.m to
                    // billingClient.e, and any other exception, including a failed or interrupted
                    // wait, passes v.l. Both cases first send a message with the joined sku list
                    // to b.h.
                    Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = b.a(resultBundle, "BillingClient");
                    String debugMessage = b.g(resultBundle, "BillingClient");
                    // A non-zero responseCode is built into a g_2 together with debugMessage and
                    // passed with null to billingClient.d.b.a.a; the method returns without
                    // starting any activity.
                    if (responseCode != 0) {
                        StringBuilder sb2 = new StringBuilder(52);
                        sb2.append("Unable to buy item, Error response code: ");
                        sb2.append(responseCode);
                        b.h("BillingClient", sb2.toString());
                        g_2.a resultBuilder = g_2.a();
                        resultBuilder.a = responseCode;
                        resultBuilder.b = debugMessage;
                        g_2 result = resultBuilder.a();
                        billingClient.d.b.a.a(result, null);
                        return;
                    }
                    // On a zero responseCode the intent is started from this.activity.activity,
                    // carrying billingClient.s as result_receiver and the bundle's BUY_INTENT
                    // PendingIntent.
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    intent.putExtra("result_receiver", billingClient.s);
                    intent.putExtra("BUY_INTENT", (PendingIntent) resultBundle.getParcelable("BUY_INTENT"));
                    activity.startActivity(intent);
                } catch (TimeoutException | CancellationException exception) {
                    StringBuilder sb3 = new StringBuilder(skuList.length() + 68);
                    sb3.append("Time out while launching billing flow: ; for sku: ");
                    sb3.append(skuList);
                    sb3.append("; try to reconnect");
                    b.h("BillingClient", sb3.toString());
                    billingClient.e(v.m);
                    return;
                } catch (Exception exception) {
                    StringBuilder sb4 = new StringBuilder(skuList.length() + 69);
                    sb4.append("Exception while launching billing flow: ; for sku: ");
                    sb4.append(skuList);
                    sb4.append("; try to reconnect");
                    b.h("BillingClient", sb4.toString());
                    billingClient.e(v.l);
                    return;
                }
                g_2 okResult = v.k;
                return;
            }
            b.h("BillingClient", "Current client doesn't support subscriptions update.");
            billingClient.e(v.o);
        }
    }
}
