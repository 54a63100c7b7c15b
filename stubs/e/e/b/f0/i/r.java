// Stand-in for Dropbox's ListFolderResult (com.dropbox.core.v2.files, minified e.e.b.f0.i.r).
package e.e.b.f0.i;

import java.util.List;

public class r {
    /** The entries. */
    public final List<v> a_5;
    /** The cursor. */
    public final String b_4;
    /** hasMore. */
    public final boolean c;

    public r(List<v> entries, String cursor, boolean hasMore) {
        this.a_5 = entries;
        this.b_4 = cursor;
        this.c = hasMore;
    }
}
