// Stand-in for Drive's File (com.google.api.services.drive.model, minified e.h.c.b.a.c.a).
package e.h.c.b.a.c;

public class a {
    /** The file's id. */
    public String id;
    /** The MIME type. */
    public String f;
    /** The name. */
    public String g;
}
