package tasks;

import android.view.MotionEvent;

import com.telvinia.launcher.activities.auth.VkAuthActivity;

import state.AppState;
import ui.ViewUtils;

/**
 * The VK sign-in's back button (1): back to the screen it came from when asked to, else to the
 * sign-in menu (a sign-in) or the settings (a linking).
 */
public final class ActivityTask implements ViewUtils.ClickAction {
    public final VkAuthActivity activity;
    public final int action;

    public ActivityTask(VkAuthActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action != 1) {
            return;
        }
        if (activity.returnToPrevious) {
            activity.onBackPressed();
        } else {
            AppState.getInstance().openScreen(activity, "auth".equals(activity.authType)
                    ? AppState.AppScreen.AUTH : AppState.AppScreen.SETTINGS);
        }
    }
}
