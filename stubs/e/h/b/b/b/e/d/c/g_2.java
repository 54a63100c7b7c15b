// Stand-in for Play services' sign-in helper (com.google.android.gms.auth.api.signin.internal.zzh, minified
// e.h.b.b.b.e.d.c.g_2): the sign-in intent opens the stand-in sign-in screen, which comes back cancelled.
package e.h.b.b.b.e.d.c;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class g_2 {
    public static final Logger a = new Logger();

    /** The sign-in intent. */
    public static Intent b(Context context, GoogleSignInOptions options) {
        return new Intent(context, SignInHubActivity.class);
    }

    /** getSignInResultFromIntent: the sign-in screen gives no account, so the result is 12501, cancelled. */
    public static GoogleSignInResult a(Intent data) {
        return new GoogleSignInResult(null, new Status(12501));
    }

    /** Play services' logger (com.google.android.gms.common.logging.Logger), used here without its name. */
    public static class Logger {
        public void a(String message) {
            Log.d("GoogleSignInCommon", message);
        }
    }
}
