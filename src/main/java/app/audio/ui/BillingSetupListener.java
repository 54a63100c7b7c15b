/*
 * Rebuilds the stored subscription flag from the c_2 client when a reports result code 0, the case
 * the log calls billing started. The flag is cleared first. It is then set again for any entry
 * from c("subs") that has one of three subscription IDs and is not pending, and that ID is stored
 * under "subscribed_item". A matching entry that is not yet acknowledged is sent back through the
 * same client with an AcknowledgeListener. Any other code is only logged with its code and
 * message.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;

import e.a.a.a.c_2;
import e.a.a.a.e_2;
import e.a.a.a.g_2;
import e.a.a.a.h_2;

import java.util.List;

import timber.log.Timber;

public class BillingSetupListener implements e_2 {
    private final SplashActivity activity;
    private final c_2 billingClient;

    public BillingSetupListener(SplashActivity activity, c_2 billingClient) {
        this.activity = activity;
        this.billingClient = billingClient;
    }

    @Override
    public void a(g_2 billingResult) {

        // Clearing the flag before the loop means that no matching entry leaves it false. If
        // several entries match, each one sets it true again, and the last match's ID is what
        // stays in "subscribed_item".
        if (billingResult.a == 0) {

            ((AppSettings) activity.prefsHolder).setSubscribed(false);

            Timber.d("Billing started OK");

            SplashActivity home = this.activity;

            c_2 client = this.billingClient;

            List<h_2> purchases_list = client.c("subs").a;

            if (purchases_list != null) {
                for (h_2 purchase : purchases_list) {
                    Timber.d(purchase.b());
                    String productId = purchase.b();
                    // IDs are compared without case, so "1_Month" also counts. Any other ID is
                    // skipped entirely, including its acknowledgement.
                    final boolean isSubscription =
                            productId.equalsIgnoreCase("1_month") ||
                                    productId.equalsIgnoreCase("3_month") ||
                                    productId.equalsIgnoreCase("1_year");
                    // a raw purchase state of 4 marks a pending purchase
                    boolean isRecurring = purchase.c.optInt("purchaseState", 1) != 4;
                    if (isSubscription && isRecurring) {
                        ((AppSettings) home.prefsHolder).setSubscribed(true);

                        Timber.d("SUB123: Now Set");
                        SettingsSource settings = home.prefsHolder;
                        String subscribedItem = purchase.b();
                        ((AppSettings) settings).preferences.edit().putString("subscribed_item", subscribedItem).apply();


                        // A missing "acknowledged" key defaults to true, so only an explicit false
                        // leads to the acknowledge call.
                        if (!purchase.c.optBoolean("acknowledged", true)) {

                            String token = purchase.a();
                            // A null token throws out of a, which also stops the loop before any
                            // later entries are handled.
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                e.a.a.a.a params = new e.a.a.a.a(null);
                                params.a = token;
                                client.a(params, new AcknowledgeListener(home));
                            }

                        }
                    }
                }
            } else {
                Timber.d("null purchase");
            }

        } else {
            Timber.d("Billing Code: " + billingResult.a + " | " + billingResult.b);
        }

    }

    /**
     * This path only logs: nothing is retried, and the stored subscription flag keeps its earlier
     * value.
     */
    @Override
    public void b() {
        Timber.d("connection failed");
    }
}
