// Stand-in for the legacy Dropbox Android SDK's DropboxAPI (com.dropbox.client2, minified e.e.a.a).
package e.e.a;

public class a<S> {
    /** The session. */
    public final S a;

    public a(S session) {
        this.a = session;
    }
}
