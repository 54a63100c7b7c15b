package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;
import com.fenlatec.sound.voicerecorder.R;

import e.h.b.b.a.b;

// AdListener for the home screen banner ad
public class HomeAdListener extends b {
    public final HomePageRecordActivity activity;

    public HomeAdListener(HomePageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(int i2) {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        // Only e() has an effect: it paints the ad container in the accent color. Every other
        // callback is left empty.
        activity.adContainer.setBackgroundColor(activity.getColor(R.color.colorAccent));
    }

    @Override
    public void f() {
    }

    @Override
    public void p() {
    }
}
