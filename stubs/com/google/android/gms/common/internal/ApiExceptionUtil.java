// Stand-in for Play services' ApiExceptionUtil.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

public class ApiExceptionUtil {
    /** An ApiException, whose message starts with the status code. */
    public static Exception fromStatus(Status status) {
        return new Exception(status.getStatusCode() + ": ");
    }
}
