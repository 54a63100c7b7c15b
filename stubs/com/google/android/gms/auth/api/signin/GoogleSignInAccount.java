// Stand-in for Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin): an account read from the
// sign-in store (e.h.b.b.b.e.d.c.o).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    /** The display name. */
    public final String f;
    /** When the sign-in expires, in seconds since 1970. */
    public final long j;
    private final String email;

    public GoogleSignInAccount(String email, String displayName, long expirationTimeSecs) {
        this.email = email;
        this.f = displayName;
        this.j = expirationTimeSecs;
    }

    /** getAccount: the Google account of the e-mail address. */
    public Account f0() {
        return email == null ? null : new Account(email, "com.google");
    }
}
