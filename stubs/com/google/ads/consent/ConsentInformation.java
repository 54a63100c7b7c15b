// Stand-in for the Google EU Consent SDK's ConsentInformation: the user is outside the EEA.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    /** getInstance under its minified name. */
    public static ConsentInformation c(Context context) {
        return INSTANCE;
    }

    /** isRequestLocationInEeaOrUnknown */
    public boolean e() {
        return false;
    }
}
