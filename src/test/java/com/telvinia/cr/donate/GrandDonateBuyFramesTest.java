/*
 * Runs the exclusive plate-frame shop through a DonateScreens harness. Building the page asks the
 * engine for its plates, and the engine answers with a JSON map of two entries. The test picks the
 * first row, opens the purchase dialog, cancels once and confirms once. Each rpcs() read returns
 * only the calls made since the previous read.
 */
package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDonateBuyFramesTest {

    @Test
    public void aFrameIsBoughtOnlyOnceConfirmed() {
        try (DonateScreens shop = new DonateScreens()) {
            new GrandDonateBuyFrames();
            assertEquals(DonateScreens.list("rpc donate_getExclusivePlates"), shop.rpcs());
            // Keys 3 and 5 make two rows. The row clicked is key 3: its 1500 shows as "1 500 GC",
            // and 3 is what the buy call sends.
            shop.engine("exclusivePlates_addPlate", "{\"3\":1500,\"5\":900}");
            shop.pass(100);

            RecyclerView frames = shop.view(R.id.frames_recycler_view);
            assertEquals(2, frames.getAdapter().getItemCount());
            frames.getChildAt(0).performClick();
            shop.pass(500);
            assertEquals(0f, shop.view(R.id.next_bg).getTranslationX(), 0f);

            shop.tap(R.id.donate_next_btn);
            assertEquals("1 500 GC", shop.text(R.id.item_price));
            shop.tap(R.id.bp_cancel);
            // Cancelling the dialog must send nothing to the engine.
            assertEquals(DonateScreens.list(), shop.rpcs());

            shop.tap(R.id.donate_next_btn);
            shop.tap(R.id.bp_take_inv);
            assertEquals(DonateScreens.list("rpc donate_buyExclusivePlate 3"), shop.rpcs());
            // Confirming also closes the page, so its list can no longer be found.
            assertNull(shop.view(R.id.frames_recycler_view));
        }
    }
}
