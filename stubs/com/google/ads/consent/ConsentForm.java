// Stand-in for the Google EU Consent SDK's ConsentForm. Loading it succeeds (onConsentFormLoaded, on the main thread);
// showing a loaded form opens it and it closes with no choice made (onConsentFormClosed(UNKNOWN, false)), on the main
// thread. As in the SDK, showing a form that has not finished loading reports the error "Consent form is not ready
// to be displayed."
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

    public void load() {
        mainHandler.post(() -> {
            loaded = true;
            listener.onConsentFormLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            mainHandler.post(() -> listener.onConsentFormError("Consent form is not ready to be displayed."));
            return;
        }
        mainHandler.post(() -> {
            listener.onConsentFormOpened();
            listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false);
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
