/*
 * When the first row is checked, recordings are pointed at internal storage. The path is built
 * from JFileUtl.getAudioFile() plus "/VoiceRecorderAs" and saved as "custom_path". The localized
 * internal-storage label is saved as "storage_type", and the path is shown in recName. Any other
 * row only closes the dialog.
 */
package app.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.fenlatec.sound.voicerecorder.R;
import com.fenlatec.sound.voicerecorder.setting_screen.SettingRecordsActivity;

import app.audio.core.prefs.AppSettings;

import unnamed.JFileUtl;

public class InternalStorageListener implements DialogInterface.OnClickListener {
    public final SettingRecordsActivity activity;

    public InternalStorageListener(SettingRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        if (((AlertDialog)dialog).getListView().getCheckedItemPosition() == 0) {
            // Unlike the SD card flow, this code does not create the directory; it only records
            // the path.
            String path = JFileUtl.getAudioFile() + "/VoiceRecorderAs";
            SharedPreferences.Editor editor = ((AppSettings) activity.settings).preferences.edit();
            editor.putString("custom_path", path);
            editor.apply();
            // storage_type holds a localized string, so the stored value depends on the device
            // language at the time of selection.
            String storageType = activity.getString(R.string.internal_storage);
            SharedPreferences.Editor storageEditor = ((AppSettings) activity.settings).preferences.edit();
            storageEditor.putString("storage_type", storageType);
            storageEditor.apply();
            activity.recName.setText(path);
        }
    }
}
