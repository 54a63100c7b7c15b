// Stand-in for Play services' silent sign-in call (com.google.android.gms.auth.api.signin.internal.zzi, minified
// e.h.b.b.b.e.d.c.j_2). Without Play services a silent sign-in needs a real one: status 4, SIGN_IN_REQUIRED.
package e.h.b.b.b.e.d.c;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public class j_2 extends BaseImplementation.ApiMethodImpl<GoogleSignInResult> {
    public j_2(GoogleApiClient client, Context context, GoogleSignInOptions options) {
        setResult(new GoogleSignInResult(null, new Status(4)));
    }
}
