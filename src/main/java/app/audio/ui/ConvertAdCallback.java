/*
 * Ad callback for the edit screen: d sets the activity's adShown flag, and a, only once that flag
 * is set, stores the current time under the free-convert key and opens the convert dialog. b and c
 * do nothing.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.EditRecordActivity;

import e.h.b.b.a.z.a;
import e.h.b.b.a.z.c_2;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;

// Ad callback for the convert ad
public class ConvertAdCallback extends c_2 {
    public final EditRecordActivity activity;

    public ConvertAdCallback(EditRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int i2) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d(a item) {
        this.activity.adShown = true;
    }

    @Override
    public void a() {
        if (this.activity.adShown) {
            SettingsSource prefs = activity.prefs;
            ((AppSettings) prefs).preferences.edit().putLong("convert_format_start_time_for_free", System.currentTimeMillis()).apply();
            this.activity.showConvertDialog();
        }
    }
}
