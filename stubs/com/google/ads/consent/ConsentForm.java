// Stand-in for the Google EU Consent SDK's ConsentForm. Loading it succeeds (listener c, on the main thread); showing
// a loaded form opens it (d) and it closes with no choice made (a(UNKNOWN, false)), on the main thread. As in the
// SDK, showing a form that has not finished loading reports the error "Consent form is not ready to be displayed."
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public ConsentForm(Builder builder, Object unused) {
        listener = builder.listener;
    }

    /** load */
    public void a() {
        mainHandler.post(() -> {
            loaded = true;
            listener.c();
        });
    }

    /** show */
    public void b() {
        if (!loaded) {
            mainHandler.post(() -> listener.b("Consent form is not ready to be displayed."));
            return;
        }
        mainHandler.post(() -> {
            listener.d();
            listener.a(ConsentStatus.UNKNOWN, false);
        });
    }

    public static class Builder {
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
        }
    }
}
