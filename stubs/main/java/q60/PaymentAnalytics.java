/*
 * Stand-in for the Xiaomi billing SDK's analytics (reports to Xiaomi's servers, not reached from
 * here): each event is written to the log.
 */
package q60;

import android.util.Log;

public final class PaymentAnalytics {
    public static final class Holder {
        public static final PaymentAnalytics INSTANCE = new PaymentAnalytics();

        private Holder() {
        }
    }

    private PaymentAnalytics() {
    }

    public void trackEvent(String event, String value) {
        Log.d("PaymentAnalytics", event + ": " + value);
    }
}
