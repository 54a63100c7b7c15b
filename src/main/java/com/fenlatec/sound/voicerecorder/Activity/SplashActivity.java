package com.fenlatec.sound.voicerecorder.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.fenlatec.sound.voicerecorder.R;
import app.audio.ui.BillingSetupListener;
import app.audio.ui.SplashPurchaseListener;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;

import androidx.appcompat.app.AppCompatActivity;

import e.a.a.a.c_2;
import e.a.a.a.d_2;

/**
 * Entry screen. It counts launches for the rating prompt, sets up billing, and after 1.5 s opens
 * initial setup on the first run or the home page on later runs.
 */
public class SplashActivity extends AppCompatActivity {

    public RipplePulseLayout rippleLayout;
    public SettingsSource prefsHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // -- init prefs -- //
        prefsHolder = AppSettings.getInstance(this);

        // -- animated logo -- //
        rippleLayout = (RipplePulseLayout) findViewById(R.id.layout_ripplepulse);
        rippleLayout.a();

        ((AppSettings)prefsHolder).setLaunchState(0);
        // The launch count and first-launch time are kept in the "apprater" file (mode 0,
        // private), separate from AppSettings.
        SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        //Increment launch counter
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        //Get date of first launch
        long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored value of 0 means no time has been recorded yet. The first run stores the
        // current time, and later runs keep it.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }

        //Flag the rating dialog after 5 launches and 3 days since the first launch
        if (launchCount >= 5)
        {
            // 3 days is 3*24*60*60*1000 = 259,200,000 ms, which still fits in an int. This code
            // only ever sets the flag to true.
            if (System.currentTimeMillis() >= dateFirstLaunch +
                    (3 * 24 * 60 * 60 * 1000)) {
                SharedPreferences.Editor ratingEditor = ((AppSettings)prefsHolder).preferences.edit();
                ratingEditor.putBoolean("sho_rating_dialog", true);
                ratingEditor.apply();
              }
        }

        // The counter and the first-launch time are written together in this single apply.
        editor.apply();
        SplashPurchaseListener purchaseListener = new SplashPurchaseListener(this);
        c_2 client = new d_2(
                true, this, purchaseListener);
        BillingSetupListener stateListener = new BillingSetupListener(this, client);
        client.d(stateListener);

        // Only the presence of the key counts, not its value. The first run writes the key and
        // goes to setup.
        if (((AppSettings) prefsHolder).preferences.contains("user_first_time")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finish() keeps the splash screen out of the back stack.
                    startActivity(HomePageRecordActivity.getStartIntent(getApplicationContext()));
                    finish();
                }
            }, 1500);


        } else {
            SharedPreferences.Editor editor3 = ((AppSettings)prefsHolder).preferences.edit();
            editor3.putBoolean("user_first_time", true);
            editor3.apply();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(InitialSetupActivity.getStartIntent(getApplicationContext()));
                    finish();
                }
            }, 1500);
        }
    }
}
