// Stand-in for Play services' BaseImplementation.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Result;

public class BaseImplementation {
    /** An API call whose result is pending. */
    public abstract static class ApiMethodImpl<R extends Result> extends BasePendingResult<R> {
    }
}
