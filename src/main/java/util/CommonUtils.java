package util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvinia.launcher.GrandMobileApp;

/** The Xiaomi billing client's helpers: blank texts, and intents for the store's payment screens. */
public final class CommonUtils {
    /** The store app that shows the payment screens under the "discover" actions (GetApps). */
    public static final String DISCOVER_PACKAGE = "com.xiaomi.discover";

    private CommonUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    /**
     * An intent for one of the store's screens: the "discover" action when the GetApps app is
     * installed (it hosts the payment screens), else the plain action.
     */
    public static Intent createIntent(String action, String discoverAction) {
        Context context = GrandMobileApp.getInstance();
        if (context != null && isInstalled(context, DISCOVER_PACKAGE)) {
            return new Intent(discoverAction).setPackage(DISCOVER_PACKAGE);
        }
        return new Intent(action);
    }

    public static boolean canResolve(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
