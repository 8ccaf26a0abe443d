/*
 * Tests the push list in push_container. Clicking a type-0 push opens the tablet's messages for
 * the push's last argument and empties the list. While that tablet stays open, further type-0
 * pushes are dropped, yet a type-5 push still shows and reports its click.
 */
package com.telvinia.cr.hud.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPushTest {

    @Test
    public void aMessagePushOpensItsConversationInTheTablet() {
        try (GameScreen game = new GameScreen()) {
            game.engine("push_show", "0", "Anna", "Are you there?", "100");
            ViewGroup pushes = game.activity.findViewById(R.id.push_container);
            assertEquals("Anna", ((TextView) pushes.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());

            pushes.getChildAt(0).performClick();
            game.idle();
            assertNotNull(game.view(R.id.dialogs_list));
            assertEquals(0, pushes.getChildCount());
            // App 2 is opened, then the messages for 100, the last push_show argument.
            assertEquals(java.util.Arrays.asList("rpc tablet_openApp 2", "rpc tablet_getMessages 100"), game.rpcs("rpc tablet_"));

            // while the tablet is open, message pushes are dropped; others still show
            game.engine("push_show", "0", "Bob", "Hi", "200");
            assertEquals(0, pushes.getChildCount());
            game.engine("push_show", "5", "Bank", "Salary paid", "0");
            pushes.getChildAt(0).performClick();
            game.idle();
            // The click rpc carries 5, the first push_show argument, not the trailing 0.
            assertEquals(java.util.Arrays.asList("rpc push_click 5"), game.rpcs("rpc push_"));
        }
    }
}
