// Stand-in for the legacy Dropbox Android SDK's login screen (com.dropbox.client2.android.AuthActivity). There is no
// Dropbox app or browser here to log in with, so it closes at once without a result: the login is cancelled.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {
    /** The result of the last login (extras "ACCESS_TOKEN", "ACCESS_SECRET", "UID"); none here. */
    public static Intent result;

    /** The app is set up for login, as its manifest declares this screen. */
    public static boolean checkAppBeforeAuth(Context context, String appKey, boolean alertUser) {
        return true;
    }

    /** The parameters of a login this stand-in never makes. */
    public static void setAuthParams(String appKey, String desiredUid, String[] alreadyAuthedUids, String sessionId) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = null;
        finish();
    }
}
