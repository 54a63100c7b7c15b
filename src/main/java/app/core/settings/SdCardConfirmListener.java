/*
 * Switches recording storage to the SD card once the user confirms the warning. It picks one
 * candidate root as the SD card and saves it as "sd_card_path". It then builds an app-specific
 * "files/VoiceRecorderAs" folder under that root and tries to create it. Finally it saves that
 * folder as "custom_path" with the localized SD card label as "storage_type", and shows the folder
 * in recName.
 */
package app.core.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;

import java.io.File;

public class SdCardConfirmListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;
    public final String[] paths;

    public SdCardConfirmListener(SettingRecordsActivity activity, String[] paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String sdCardPath = "";
        String[] candidates = paths;
        int count = candidates.length;

        // first path that is not the primary emulated storage is taken as the SD card
        for(int index = 0; index < count; ++index) {
            String item = candidates[index];
            // The test asks whether the fixed primary path contains the candidate. For example,
            // "/storage/emulated/0/" is skipped, while "/storage/XXXX-XXXX/" is chosen.
            if (!"/storage/emulated/0/".contains(item)) {
                sdCardPath = item;
                break;
            }
        }

        SharedPreferences.Editor editor = ((AppSettings) activity.settings).preferences.edit();
        editor.putString("sd_card_path", sdCardPath);
        editor.apply();
        // No separator is inserted, so the chosen root is expected to end with "/" for the result
        // to be a valid nested path.
        String customPath = sdCardPath + "Android/data/" + activity.getPackageName() + "/files/" + "VoiceRecorderAs";
        File folder = new File(customPath);

        try {
            if (!folder.exists()) {
                // mkdir creates only the last segment and its result is not checked; the path is
                // saved and shown either way.
                folder.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.recName.setText(customPath);
        SharedPreferences.Editor pathEditor = ((AppSettings) activity.settings).preferences.edit();
        pathEditor.putString("custom_path", customPath);
        pathEditor.apply();
        String storageType = activity.getString(R.string.sd_card);
        SharedPreferences.Editor storageEditor = ((AppSettings) activity.settings).preferences.edit();
        storageEditor.putString("storage_type", storageType);
        storageEditor.apply();
        dialog.dismiss();
    }
}
