// Stand-in for Play Billing's BillingFlowParams (minified e.a.a.a.f): the fields the inlined launchBillingFlow reads.
package e.a.a.a;

import java.util.ArrayList;

public class f_2 {
    public String a;
    /** accountId */
    public String b;
    /** old SKU */
    public String c;
    /** old SKU purchase token */
    public String d;
    /** obfuscated profile id */
    public String e;
    /** proration mode */
    public int f;
    public ArrayList<j_2> g;
    /** vr purchase flow */
    public boolean h;

    public f_2(Object unused) {
    }
}
