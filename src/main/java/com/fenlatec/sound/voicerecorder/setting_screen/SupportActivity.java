/*
 * Runs the support settings screen. It wires four rows and a back button to one click handler,
 * shows the personalised-ads row only when the consent library reports the request location as EEA
 * or unknown, and shows the stored storage path. Tapping the personalised row builds a consent
 * form whose listener records the user's choice in AppSettings by clearing the consent-pending
 * flag. The restore-defaults row asks for confirmation in a dialog and hands the apply action to
 * SupportClickListener. The AppSettings instance is kept in adSettings and fetched again inside
 * the consent callbacks.
 */
package com.fenlatec.sound.voicerecorder.setting_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.VRApplication;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import app.core.settings.SupportClickListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import unnamed.JFileUtl;

/*
* this class is used for getting Support
*  */

public class SupportActivity extends Activity implements View.OnClickListener {
    /**
     * Typed as SettingsSource but always assigned an AppSettings instance, so every use casts it
     * back to AppSettings.
     */
    public SettingsSource adSettings;
    public RelativeLayout previousStoragePathLayout , restoreDefaultsLayout;
    public RelativeLayout openLibraryLayout , personalisedLayout , privacyLayout;
    public ImageButton backButton;
    public ConsentForm consentForm;

    public TextView languageText;

    public TextView storagePathText;

    /**
     * Static entry point that rebuilds the form on the given activity. The UNKNOWN branch of the
     * consent listener uses it to open a fresh form.
     */
    public static void showConsentForm(SupportActivity contextContextWrapper) {
        contextContextWrapper.buildConsentForm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        privacyLayout = findViewById(R.id.relPrivecy);
        languageText = findViewById(R.id.textViewLanguage);
        openLibraryLayout = findViewById(R.id.openlibraryRelative);
        personalisedLayout = findViewById(R.id.personalisedRelative);
        storagePathText = findViewById(R.id.storage_path_textView);
        previousStoragePathLayout = findViewById(R.id.previousStroragePathRelative);
        restoreDefaultsLayout = findViewById(R.id.restoreDefaultsRelative);

        openLibraryLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        personalisedLayout.setOnClickListener(this);
        restoreDefaultsLayout.setOnClickListener(this);
        Log.d("consentlocation","Showing Display Form ads"   + ConsentInformation.getInstance(SupportActivity.this).isRequestLocationInEeaOrUnknown());


        // The personalised-ads row is offered only where consent may be required, meaning a
        // location in the EEA or one the library cannot determine. Elsewhere the row is removed
        // from the layout with GONE, not just hidden.
        if(ConsentInformation.getInstance(SupportActivity.this).isRequestLocationInEeaOrUnknown()){
            personalisedLayout.setVisibility(View.VISIBLE);
        }else{
            personalisedLayout.setVisibility(View.GONE);
        }


        // The same AppSettings singleton supplies the path shown in the label and the value
        // compared below.
        AppSettings settings = AppSettings.getInstance(this);
        adSettings = settings;
        storagePathText.setText(settings.getStoragePath());

        // Hides the previous-storage-path row when the stored path equals the audio directory plus
        // "/VoiceRecorderAs". Any other stored path leaves the row as the layout defines it.
        if(((AppSettings)adSettings).getStoragePath().equals(JFileUtl.getAudioFile().getAbsolutePath()+"/VoiceRecorderAs")){
            previousStoragePathLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreate, so a system language changed while
        // this screen was in the background is shown on return.
        languageText.setText(Locale.getDefault().getDisplayLanguage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                // back button
                VRApplication.serviceLocator.releaseProcessor();
                // The processor held by the service locator is released before the activity
                // closes.
                finish();
                break;
            case R.id.relPrivecy:
                //privacy
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://voicerecorder.example/privacy-policy/"));
                startActivity(browserIntent);
                break;
            case R.id.openlibraryRelative:
                // Open Source Library
                Intent in = new Intent(SupportActivity.this, OpenSourceLibrarysActivity.class);
                // SINGLE_TOP reuses the library screen if it is already on top instead of stacking
                // a second copy.
                in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(in);
                break;
            case R.id.personalisedRelative:
                buildConsentForm();
                break;
            case R.id.restoreDefaultsRelative:
                // Cancel has a null listener, so it only dismisses the dialog. Apply passes this
                // activity to SupportClickListener, which handles the apply action.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.restore_defaults_title)
                        .setMessage(R.string.restore_defaults_dialog_message_)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.btn_apply, new SupportClickListener(this))
                        .show();
                break;
        }
    }


