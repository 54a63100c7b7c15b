// Stand-in for Play services' GoogleSignInAccount (com.google.android.gms.auth.api.signin): an account read from the
// sign-in store (e.h.b.b.b.e.d.c.o).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    private final String displayName;
    /** When the sign-in expires, in seconds since 1970. */
    public final long j;
    private final String email;

    public GoogleSignInAccount(String email, String displayName, long expirationTimeSecs) {
        this.email = email;
        this.displayName = displayName;
        this.j = expirationTimeSecs;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The Google account of the e-mail address. */
    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }
}
