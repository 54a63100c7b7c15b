// Stand-in for Play services' PendingResult.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    /** Told the result's status once it is set. */
    public interface StatusListener {
        void onComplete(Status status);
    }

    public abstract void addStatusListener(StatusListener listener);

    /** The result, once set (null before). */
    public abstract R await();
}
