// Stand-in for Dropbox's Metadata (com.dropbox.core.v2.files, minified e.e.b.f0.i.v).
package e.e.b.f0.i;

public class v {
    private final String name;

    public v(String name) {
        this.name = name;
    }

    /** getName. */
    public String a() {
        return name;
    }
}
