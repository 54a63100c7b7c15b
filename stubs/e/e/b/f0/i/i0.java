// Stand-in for Dropbox's WriteMode (com.dropbox.core.v2.files, minified e.e.b.f0.i.i0).
package e.e.b.f0.i;

public class i0 {
    /** OVERWRITE. */
    public static final i0 d = new i0();
}
