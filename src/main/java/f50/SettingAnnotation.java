package f50;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/** Window set-up of the billing client's pages: no title bar, full screen. */
public final class SettingAnnotation {
    private SettingAnnotation() {
    }

    public static void init(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
