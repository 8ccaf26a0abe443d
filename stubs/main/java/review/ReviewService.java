/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import playservice.PlayLogger;
import playservice.ServiceConnector;

/**
 * The connection to the Play Store's review service: connector is null when the Play Store app
 * (com.android.vending) is not installed.
 */
public final class ReviewService {

    public static final String PLAY_STORE_PACKAGE = "com.android.vending";
    public static final PlayLogger LOGGER = new PlayLogger("ReviewService");

    public final String packageName;
    public final ServiceConnector connector;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
        connector = isInstalled(context, PLAY_STORE_PACKAGE) ? new ServiceConnector(LOGGER) : null;
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
