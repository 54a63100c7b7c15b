// Stand-in for the legacy Dropbox Android SDK's DropboxAPI.
package com.dropbox.client2;

public class DropboxAPI<SESS_T> {
    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }
}
