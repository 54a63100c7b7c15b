/*
 * Screen offering three subscription plans and passing the chosen one to a billing client.
 * onCreate binds the views, builds the billing client around purchaseListener, and reflects any
 * stored subscription. Tapping a plan's row or button changes selectedPlan and the highlight; the
 * continue button turns selectedPlan into an item id and passes it, with a PurchaseFlowLauncher as
 * listener, to the billing client. Purchase results come back through purchaseListener into
 * processPurchase, which records the subscription in AppSettings and acknowledges it when needed.
 * onCreate must run first, since every click path and selectPlan use the fields it sets.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;

import e.a.a.a.b0;
import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.g_2;
import e.a.a.a.h_2;
import e.a.a.a.i_2;
import e.a.a.a.k_2;
import e.a.a.a.v;
import e.a.a.a.z;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.core.settings.BillingListener;
import app.core.settings.PurchaseFlowLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import logging.tools.Logger;

/**
 * Is its own click listener, so onClick tells the views apart by id.
 */
public class ProVersionActivity extends Activity implements View.OnClickListener {

    public LinearLayout plan1Layout;
    public LinearLayout plan2Layout;
    public LinearLayout plan3Layout;
    public ImageView plan1SelectedIcon;
    public ImageView plan2SelectedIcon;
    public ImageView plan3SelectedIcon;
    public TextView plan1Value;
    public TextView plan2Value;
    public TextView plan3Value;
    public Button plan1Button;
    public Button plan2Button;
    public Button plan3Button;
    public Button continueButton;
    public TextView perMonthChargeText;
    public TextView privacyPolicyLink;
    /**
     * Assigned in onCreate before any click listener is attached, so onClick never sees it unset.
     */
    public c_2 billingClient;
    public SettingsSource prefs;
    public Activity activity;
    public int selectedPlan = 1; // 1: 1 Month, 2: 3 Months Quarterly, 3: 12 Months Annual

    /**
     * Receives purchase updates from the billing client. A code of 0 with a null list is not
     * treated as success and falls through to the final log branch.
     */
    public i_2 purchaseListener = new i_2() {
        @Override
        public void a(g_2 billingResult, List<h_2> purchases) {
            int responseCode = billingResult.a;
            // 0: purchase succeeded, 1: cancelled by the user
            if (responseCode == 0 && purchases != null) {
                Logger.log("Purchase Done.");
                for (h_2 purchase : purchases) {
                    processPurchase(purchase);
                }
            } else if (responseCode == 1) {
                Logger.log("User Cancelled.");
            } else {
                Logger.log("Purchase on updated Code: " + billingResult.a + " | " + billingResult.b);
            }
        }
    };

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused instead
     * of a second one being stacked.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProVersionActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Runs at startup and after each recorded purchase, so the highlighted plan and the button
     * text follow the stored subscription.
     */
    public final void updateSubscribedPlan() {
        if (((AppSettings) prefs).isSubscribed()) {
            // Get the subscribed plan from SharedPreferences
            String subscribedPlan = ((AppSettings) prefs).preferences.getString("subscribed_item", null);

            // Maps the stored item back to a plan number, for example "3_month" gives
            // selectPlan(2). Any other value leaves the selection as it was, though the button
            // text below still changes.
            switch (subscribedPlan) {
                case "1_month":
                    selectPlan(1);
                    break;
                case "3_month":
                    selectPlan(2);
                    break;
                case "1_year":
                    selectPlan(3);
                    break;
            }
            // Show that the user is already subscribed
            continueButton.setText(R.string.already_subscribed);
        }
    }

