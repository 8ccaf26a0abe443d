/*
 * Follows saved widget positions from preferences through game start, the control editor and
 * reset. Each position is stored as JSON under "widget_pos_" plus the widget id. The entries are
 * written before the game screen is created because they are sent to the engine during start-up.
 */
package com.telvinia.game.hud.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GrandGuiEditorTest {
    @Before
    public void setUp() {
        // This clears the static flag, so the screen created below builds its settings rows as a
        // fresh process would.
        GameScreen.newProcess();
    }

    @Test
    public void savedPositionsReachTheGameTheEditorShowsTheWidgetsAndResetForgetsThem() {
        // This is a 64 × 64 rectangle for widget 31, stored in left, right, top, bottom order.
        PreferencesHelper.getInstance().putString("widget_pos_31", "{\"left\":300,\"right\":364,\"top\":200,\"bottom\":264}");
        PreferencesHelper.getInstance().putString("widget_pos_2", "not json");
        try (GameScreen game = new GameScreen()) {
            // the saved place goes to the game at start, as left, bottom, right, top; a bad one is skipped
            assertTrue(game.rpc().contains("rpc setGameWidgetPosition 31 300 264 364 200"));
            // The trailing space stops ids that begin with 2, such as 21, from matching.
            assertTrue(!game.rpc().contains("rpc setGameWidgetPosition 2 "));

            // The editor is reached in order: open the pause menu, then settings, then the control
            // tab.
            game.engine("pauseMenu_packet", "{\"pauseMethod\":\"open\"}");
            game.tap(R.id.pause_menu_settings);
            game.tap(R.id.menu_control_tab);
            ViewGroup editor = game.view(R.id.grand_touch_editor);
            // The count is taken first, so the assertions measure only what the editor adds and
            // removes.
            int before = editor.getChildCount();
            game.tap(R.id.control_foot_button);
            assertEquals(View.VISIBLE, editor.getVisibility());
            // Opening the editor adds five widget views. The one third from the end is 64 px wide,
            // the same as the saved 364 − 300.
            assertEquals(before + 5, editor.getChildCount());
            View sprint = editor.getChildAt(editor.getChildCount() - 3);
            assertEquals(64, sprint.getLayoutParams().width);

            game.tap(R.id.touch_back);
            assertEquals(View.GONE, editor.getVisibility());
            // Going back removes exactly the added children.
            assertEquals(before, editor.getChildCount());

            game.tap(R.id.control_reset_button);
            // Reset deletes the stored entry, so it reads as null, and tells the engine to drop
            // widget 31's position.
            assertNull(PreferencesHelper.getInstance().getString("widget_pos_31"));
            assertTrue(game.rpc().contains("rpc resetGameWidgetPosition 31"));
        }
    }
}
