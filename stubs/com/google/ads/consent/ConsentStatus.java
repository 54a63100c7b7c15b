// Stand-in for the Google EU Consent SDK's ConsentStatus.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
