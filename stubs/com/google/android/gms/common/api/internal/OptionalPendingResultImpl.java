// Stand-in for Play services' OptionalPendingResultImpl: hands on to the pending result it wraps.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class OptionalPendingResultImpl<R extends Result> extends PendingResult<R> {
    private final BasePendingResult<R> pending;

    public OptionalPendingResultImpl(BasePendingResult<R> pending) {
        this.pending = pending;
    }

    @Override
    public void addStatusListener(StatusListener listener) {
        pending.addStatusListener(listener);
    }

    @Override
    public R await() {
        return pending.await();
    }
}
