// Stand-in for a holder of library statics the minifier moved together (c.a.a.b.a): Play services'
// ApiExceptionUtil.fromStatus and Dropbox's stored OAuth 2 token, which no Dropbox login here ever gives.
package c.a.a.b;

import com.google.android.gms.common.api.Status;

public class a {
    /** ApiExceptionUtil.fromStatus: an ApiException, whose message starts with the status code. */
    public static Exception C(Status status) {
        return new Exception(status.statusCode + ": ");
    }

    /** Auth.getOAuth2Token(): null, as no Dropbox login completes here. */
    public static String I() {
        return null;
    }
}
