package navigation;

import android.view.View;

import screens.Screen;
import ui.ViewUtils;

/** Puts the support screens (question list, new question, chat) on the HUD and takes them off. */
public final class ScreenNavigator {
    private ScreenNavigator() {
    }

    /** The screen's layout goes on top of the HUD and the screen sets itself up on it. */
    public static void showScreen(Screen screen) {
        screen.init(ViewUtils.inflate(screen.getLayoutId()));
    }

    public static void removeScreen(View view) {
        ViewUtils.detach(view);
    }
}
