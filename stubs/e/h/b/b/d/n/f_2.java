// Stand-in for Play services' PendingResult (com.google.android.gms.common.api, minified e.h.b.b.d.n.f_2).
package e.h.b.b.d.n;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class f_2<R extends Result> {
    /** PendingResult.StatusListener: told the result's status once it is set. */
    public interface a {
        void a(Status status);
    }

    /** addStatusListener. */
    public abstract void a(a listener);

    /** The result, once set (null before). */
    public abstract R await();
}
