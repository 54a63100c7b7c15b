// Stand-in for the Google API client's AbstractGoogleClientRequest (com.google.api.client.googleapis.services,
// minified e.h.c.a.a.e.c_2). execute() fails with an unchecked exception, as its callers declare none.
package e.h.c.a.a.e;

public abstract class c_2<T> {
    /** execute. */
    public abstract T f();
}
