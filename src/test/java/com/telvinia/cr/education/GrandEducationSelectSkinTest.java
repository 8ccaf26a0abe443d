/*
 * Checks the tutorial's skin choice. The arrow buttons only send their rpcs, while select sends
 * its rpc, runs the callback passed to show and hides the screen.
 */
package com.telvinia.cr.education;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class GrandEducationSelectSkinTest {

    @Test
    public void thePlayerLooksThroughTheSkinsAndChoosesOne() {
        try (HudScreen game = new HudScreen()) {
            AtomicBoolean chosen = new AtomicBoolean();
            // The callback only flips a flag, so the test can tell exactly when show's callback
            // runs.
            GrandEducationSelectSkin.getInstance().show(() -> chosen.set(true));
            HudScreen.idle();

            game.tap(R.id.selectSkin_right);
            game.tap(R.id.selectSkin_left);
            assertTrue(game.rpc().contains("rpc selectSkin_right"));
            assertTrue(game.rpc().contains("rpc selectSkin_left"));
            assertFalse(chosen.get());

            game.tap(R.id.selectSkin_select);

            assertTrue(game.rpc().contains("rpc selectSkin_select"));
            assertTrue(chosen.get());
            assertFalse(game.shown(R.id.selectSkin_select));
        }
    }
}
