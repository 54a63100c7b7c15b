// Stand-in for Play Billing's ProxyBillingActivity, named as an Intent target only. The billing stand-in never
// returns a buy intent, so it is never started.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
