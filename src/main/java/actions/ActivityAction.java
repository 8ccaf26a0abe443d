package actions;

import android.view.MotionEvent;

import com.telvinia.launcher.activities.auth.TelegramAuthActivity;

import state.AppState;
import ui.ViewUtils;

/** The Telegram screen's back button (2): back to the sign-in menu (a sign-in) or the settings (a linking). */
public final class ActivityAction implements ViewUtils.ClickAction {
    public final TelegramAuthActivity activity;
    public final int action;

    public ActivityAction(TelegramAuthActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        if (action == 2) {
            AppState.getInstance().openScreen(activity, "auth".equals(activity.authType)
                    ? AppState.AppScreen.AUTH : AppState.AppScreen.SETTINGS);
        }
    }
}
