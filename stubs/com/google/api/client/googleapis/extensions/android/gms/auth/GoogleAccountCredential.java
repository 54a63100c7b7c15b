// Stand-in for the Google API client's GoogleAccountCredential: the account whose Drive the requests use.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.util.Collection;

public class GoogleAccountCredential {
    private final Context context;
    private String accountName;

    private GoogleAccountCredential(Context context) {
        this.context = context;
    }

    /**
     * The scopes are ignored here, while Google's client keeps them for requesting the OAuth
     * token.
     */
    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context);
    }

    public GoogleAccountCredential setSelectedAccount(Account account) {
        accountName = account == null ? null : account.name;
        return this;
    }

    public String getSelectedAccountName() {
        return accountName;
    }

    public Context getContext() {
        return context;
    }
}
