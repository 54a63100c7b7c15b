// Stand-in for Play services' BasePendingResult (com.google.android.gms.common.api.internal): holds a result once set
// and tells its status listeners.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    private R result;
    private final List<StatusListener> listeners = new ArrayList<>();

    public void setResult(R result) {
        this.result = result;
        for (StatusListener listener : listeners) {
            listener.onComplete(result.getStatus());
        }
        listeners.clear();
    }

    @Override
    public void addStatusListener(StatusListener listener) {
        if (result != null) {
            listener.onComplete(result.getStatus());
        } else {
            listeners.add(listener);
        }
    }

    /**
     * Returns at once, null before setResult, whereas Play services' await blocks until the result
     * is set.
     */
    @Override
    public R await() {
        return result;
    }
}
