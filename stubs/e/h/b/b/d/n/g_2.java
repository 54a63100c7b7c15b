// Stand-in for Play services' immediate pending result of PendingResults (com.google.android.gms.common.api, minified
// e.h.b.b.d.n.g_2): set by the caller.
package e.h.b.b.d.n;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class g_2<R extends Result> extends BasePendingResult<R> {
    public g_2(GoogleApiClient client) {
    }
}
