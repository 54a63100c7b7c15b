// Stand-in for Dropbox's Auth (the Android login helper): no Dropbox login completes here, so there is no token.
package com.dropbox.core.android;

public class Auth {
    public static String getOAuth2Token() {
        return null;
    }
}
