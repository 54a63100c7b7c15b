// Stand-in for Drive's FileList (com.google.api.services.drive.model, minified e.h.c.b.a.c.b).
package e.h.c.b.a.c;

import java.util.List;

public class b {
    public final List<a> files;

    public b(List<a> files) {
        this.files = files;
    }
}
