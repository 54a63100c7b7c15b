package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.FullScreenPlayerActivity;
import com.fenlatec.sound.voicerecorder.R;

import e.h.b.b.a.b;

public class FullScreenPlayerCallback extends b {

    private final FullScreenPlayerActivity activity;

    public FullScreenPlayerCallback(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
    }
    @Override
    public void b(int errorCode) {
    }
    @Override
    public void p() {
    }
    @Override
    public void e() {
        activity.adContainer.setBackgroundColor(activity.getColor(R.color.colorAccent));
    }
    @Override
    public void f() {
    }
    @Override
    public void a() {
    }
}
