package s60;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import billing.BillingService;
import f50.SettingAnnotation;
import util.CommonUtils;

/** The payment activities' helpers: window set-up, the store's payment intent, and the result. */
public final class PaymentActivityHelper {
    private PaymentActivityHelper() {
    }

    public static void setup(Activity activity) {
        SettingAnnotation.init(activity);
    }

    public static Intent createIntent(String action, String discoverAction) {
        return CommonUtils.createIntent(action, discoverAction);
    }

    public static boolean isResolvable(Context context, Intent intent) {
        return CommonUtils.canResolve(context, intent);
    }

    public static boolean hasBlank(String text) {
        return CommonUtils.isEmpty(text);
    }

    /** The payment ends with a code (0 paid, 1 cancelled, 9 unknown) and no purchase. */
    public static void closeWithResult(Activity activity, int code) {
        closeWithResult(activity, code, null);
    }

    /** The payment ends with a code and the purchase's data (its JSON) when paid. */
    public static void closeWithResult(Activity activity, int code, String purchaseData) {
        BillingService.Holder.instance.deliverPayment(code, purchaseData);
    }
}
