// Stand-in for the legacy Dropbox Android SDK's TokenPair (com.dropbox.client2.session, minified e.e.a.d.d_2).
package e.e.a.d;

public class d_2 {
    /** The key. */
    public final String c;

    public d_2(String key) {
        this.c = key;
    }
}
