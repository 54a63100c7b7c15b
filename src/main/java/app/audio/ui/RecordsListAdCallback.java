/*
 * Records-list counterpart of the edit-screen ad callback: d sets the activity's adShown flag.
 * Only when that flag is set does a store the current time under the free-convert key and open the
 * convert dialog for the record and file captured at construction. b and c are empty.
 */
package app.audio.ui;

import com.fenlatec.sound.voicerecorder.Activity.RecordsListActivity;

import e.h.b.b.a.z.a;
import e.h.b.b.a.z.c_2;
import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;

import java.io.File;

// Ad callback for the records list convert ad
public class RecordsListAdCallback extends c_2 {
    public final RecordsListActivity activity;
    /**
     * recordId and file are held only so they can be passed on to showConvertDialog.
     */
    public final long recordId;
    public final File file;

    public RecordsListAdCallback(RecordsListActivity activity, long recordId, File file) {
        this.activity = activity;
        this.recordId = recordId;
        this.file = file;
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
            this.activity.showConvertDialog(recordId, file);
        }
    }
}
