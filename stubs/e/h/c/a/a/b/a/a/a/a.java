// Stand-in for the Google API client's GoogleAccountCredential
// (com.google.api.client.googleapis.extensions.android.gms.auth, minified e.h.c.a.a.b.a.a.a.a): the account whose
// Drive the requests use.
package e.h.c.a.a.b.a.a.a;

import android.content.Context;

import java.util.Collection;

public class a {
    /** The account name. */
    public String c;
    public final Context context;

    private a(Context context) {
        this.context = context;
    }

    /** usingOAuth2. */
    public static a c(Context context, Collection<String> scopes) {
        return new a(context);
    }
}
