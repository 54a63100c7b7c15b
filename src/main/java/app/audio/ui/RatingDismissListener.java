/*
 * Click listener that closes the given rating dialog, wipes the whole "apprater" preferences file
 * and sets the "sho_rating_dialog" flag to false in the app settings' preferences.
 */
package app.audio.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fenlatec.sound.voicerecorder.Activity.HomePageRecordActivity;

import app.audio.core.prefs.AppSettings;
import app.util.PrefUtils;

// OnClickListener: dismiss rating dialog and clear shared prefs
public class RatingDismissListener implements View.OnClickListener {
    public final HomePageRecordActivity activity;
    public final Dialog dialog;

    public RatingDismissListener(HomePageRecordActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // clear() removes every key in that file, not just one, and apply writes the change in the
        // background.
        activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().apply();
        // The cast requires activity.settings to be an AppSettings.
        PrefUtils.putBoolean(((AppSettings) activity.settings).preferences, "sho_rating_dialog", false);
    }
}
