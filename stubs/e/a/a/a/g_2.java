// Stand-in for Play Billing's BillingResult (minified e.a.a.a.g) and its Builder (g_2.a).
package e.a.a.a;

public class g_2 {
    /** Response code: 0 OK, 1 user cancelled, 4 item unavailable, ... */
    public int a;
    /** Debug message. */
    public String b;

    public static a a() {
        return new a();
    }

    public static class a {
        public int a;
        public String b;

        public g_2 a() {
            g_2 result = new g_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
