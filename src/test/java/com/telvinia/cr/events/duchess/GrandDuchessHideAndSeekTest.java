/*
 * Shows the duchess hide and seek timer with 70, then waits with Wait.until until it reads
 * "01:09", which is 70 seconds less one, shown as minutes and seconds. The close call then removes
 * the timer view.
 */
package com.telvinia.cr.events.duchess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.Wait;

/** The duchess' hide and seek: the engine shows the round's time, which counts down, and closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDuchessHideAndSeekTest {

    @Test
    public void showsTheTimeLeftCountingDownUntilClosed() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("duchessHideAndSeek_show", "70");
            TextView timer = game.view(R.id.duchess_has_timer);
            Wait.until(() -> "01:09".equals(timer.getText().toString()));
            assertEquals("01:09", timer.getText().toString());
            game.engine("duchessHideAndSeek_close");
            // Close removes the view rather than hiding it, so view() finds nothing.
            assertNull(game.view(R.id.duchess_has_timer));
        }
    }
}
