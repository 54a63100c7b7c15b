// Stand-in for the Google API client's GoogleClientRequestInitializer (com.google.api.client.googleapis.services,
// minified e.h.c.a.a.e.d_2).
package e.h.c.a.a.e;

public interface d_2 {
    /** initialize. */
    void a(c_2<?> request);
}
