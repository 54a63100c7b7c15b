// Stand-in for Play services' GoogleApiClient (com.google.android.gms.common.api, minified e.h.b.b.d.n.d_2). An API
// call sets its own result here, so enqueueing hands it back.
package e.h.b.b.d.n;

public class d_2 {
    /** enqueue. */
    public <T extends e.h.b.b.d.n.n.d_2> T a(T call) {
        return call;
    }
}
