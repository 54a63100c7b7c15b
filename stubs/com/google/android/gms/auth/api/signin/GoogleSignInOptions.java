// Stand-in for Play services' GoogleSignInOptions (com.google.android.gms.auth.api.signin): the fields the app's
// inlined Builder.build() reads and writes.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import e.h.b.b.b.e.d.c.a;

/**
 * Its DEFAULT_SIGN_IN requests no scopes, unlike Play services' DEFAULT_SIGN_IN, which requests
 * the user's ID and basic profile.
 */
public class GoogleSignInOptions {
    /** SCOPE_EMAIL. */
    public static final Scope n = new Scope("email");
    /** SCOPE_OPEN_ID. */
    public static final Scope o_3 = new Scope("openid");
    /** SCOPE_GAMES_LITE. */
    public static final Scope p = new Scope("https://www.googleapis.com/auth/games_lite");
    /** SCOPE_GAMES. */
    public static final Scope q = new Scope("https://www.googleapis.com/auth/games");
    /** DEFAULT_SIGN_IN: no scopes, no account, nothing requested. */
    public static final GoogleSignInOptions r = new GoogleSignInOptions(3, new ArrayList<>(), null, false, false, false,
            null, null, new HashMap<>(), null);

    public final ArrayList<Scope> d;
    public final Account e_4;
    /** idTokenRequested. */
    public final boolean f;
    /** serverAuthCodeRequested. */
    public final boolean g;
    /** forceCodeForRefreshToken. */
    public final boolean h;
    /** serverClientId. */
    public final String i;
    /** hostedDomain. */
    public final String j;
    /** The extensions. */
    public final ArrayList<a> k;
    /** logSessionId. */
    public final String l;

    /**
     * versionCode is dropped here, while Play services' GoogleSignInOptions keeps it as a field.
     */
    public GoogleSignInOptions(int versionCode, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
                               boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
                               String hostedDomain, Map<Integer, a> extensions, String logSessionId) {
        this.d = scopes;
        this.e_4 = account;
        this.f = idTokenRequested;
        this.g = serverAuthCodeRequested;
        this.h = forceCodeForRefreshToken;
        this.i = serverClientId;
        this.j = hostedDomain;
        this.k = new ArrayList<>(extensions.values());
        this.l = logSessionId;
    }

    /** The extensions by their position. */
    public static Map<Integer, a> g(List<a> extensions) {
        Map<Integer, a> map = new HashMap<>();
        for (a extension : extensions) {
            map.put(map.size(), extension);
        }
        return map;
    }

    /** getScopes. */
    public ArrayList<Scope> e() {
        return new ArrayList<>(d);
    }
}
