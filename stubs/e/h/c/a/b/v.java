// Stand-in for the Google API client's InputStreamContent (com.google.api.client.http, minified e.h.c.a.b.v).
package e.h.c.a.b;

import java.io.InputStream;

public class v {
    public final String type;
    public final InputStream inputStream;

    public v(String type, InputStream inputStream) {
        this.type = type;
        this.inputStream = inputStream;
    }
}
