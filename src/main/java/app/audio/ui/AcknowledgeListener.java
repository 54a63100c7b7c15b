/*
 * BillingSetupListener passes this handler to the client's a call when it acknowledges a purchase.
 * When a is invoked, it writes one debug log line, whatever the g_2 result holds.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;

import e.a.a.a.b;
import e.a.a.a.g_2;

import timber.log.Timber;

public class AcknowledgeListener implements b {
    private final SplashActivity activity;

    public AcknowledgeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 result) {
        Timber.d("Acknowledgement Successfully.");

    }
}
