// Stand-in for Dropbox's FileMetadata (com.dropbox.core.v2.files, minified e.e.b.f0.i.g_2).
package e.e.b.f0.i;

public class g_2 extends v {
    /** The file's id. */
    public final String e_4;

    public g_2(String name, String id) {
        super(name);
        this.e_4 = id;
    }
}
