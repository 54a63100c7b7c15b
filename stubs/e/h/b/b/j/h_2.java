// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks, minified e.h.b.b.j.h_2).
package e.h.b.b.j;

public class h_2<T> {
    /** The task this source completes. */
    public final a0<T> a = new a0<>();

    public void setResult(T result) {
        a.complete(result, null);
    }

    public void setException(Exception exception) {
        a.complete(null, exception);
    }
}
