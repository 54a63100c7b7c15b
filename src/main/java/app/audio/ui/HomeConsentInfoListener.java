/*
 * Handles the answer to a consent-status request for the home activity. A known status is written
 * to AppSettings as the non-personalised-ads flag. An unknown status shows the consent form when
 * the request location is in the EEA or unknown; otherwise it stores personalised ads. A failed
 * update is only logged and leaves the stored flag unchanged.
 */
package app.audio.ui;

import android.util.Log;

import app.audio.core.prefs.AppSettings;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class HomeConsentInfoListener implements ConsentInfoUpdateListener {
    private final HomePageRecordActivity activity;

    public HomeConsentInfoListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus status) {
        switch (status) {
            case PERSONALIZED:
                Log.d("consent", "Showing Personalized ads");
                // Each branch fetches the AppSettings instance into activity.settings before
                // writing. The cast and the write therefore work even if the field had not been
                // set yet.
                activity.settings = AppSettings.getInstance(activity);
                ((AppSettings) activity.settings).setNonPersonalizedAds(false);
                break;
            case NON_PERSONALIZED:
                Log.d("consent", "Showing Non-Personalized ads");
                activity.settings = AppSettings.getInstance(activity);
                ((AppSettings) activity.settings).setNonPersonalizedAds(true);
                break;
            case UNKNOWN:
                Log.d("consent", "Showing Display Form ads");
                Log.d("consentlocation", "Showing Display Form ads" + ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown());
                // Outside that region no form is shown, and personalised ads are stored straight
                // away.
                if (ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    HomePageRecordActivity.showConsentForm(activity);
                } else {
                    activity.settings = AppSettings.getInstance(activity);
                    ((AppSettings) activity.settings).setNonPersonalizedAds(false);
                }
                break;
        }
        Log.d("consentStatus", "status.." + status);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String s) {
        Log.d("consent", "onFailedToUpdateConsentInfo");
    }
}
