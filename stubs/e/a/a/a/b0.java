// Stand-in for Play Billing's querySkuDetails timeout task (minified e.a.a.a.b0): reports the timeout.
package e.a.a.a;

public class b0 implements Runnable {
    private final k_2 listener;

    public b0(k_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.m, null);
    }
}
