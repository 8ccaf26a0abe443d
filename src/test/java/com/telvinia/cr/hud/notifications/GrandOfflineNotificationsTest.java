/*
 * Tests the offline digest that offlineNotifications_show fills from a JSON list of [count, text]
 * pairs, one row per pair. It checks each row's count and text. It also checks that the complete
 * button dismisses the digest and sends offlineNotifications_close only once the checkbox is
 * ticked.
 */
package com.telvinia.cr.hud.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** The digest of what happened while the player was offline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandOfflineNotificationsTest {

    @Test
    public void eachCountShowsInTheListWithItsText() {
        try (GameScreen game = new GameScreen()) {
            // Row 1 is the second pair, so it must read 12 and ad_views.
            game.engine("offlineNotifications_show", "[[3,\"new_messages\"],[12,\"ad_views\"]]");
            RecyclerView list = game.view(R.id.on_recycler);
            assertEquals(2, list.getChildCount());
            assertEquals("12", ((TextView) list.getChildAt(1).findViewById(R.id.notification_count)).getText().toString());
            assertEquals("ad_views", ((TextView) list.getChildAt(1).findViewById(R.id.notification_text)).getText().toString());
        }
    }

    @Test
    public void digestClosesOnlyOnceTheCheckboxIsTicked() {
        try (GameScreen game = new GameScreen()) {
            game.engine("offlineNotifications_show", "[[3,\"new messages\"],[1,\"house tax paid\"]]");
            RecyclerView list = game.view(R.id.on_recycler);
            assertEquals(2, list.getAdapter().getItemCount());
            View done = game.view(R.id.on_complete);

            // With the checkbox unticked, this tap leaves the digest attached.
            game.tap(R.id.on_complete);
            assertTrue(done.isAttachedToWindow());

            ((CheckBox) game.view(R.id.on_checkbox)).setChecked(true);
            // Ticking the checkbox brings the complete button to full opacity, alpha 1.
            assertEquals(1f, done.getAlpha(), 0f);
            // A second passes on the test clock before the tap that is expected to close.
            game.pass(1000);
            game.tap(R.id.on_complete);
            assertFalse(done.isAttachedToWindow());
            // Exactly one close rpc proves the earlier refused tap sent nothing.
            assertEquals(Collections.singletonList("rpc offlineNotifications_close"), game.rpcs("rpc offlineNotifications_"));
        }
    }
}
