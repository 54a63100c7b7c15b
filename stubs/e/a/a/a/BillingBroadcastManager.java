// Stand-in for Play Billing's BillingBroadcastManager and its BillingBroadcastReceiver (unnamed in the code, reached
// as d_2.d.b.a): it only holds the purchases listener.
package e.a.a.a;

public class BillingBroadcastManager {
    public final Receiver b;

    BillingBroadcastManager(i_2 listener) {
        b = new Receiver(listener);
    }

    public static class Receiver {
        public final i_2 a;

        Receiver(i_2 listener) {
            a = listener;
        }
    }
}
