/*
 * Shows the setup layout and waits for its continue button, which opens the home screen and closes
 * this one.
 */
package com.fenlatec.sound.voicerecorder.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlatec.sound.voicerecorder.R;

/**
 * First-run screen, shown once after the splash; its button leads on to the home screen.
 */
public class InitialSetupActivity extends AppCompatActivity {

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, InitialSetupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_setup);
        findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context works here because the home intent carries
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(HomePageRecordActivity.getStartIntent(getApplicationContext()));
                // Finishing removes this screen from the back stack, so back from the home screen
                // does not return to it.
                finish();
            }
        });
    }
}
