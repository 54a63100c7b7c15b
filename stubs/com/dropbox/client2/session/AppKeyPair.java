// Stand-in for the legacy Dropbox Android SDK's AppKeyPair; the secret is for a server this stand-in never calls.
package com.dropbox.client2.session;

public class AppKeyPair extends TokenPair {
    public AppKeyPair(String key, String secret) {
        super(key);
    }
}
