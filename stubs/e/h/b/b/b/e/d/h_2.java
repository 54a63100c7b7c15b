// Stand-in for Play services' switch map of the sign-in implementations (com.google.android.gms.auth.api.signin.zzc,
// minified e.h.b.b.b.e.d.h_2): implementation 1, 2 or 3 gives case 1, 2 or 3.
package e.h.b.b.b.e.d;

public class h_2 {
    public static final int[] a_5 = {1, 2, 3};
}
