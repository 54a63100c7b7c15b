// Stand-in for Play services' GoogleSignInClient (com.google.android.gms.auth.api.signin, minified e.h.b.b.b.e.d.a).
package e.h.b.b.b.e.d;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import e.h.b.b.b.e.d.c.o;
import e.h.b.b.d.n.d_2;

public class a {
    /** The result converter from a sign-in result to its account. */
    public static final a_2 i = new a_2();

    public final Context a_5;
    /** The options. */
    public final GoogleSignInOptions c;
    /** The API client. */
    public final d_2 g = new d_2();

    public a(Context context, GoogleSignInOptions options) {
        this.a_5 = context;
        this.c = options;
    }

    /** signOut: forgets the stored account. */
    public void c() {
        o.b(a_5).clear();
    }

    /** The implementation in use: 3, none, as there are no Play services here. */
    public int d() {
        return 3;
    }

    /** GoogleSignInClient's result converter: the account of a sign-in result. */
    public static class a_2 {
        public GoogleSignInAccount convert(GoogleSignInResult result) {
            return result.getSignInAccount();
        }
    }
}
