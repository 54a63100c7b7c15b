// Stand-in for the Google EU Consent SDK's ConsentInfoUpdateListener (minified method names).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** onConsentInfoUpdated */
    void b(ConsentStatus status);

    /** onFailedToUpdateConsentInfo */
    void a(String reason);
}
