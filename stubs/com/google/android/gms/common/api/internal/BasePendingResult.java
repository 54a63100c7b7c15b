// Stand-in for Play services' BasePendingResult (com.google.android.gms.common.api.internal): holds a result once set
// and tells its status listeners.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.List;

import e.h.b.b.d.n.f_2;

public abstract class BasePendingResult<R extends Result> extends f_2<R> {
    private R result;
    private final List<f_2.a> listeners = new ArrayList<>();

    /** setResult. */
    public void f(R result) {
        this.result = result;
        for (f_2.a listener : listeners) {
            listener.a(result.getStatus());
        }
        listeners.clear();
    }

    @Override
    public void a(f_2.a listener) {
        if (result != null) {
            listener.a(result.getStatus());
        } else {
            listeners.add(listener);
        }
    }

    @Override
    public R await() {
        return result;
    }
}
