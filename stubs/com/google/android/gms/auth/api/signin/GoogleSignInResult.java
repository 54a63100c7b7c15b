// Stand-in for Play services' GoogleSignInResult (com.google.android.gms.auth.api.signin, minified e.h.b.b.b.e.d.b).
package e.h.b.b.b.e.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class b implements Result {
    public final Status c;
    public final GoogleSignInAccount d;

    public b(GoogleSignInAccount account, Status status) {
        this.d = account;
        this.c = status;
    }

    @Override
    public Status getStatus() {
        return c;
    }
}
