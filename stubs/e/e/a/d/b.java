// Stand-in for the legacy Dropbox Android SDK's AppKeyPair (com.dropbox.client2.session, minified e.e.a.d.b); the
// secret is for a server this stand-in never calls.
package e.e.a.d;

public class b extends d_2 {
    public b(String key, String secret) {
        super(key);
    }
}
