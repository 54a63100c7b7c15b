// Stand-in for the legacy Dropbox Android SDK's AndroidAuthSession.
package com.dropbox.client2.android;

import android.content.Intent;

import com.dropbox.client2.session.AppKeyPair;

public class AndroidAuthSession {
    private final AppKeyPair appKeyPair;
    private String accessToken;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    public AppKeyPair getAppKeyPair() {
        return appKeyPair;
    }

    /** The OAuth 2 access token, once authenticated. */
    public String getOAuth2AccessToken() {
        return accessToken;
    }

    /** Takes the access token from the login's result (an OAuth 2 token comes as the secret). */
    public void finishAuthentication() {
        Intent result = AuthActivity.result;
        if (result == null || result.getStringExtra("ACCESS_SECRET") == null) {
            throw new IllegalStateException("No authentication result.");
        }
        accessToken = result.getStringExtra("ACCESS_SECRET");
    }
}
