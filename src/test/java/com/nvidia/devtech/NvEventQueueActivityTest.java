/*
 * Tests the game activity's link to the engine. sendRPC prints each message as an rpc line, with
 * the values in the order they were put and strings with spaces quoted. Ending the activity closes
 * each screen registered with ScreenRegistry and clears the static instance. A screen is made on
 * the engine's first call in its namespace, reused for later calls, and made again once closed.
 * System.out is captured because the rpc lines are printed there.
 */
package com.nvidia.devtech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import registry.ScreenRegistry;
import rpc.RpcMessage;
import screen.Closeable;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
// the game screen runs in the app GrandMobileApp starts (its pause menu reads the launcher settings)
public class NvEventQueueActivityTest {
    @Test
    public void messageValuesReachTheEngineInOrder() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The capture stream flushes on each write, and the finally block puts System.out back
        // even if sendRPC throws.
        System.setOut(new PrintStream(printed, true));
        try {
            RpcMessage message = new RpcMessage();
            message.putString("tablet_sendAd");
            message.putInt(5);
            message.putString("two words");
            message.putBoolean(true);
            NvEventQueueActivity.sendRPC(message);
        } finally {
            System.setOut(out);
        }
        // Single words and numbers are printed bare, the two-word string is quoted, and the
        // boolean prints as true.
        assertEquals("rpc tablet_sendAd 5 \"two words\" true", printed.toString().trim());
    }

    /**
     * Registers itself when constructed, so the test can count how many times the activity's end
     * closes it.
     */
    static class Dialog implements Closeable {
        int closed;

        Dialog() {
            ScreenRegistry.instance.register(this);
        }

        @Override
        public void close() {
            closed++;
        }
    }

    @Test
    public void gameScreenStartsByIntentAndClosesRegisteredScreensWhenItEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvEventQueueActivity.class);
        ActivityController<NvEventQueueActivity> game = Robolectric.buildActivity(NvEventQueueActivity.class, intent).setup();
        // After setup the HUD container exists and NvUtil points at this activity.
        assertNotNull(game.get().findViewById(R.id.hud_content));
        assertEquals(game.get(), NvUtil.getInstance().getActivity());

        Dialog first = new Dialog();
        Dialog second = new Dialog();
        // Destroy closes each registered screen exactly once, and getInstance returns null
        // afterwards.
        game.pause().stop().destroy();
        assertEquals(1, first.closed);
        assertEquals(1, second.closed);
        assertTrue(NvEventQueueActivity.getInstance() == null);
    }

    @Test
    public void aScreenIsMadeAtTheEnginesFirstCallOfItsNamespaceTakesTheNextAndIsMadeAnewOnceClosed() {
        try (GameScreen game = new GameScreen()) {
            // The first zombieStatus call builds the screen, which asks the engine for its data
            // once. The price is grouped, so 150000 shows as "150 000".
            game.engine("zombieStatus_setData", "150000");
            TextView price = game.view(R.id.price_text);
            assertEquals("150 000", price.getText().toString());
            game.engine("zombieStatus_setData", "7");
            assertEquals("7", price.getText().toString());
            // A second call in the same namespace updates the same view instead of building a new
            // screen.
            assertTrue(price == game.view(R.id.price_text));
            assertEquals(Collections.singletonList("rpc zombie_getStatusData"), game.rpcs("rpc zombie_"));
            game.tap(R.id.ivCloseImg);
            // Tapping the close image removes the screen. The next call builds a new one, which
            // asks for its data again, so there are two requests in all.
            assertNull(game.view(R.id.price_text));
            game.engine("zombieStatus_setData", "9");
            assertEquals("9", ((TextView) game.view(R.id.price_text)).getText().toString());
            assertEquals(2, game.rpcs("rpc zombie_getStatusData").size());
        }
    }
}
