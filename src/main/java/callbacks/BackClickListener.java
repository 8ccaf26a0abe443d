/*
 * Turns a tap on the account screen into a screen change: with action 2 it opens the main menu
 * through the shared app state.
 */
package callbacks;

import android.view.MotionEvent;

import com.telvinia.launcher.activities.AccountMenuActivity;

import state.AppState;
import ui.ViewUtils;

/** The account screen's back button (2): back to the main menu. */
public final class BackClickListener implements ViewUtils.ClickAction {
    public final AccountMenuActivity activity;
    public final int action;

    public BackClickListener(AccountMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        // Any other action value leaves a tap doing nothing.
        if (action == 2) {
            AppState.getInstance().openScreen(activity, AppState.AppScreen.MAIN);
        }
    }
}
