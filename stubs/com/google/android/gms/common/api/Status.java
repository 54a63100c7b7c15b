// Stand-in for Play services' Status (com.google.android.gms.common.api.Status): a status code, 0 or less is success.
package com.google.android.gms.common.api;

public class Status {
    /** RESULT_SUCCESS. */
    public static final Status g = new Status(0);

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** isSuccess. */
    public boolean e() {
        return statusCode <= 0;
    }
}
