// Stand-in for Play services' OnFailureListener (com.google.android.gms.tasks, minified e.h.b.b.j.c_2).
package e.h.b.b.j;

public interface c_2 {
    void a(Exception exception);
}
