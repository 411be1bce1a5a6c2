package carrier.billing;

import android.content.Context;

/**
 * Stand-in for the carrier's phone-bill billing service (not rebuilt here): answers at once,
 * unpaid (1000) unless a test's own answerNext call set another code, such as 0 for paid.
 */
public class PhoneBill {

    public interface Listener {
        void onResult(int code, String message);
    }

    private static Integer nextCode;

    public static synchronized void answerNext(int code) {
        nextCode = code;
    }

    public static void pay(Context context, String payCode, String orderNumber, int timeoutMillis, Listener listener) {
        int code;
        synchronized (PhoneBill.class) {
            code = nextCode == null ? 1000 : nextCode;
            nextCode = null;
        }
        listener.onResult(code, code == 0 ? "paid " + payCode : "unpaid " + payCode);
    }
}
