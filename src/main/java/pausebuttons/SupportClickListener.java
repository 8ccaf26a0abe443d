/*
 * Forwards a tap on a pause menu button to GrandPauseMenu's support handler, passing the menu this
 * listener was built with and the view that was tapped.
 */
package pausebuttons;

import android.view.View;

import com.telvinia.game.hud.pause.GrandPauseMenu;

/**
 * Pause menu: the support button (id 1) opens the support chat.
 */
public final class SupportClickListener implements View.OnClickListener {
    private final GrandPauseMenu menu;
    private final int id;

    public SupportClickListener(GrandPauseMenu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // A listener built with any id other than 1 ignores the tap.
        switch (id) {
            case 1:
                GrandPauseMenu.dispatchSupportClick(menu, view);
                break;
        }
    }
}
