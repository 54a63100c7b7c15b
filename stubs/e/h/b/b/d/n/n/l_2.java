// Stand-in for Play services' OptionalPendingResultImpl (com.google.android.gms.common.api.internal, minified
// e.h.b.b.d.n.n.l_2): hands on to the pending result it wraps.
package e.h.b.b.d.n.n;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

import e.h.b.b.d.n.f_2;

public class l_2<R extends Result> extends f_2<R> {
    private final BasePendingResult<R> pending;

    public l_2(BasePendingResult<R> pending) {
        this.pending = pending;
    }

    @Override
    public void a(f_2.a listener) {
        pending.a(listener);
    }

    @Override
    public R await() {
        return pending.await();
    }
}
