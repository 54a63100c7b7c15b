// Stand-in for Play services' OnSuccessListener (com.google.android.gms.tasks, minified e.h.b.b.j.d_2).
package e.h.b.b.j;

public interface d_2<T> {
    void a(T result);
}
