// Stand-in for BillingHelper (com.google.android.gms.internal.play_billing, minified e.h.b.b.g.h.b), shipped in the
// Play Billing library: logging and reading the store's answer bundle.
package e.h.b.b.g.h;

import android.os.Bundle;
import android.util.Log;

public class b {
    /** logWarn */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    /** logVerbose */
    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    /** The bundle's response code; 6 (error) for no bundle, 0 (OK) when it names none. */
    public static int a(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE");
    }

    /** The bundle's debug message, "" if none. */
    public static String g(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
