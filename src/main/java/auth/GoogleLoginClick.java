/*
 * Opens the Google sign-in screen from the sign-in menu when built with action 2, passing "type" =
 * "auth" in the extras through AppState.openScreen; any other action value falls to the default
 * and does nothing.
 */
package auth;

import android.os.Bundle;
import android.view.MotionEvent;

import com.telvinia.launcher.activities.AuthMenuActivity;

import state.AppState;
import ui.ViewUtils;

/** The sign-in menu's Google button (2): Google sign-in opens for a new session. */
public final class GoogleLoginClick implements ViewUtils.ClickAction {
    public final AuthMenuActivity activity;
    public final int action;

    public GoogleLoginClick(AuthMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2: {
                Bundle extras = new Bundle();
                extras.putString("type", "auth");
                AppState.getInstance().openScreen(activity, AppState.AppScreen.GOOGLE_AUTH, extras, true);
                break;
            }
            default:
                break;
        }
    }
}
