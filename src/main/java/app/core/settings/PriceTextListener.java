/*
 * Fills in plan prices from the first entry of a price response, choosing which text to set by the
 * position given at construction.
 */
package app.core.settings;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.ProVersionActivity;

import e.a.a.a.g_2;
import e.a.a.a.j_2;
import e.a.a.a.k_2;

import java.util.List;

public class PriceTextListener implements k_2 {
    public final ProVersionActivity activity;
    public final int position;

    public PriceTextListener(ProVersionActivity proVersionActivity, int i) {
        this.activity = proVersionActivity;
        this.position = i;
    }

    @Override // e.a.a.a.k_2
    public void a(g_2 billingResult, List<j_2> list) {
        // A null or empty list leaves every text as it was, and billingResult is not looked at.
        if (list != null && list.size() > 0) {
            j_2 skuDetails = list.get(0);
            int i = this.position;
            if (i == 0) {
                // Position 0 also sets the per-month line and selects plan 1; positions 1 and 2
                // only set plan2Value or plan3Value, and any other position changes nothing.
                this.activity.perMonthChargeText.setText(this.activity.getString(R.string.per_month_charge, skuDetails.a()));
                this.activity.plan1Value.setText(skuDetails.a());
                this.activity.selectPlan(1);
                return;
            }
            if (i == 1) {
                this.activity.plan2Value.setText(skuDetails.a());
            } else if (i == 2) {
                this.activity.plan3Value.setText(skuDetails.a());
            }
        }
    }
}
