// Stand-in for Play services' GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import e.h.b.b.b.e.d.c.o;

public class GoogleSignInClient {
    /** The result converter from a sign-in result to its account. */
    public static final a_2 i = new a_2();

    private final Context context;
    private final GoogleSignInOptions options;
    private final GoogleApiClient apiClient = new GoogleApiClient();

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Context getApplicationContext() {
        return context;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }

    public GoogleApiClient asGoogleApiClient() {
        return apiClient;
    }

    /** Forgets the stored account. */
    public void signOut() {
        o.b(context).clear();
    }

    /** The implementation in use: 3, none, as there are no Play services here. */
    public int d() {
        return 3;
    }

    /** GoogleSignInClient's result converter: the account of a sign-in result. */
    public static class a_2 {
        public GoogleSignInAccount convert(GoogleSignInResult result) {
            return result.getSignInAccount();
        }
    }
}
