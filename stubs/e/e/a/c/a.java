// Stand-in for the legacy Dropbox Android SDK's AndroidAuthSession (com.dropbox.client2.android, minified e.e.a.c.a).
package e.e.a.c;

import android.content.Intent;

import com.dropbox.client2.android.AuthActivity;

import e.e.a.d.d_2;

public class a {
    /** The app's key pair. */
    public final d_2 a_5;
    /** The OAuth 2 access token, once authenticated. */
    public String b;

    public a(e.e.a.d.b appKeys) {
        this.a_5 = appKeys;
    }

    /** finishAuthentication: takes the access token from the login's result (an OAuth 2 token comes as the secret). */
    public void a() {
        Intent result = AuthActivity.n;
        if (result == null || result.getStringExtra("ACCESS_SECRET") == null) {
            throw new IllegalStateException("No authentication result.");
        }
        b = result.getStringExtra("ACCESS_SECRET");
    }
}
