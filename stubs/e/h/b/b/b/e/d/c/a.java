// Stand-in for Play services' GoogleSignInOptionsExtensionParcelable (com.google.android.gms.auth.api.signin.internal,
// minified e.h.b.b.b.e.d.c.a); no extension is used.
package e.h.b.b.b.e.d.c;

public class a {
}
