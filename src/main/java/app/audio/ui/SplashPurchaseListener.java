/*
 * Implements i_2 with an empty a method. Any result and list delivered to it are dropped, and
 * nothing in SplashActivity changes.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.SplashActivity;

import e.a.a.a.g_2;
import e.a.a.a.h_2;
import e.a.a.a.i_2;

import java.util.List;

public class SplashPurchaseListener implements i_2 {
    private final SplashActivity activity;

    public SplashPurchaseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g_2 result, List<h_2> purchases) {

    }
}
