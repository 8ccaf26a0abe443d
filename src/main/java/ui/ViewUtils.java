package ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class ViewUtils {
    private ViewUtils() {}

    /** The launcher's window style, set before the content: full screen, screen kept on. */
    public static void applyActivityStyle(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
