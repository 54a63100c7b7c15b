// Stand-in for the Google EU Consent SDK's ConsentFormListener. The code overrides its methods under the minified
// names (a closed, b error, c loaded, d opened) and under the real names onConsentFormClosed / onConsentFormError;
// a and b hand on to the real-named ones, so either override is reached.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    /** onConsentFormClosed */
    public void a(ConsentStatus status, Boolean userPrefersAdFree) {
        onConsentFormClosed(status, userPrefersAdFree);
    }

    /** onConsentFormError */
    public void b(String reason) {
        onConsentFormError(reason);
    }

    /** onConsentFormLoaded */
    public void c() {
    }

    /** onConsentFormOpened */
    public void d() {
    }

    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
