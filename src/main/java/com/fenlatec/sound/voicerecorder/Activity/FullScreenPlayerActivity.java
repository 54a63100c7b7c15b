package com.fenlatec.sound.voicerecorder.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder so the records list compiles; the screen itself comes with its own issue. The list
 * starts it with the extra "record_id" (int, the Recording's id).
 */
public class FullScreenPlayerActivity extends AppCompatActivity {
}
