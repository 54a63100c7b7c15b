// Stand-in for Play services' silent sign-in call (com.google.android.gms.auth.api.signin.internal.zzi, minified
// e.h.b.b.b.e.d.c.j_2). Without Play services a silent sign-in needs a real one: status 4, SIGN_IN_REQUIRED.
package e.h.b.b.b.e.d.c;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import e.h.b.b.d.n.n.d_2;

public class j_2 extends d_2<GoogleSignInResult> {
    public j_2(e.h.b.b.d.n.d_2 client, Context context, GoogleSignInOptions options) {
        f(new GoogleSignInResult(null, new Status(4)));
    }
}
