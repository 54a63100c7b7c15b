// Stand-in for Play services' PendingResultUtil (com.google.android.gms.common.internal, minified e.h.b.b.d.o.p).
package e.h.b.b.d.o;

import com.google.android.gms.common.api.Status;

public class p {
    /** The default status converter. */
    public static final b a = new b();

    /** PendingResultUtil.StatusConverter: the exception for a failed status. */
    public static class b {
        public Exception convert(Status status) {
            return com.google.android.gms.common.internal.ApiExceptionUtil.fromStatus(status);
        }
    }
}
