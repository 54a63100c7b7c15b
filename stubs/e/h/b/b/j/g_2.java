// Stand-in for Play services' Task (com.google.android.gms.tasks, minified e.h.b.b.j.g_2); a0 is the one kind made.
package e.h.b.b.j;

public abstract class g_2<T> {
}
