// Stand-in for Play services' BaseImplementation.ApiMethodImpl (com.google.android.gms.common.api.internal, minified
// e.h.b.b.d.n.n.d_2): an API call whose result is pending.
package e.h.b.b.d.n.n;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class d_2<R extends Result> extends BasePendingResult<R> {
}
