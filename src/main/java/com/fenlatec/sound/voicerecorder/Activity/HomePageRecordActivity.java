package com.fenlatec.sound.voicerecorder.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlatec.sound.voicerecorder.R;

import app.audio.core.prefs.AppSettings;
import app.audio.core.prefs.SettingsSource;

/**
 * Home screen: records, and leads to the records list and the settings.
 */
public class HomePageRecordActivity extends AppCompatActivity {

    public SettingsSource settings;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, HomePageRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        settings = AppSettings.getInstance(this);
        findViewById(R.id.btnRecordsList).setOnClickListener(view -> startActivity(RecordsListActivity.getStartIntent(this)));
    }
}
