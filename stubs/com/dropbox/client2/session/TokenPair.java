// Stand-in for the legacy Dropbox Android SDK's TokenPair.
package com.dropbox.client2.session;

public class TokenPair {
    public final String key;

    public TokenPair(String key) {
        this.key = key;
    }
}
