// Stand-in for Play services' sign-in store (com.google.android.gms.auth.api.signin.internal.zzp, minified
// e.h.b.b.b.e.d.c.o): the last signed-in account and its options, kept in the shared preferences "google_sign_in":
// "email", "display_name", "expiration" (seconds since 1970) and "scopes" (scope URIs separated by spaces). It is
// empty at first; only a sign-in, which needs Play services, would fill it.
package e.h.b.b.b.e.d.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;

public class o {
    /** The stored account, null when none. */
    public final GoogleSignInAccount b_4;
    /** The options it signed in with, null when none. */
    public final GoogleSignInOptions c;
    private final SharedPreferences preferences;

    private o(SharedPreferences preferences) {
        this.preferences = preferences;
        String email = preferences.getString("email", null);
        if (email == null) {
            b_4 = null;
            c = null;
            return;
        }
        b_4 = new GoogleSignInAccount(email, preferences.getString("display_name", email),
                preferences.getLong("expiration", 0));
        ArrayList<Scope> scopes = new ArrayList<>();
        for (String uri : preferences.getString("scopes", "").split(" ")) {
            if (!uri.isEmpty()) {
                scopes.add(new Scope(uri));
            }
        }
        c = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap<>(), null);
    }

    public static o b(Context context) {
        return new o(context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE));
    }

    /** Forgets the account (sign-out). */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
