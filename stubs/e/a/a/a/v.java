// Stand-in for Play Billing's BillingResults constants (minified e.a.a.a.v).
package e.a.a.a;

public class v {
    public static final g_2 g = result(5, "SKU type can't be empty.");
    public static final g_2 h = result(-2, "Extra params for the buy intent are not supported.");
    public static final g_2 k = result(0, "");
    public static final g_2 l = result(-1, "Service disconnected.");
    public static final g_2 m = result(-3, "Timeout communicating with service.");
    public static final g_2 n = result(-2, "Subscriptions are not supported.");
    public static final g_2 o = result(-2, "Subscription updates are not supported.");

    private static g_2 result(int code, String message) {
        g_2.a builder = g_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