    /**
     * Records a purchase locally first, then acknowledges it with the billing client only if
     * needed.
     */
    public final void processPurchase(h_2 purchase) {
        // When the key is absent the default 1 is used, and since only 4 is excluded below, a
        // purchase with no state counts as purchased.
        int purchaseState = purchase.c.optInt("purchaseState", 1);

        boolean isPurchased = (purchaseState != 4);

        if (isPurchased) {
            ((AppSettings) prefs).setSubscribed(true);
            Logger.log("SUB123: Now Set from pro screen");
            ((AppSettings) prefs).preferences.edit().putString("subscribed_item", purchase.b()).apply();
            // Runs after the item id is stored so the reread picks the plan just bought.
            updateSubscribedPlan();
            // A missing "acknowledged" key defaults to true, so no acknowledgement is sent in that
            // case.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                String purchaseToken = purchase.a();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // The token is checked for null just above, so these params never carry a null
                // token.
                e.a.a.a.a acknowledgeParams = new e.a.a.a.a(null);
                acknowledgeParams.a = purchaseToken;
                e.a.a.a.b acknowledgePurchaseResponseListener = new e.a.a.a.b() {
                    @Override
                    public void a(g_2 billingResult) {
                        Logger.log("Acknowledgement Successfully.");
                    }
                };
                // The response listener only logs, whatever result it is given.
                billingClient.a(acknowledgeParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Clears all three highlights first so only one plan ever appears selected. A value outside 1
     * to 3 is still stored, but then every button stays visible, no icon shows and the charge text
     * is unchanged.
     */
    public final void selectPlan(int plan) {
        selectedPlan = plan;
        plan1Button.setVisibility(View.VISIBLE);
        plan2Button.setVisibility(View.VISIBLE);
        plan3Button.setVisibility(View.VISIBLE);
        plan1SelectedIcon.setVisibility(View.GONE);
        plan2SelectedIcon.setVisibility(View.GONE);
        plan3SelectedIcon.setVisibility(View.GONE);

        // The chosen plan's price text is put into a period-specific string resource, so plan 3
        // uses per_year_charge filled with plan3Value's text.
        switch (plan) {
            case 1:
                plan1Button.setVisibility(View.GONE);
                plan1SelectedIcon.setVisibility(View.VISIBLE);
                perMonthChargeText.setText(getString(R.string.per_month_charge, plan1Value.getText()));
                break;
            case 2:
                plan2Button.setVisibility(View.GONE);
                plan2SelectedIcon.setVisibility(View.VISIBLE);
                perMonthChargeText.setText(getString(R.string.per_quarter_charge, plan2Value.getText()));
                break;
            case 3:
                plan3Button.setVisibility(View.GONE);
                plan3SelectedIcon.setVisibility(View.VISIBLE);
                perMonthChargeText.setText(getString(R.string.per_year_charge, plan3Value.getText()));
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Row and button ids share cases, so both select the same plan.
        switch (view.getId()) {
            case R.id.btnContinuePayment:
                // If b() returns false nothing is sent, and the only trace is the log line.
                if (billingClient.b()) {
                    // Holds at most one id, matching selectedPlan; 1, 2 and 3 map to "1_month",
                    // "3_month" and "1_year", the same strings updateSubscribedPlan reads back.
                    List<String> skuList = new ArrayList<>();
                    if (selectedPlan == 1) {
                        skuList.add("1_month");
                    } else if (selectedPlan == 2) {
                        skuList.add("3_month");
                    } else if (selectedPlan == 3) {
                        skuList.add("1_year");
                    }
                    // Copy into an ArrayList
                    ArrayList<String> mUserChoiceBillingList = new ArrayList<>(skuList);
                    // Query the subscription details
                    c_2 playStoreBillingClient = billingClient;
                    // Every result from the steps below, success or failure, is delivered to this
                    // one listener.
                    k_2 responseListener = new PurchaseFlowLauncher(ProVersionActivity.this);
                    d_2 playStoreBillingClient1 = (d_2) playStoreBillingClient;
                    // This second check is on the same object seen through its d_2 type; when it
                    // fails the listener gets v.l and a null list instead of a query.
                    if (!playStoreBillingClient1.b()) {
                        responseListener.a(v.l, null);
                    } else if (TextUtils.isEmpty("subs")) {
                        e.h.b.b.g.h.b.h("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        responseListener.a(v.g, null);
                    } else {
                        boolean enablePendingPurchases = playStoreBillingClient1.o;
                        // The work is handed to f together with 30000L and a b0 wrapping the
                        // listener.
                        if (((Future) playStoreBillingClient1.f(new z(playStoreBillingClient1, "subs", mUserChoiceBillingList, null, responseListener), 30000L, new b0(responseListener))) == null) {
                            // A null from f still reaches the listener, with h()'s result and a
                            // null list.
                            responseListener.a(playStoreBillingClient1.h(), null);
                        }
                    }
                } else {
                    Logger.log("Billing Client is not ready.");
                }
                break;
            case R.id.layoutPlan1:
            case R.id.buttonPlan1:
                selectPlan(1);
                break;
            case R.id.layoutPlan2:
            case R.id.buttonPlan2:
                selectPlan(2);
                break;
            case R.id.layoutPlan3:
            case R.id.buttonPlan3:
                selectPlan(3);
                break;
            // Closing only finishes the activity; no billing call is made.
            case R.id.ivClose:
                finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.activity_pro_version);
        activity = ProVersionActivity.this;
        // Every method that reads prefs casts it to AppSettings, so the locator must return that
        // type.
        prefs = VRApplication.serviceLocator.getSettings();

        // Initialize views
        plan1Layout = findViewById(R.id.layoutPlan1);
        plan2Layout = findViewById(R.id.layoutPlan2);
        plan3Layout = findViewById(R.id.layoutPlan3);
        plan1SelectedIcon = findViewById(R.id.ivSelectedPlan1);
        plan2SelectedIcon = findViewById(R.id.ivSelectedPlan2);
        plan3SelectedIcon = findViewById(R.id.ivSelectedPlan3);
        plan1Value = findViewById(R.id.tvPlanValue1);
        plan2Value = findViewById(R.id.tvPlanValue2);
        plan3Value = findViewById(R.id.tvPlanValue3);
        plan1Button = findViewById(R.id.buttonPlan1);
        plan2Button = findViewById(R.id.buttonPlan2);
        plan3Button = findViewById(R.id.buttonPlan3);
        continueButton = findViewById(R.id.btnContinuePayment);
        perMonthChargeText = findViewById(R.id.tvPerMonthCharge);

        privacyPolicyLink = findViewById(R.id.textViewPrivacyPolicyLink);
        // The movement method makes the link spans produced by Html.fromHtml respond to taps.
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyLink.setText(Html.fromHtml(getString(R.string.privacy_policy_link)));

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // The purchaseListener field initializer has already run, so the client is built with a
        // non-null listener.
        billingClient = new d_2(true, activity, purchaseListener);
        // BillingListener is registered with this activity once, right after the client is built.
        billingClient.d(new BillingListener(ProVersionActivity.this));

        // Called after all views are bound, since selectPlan and the button text update use them.
        updateSubscribedPlan();
        findViewById(R.id.ivClose).setOnClickListener(this);

        // Set up click listeners
        plan1Layout.setOnClickListener(this);
        plan2Layout.setOnClickListener(this);
        plan3Layout.setOnClickListener(this);

        plan1Button.setOnClickListener(this);
        plan2Button.setOnClickListener(this);
        plan3Button.setOnClickListener(this);

        // Click listeners are attached last, after billingClient and prefs are set, so no click
        // reaches an unset field.
        continueButton.setOnClickListener(this);
    }
}
