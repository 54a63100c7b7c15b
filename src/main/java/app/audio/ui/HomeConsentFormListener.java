/*
 * Listener for the consent form that the home activity uses. When the form finishes loading, it
 * shows the activity's consentForm, but only if that field is non-null. When the form closes, the
 * returned status decides the argument to loadAds, where true means non-personalised ads. Load
 * errors and the opened event are only logged, so no ads are loaded from those paths.
 */
package app.audio.ui;

import android.util.Log;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public class HomeConsentFormListener extends ConsentFormListener {


    private final HomePageRecordActivity activity;

    public HomeConsentFormListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {
        // Consent form loaded successfully.
        Log.d("consent", "onConsentFormLoaded");
        if (activity.consentForm == null) {
            Log.d("consent", "Consent form is null");
        }
        if (activity.consentForm != null) {
            Log.d("consent", "Showing consent form");
            activity.consentForm.show();
        } else {
            Log.d("consent", "Not Showing consent form");
        }
    }

    @Override
    public void onConsentFormError(String errorDescription) {

        // Consent form error.
        Log.d("consent", "onConsentFormError");
    }

    @Override
    public void onConsentFormOpened() {
        // Consent form is open
        Log.d("consent", "onConsentFormOpened");
    }

    @Override
    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
        Log.d("consent", "onConsentFormClosed");
        // Only PERSONALIZED passes false to loadAds. Both NON_PERSONALIZED and UNKNOWN pass true,
        // so any close without an explicit personalised choice loads non-personalised ads.
        switch (status) {
            case PERSONALIZED:
                Log.d("consent", "Showing Personalized ads");
                activity.loadAds(false);
                break;
            case NON_PERSONALIZED:
                Log.d("consent", "Showing Non-Personalized ads");
                activity.loadAds(true);
                break;
            case UNKNOWN:
                // Closed without a choice: no consent, so the ads are not personalised.
                Log.d("consent", "Showing Display Form ads");
                activity.loadAds(true);
                break;
        }

        Log.d("consentStatus111", "status.." + status);
    }
}
