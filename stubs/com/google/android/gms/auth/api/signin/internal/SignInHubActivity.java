// Stand-in for Play services' sign-in screen (com.google.android.gms.auth.api.signin.internal.SignInHubActivity),
// which the code reaches through the sign-in intent without naming it. No Play services here, so no account can be
// picked: it closes at once, cancelled.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
