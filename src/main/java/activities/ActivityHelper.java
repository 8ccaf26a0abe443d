package activities;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Activity helpers of the game screen.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Asks the user for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