    /**
     * Builds, loads and shows a consent form that offers both personalised and non-personalised
     * ads and links to the privacy-policy URL.
     */
    public final void buildConsentForm() {

        URL privacyUrl = null;
        // The URL is a constant, but the constructor declares MalformedURLException. If it were
        // thrown, privacyUrl would stay null and be passed to the builder as is.
        try {
            privacyUrl = new URL("https://voicerecorder.example/privacy-policy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder cBuilder = new ConsentForm.Builder(SupportActivity.this, privacyUrl);

        cBuilder.listener = new ConsentFormListener() {

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                Log.d("consent", "onConsentFormClosed");
                // Both explicit choices end the same way: the consent-pending flag in AppSettings
                // is cleared. Only UNKNOWN can lead to another form being shown.
                switch (consentStatus) {
                    case NON_PERSONALIZED:
                        Log.d("consent", "Showing Non-Personalized ads");
                        adSettings = AppSettings.getInstance(SupportActivity.this);
                        ((AppSettings) adSettings).setConsentPending(false);
                        break;
                    case PERSONALIZED:
                        Log.d("consent", "Showing Personalized ads");
                        adSettings = AppSettings.getInstance(SupportActivity.this);
                        ((AppSettings) adSettings).setConsentPending(false);
                        break;
                    case UNKNOWN:

                        Log.d("consent", "Showing Display Form ads");
                        Log.d("consentlocation","Showing Display Form ads"   + ConsentInformation.getInstance(SupportActivity.this).isRequestLocationInEeaOrUnknown());
                        // With UNKNOWN status, an EEA-or-unknown location rebuilds and shows a new
                        // form, so the form reappears each time it closes with UNKNOWN. Outside
                        // that region the pending flag is cleared instead.
                        if(ConsentInformation.getInstance(SupportActivity.this).isRequestLocationInEeaOrUnknown()){
                            showConsentForm(SupportActivity.this);
                        }else{
                            adSettings = AppSettings.getInstance(SupportActivity.this);
                            ((AppSettings) adSettings).setConsentPending(false);

                        }
                        break;
                }
                Log.d("consentStatus111", "status.." + consentStatus);

            }

            @Override
            public void onConsentFormLoaded() {
                Log.d("consent", "onConsentFormLoaded");
                // consentForm is the field set before load() in buildConsentForm, so this callback
                // shows the form that was just loaded.
                if (consentForm == null) {
                    Log.d("consent", "Consent form is null");
                }
                if (consentForm != null) {
                    Log.d("consent", "Showing consent form");
                    consentForm.show();

                } else {
                    Log.d("consent", "Not Showing consent form");
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                // Load errors are only logged, and the consent-pending flag is left unchanged.
                Log.d("consent", "onConsentFormError");
                // Consent form error.
            }

            @Override
            public void onConsentFormOpened() {
                Log.d("consent", "onConsentFormOpened");
            }
        };
        cBuilder.personalizedAdsOption = true;
        cBuilder.nonPersonalizedAdsOption = true;
        // Assigned before load() and show() are called, so onConsentFormLoaded() can reach this form through the
        // field.
        consentForm = new ConsentForm(cBuilder, null);
        consentForm.load();
        // show() is called right after load() returns. onConsentFormLoaded calls it again once
        // loading finishes.
        consentForm.show();
    }

}
