/*
 * Test of the case battle info panel: building it with a list of name and icon pairs shows the
 * first two as the first and second prize, even when more are given. Its close button removes it
 * without sending any rpc.
 */
package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;
import android.widget.TextView;

import com.telvinia.cr.donate.views.GrandCaseBattleInfo;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandCaseBattleInfoTest {

    @Test
    public void showsTheFirstTwoPrizesAndCloses() {
        try (DonateScreens shop = new DonateScreens()) {
            // Construction alone puts the panel on the screen; the third pair is never shown.
            new GrandCaseBattleInfo("ic_gc", "ic_zc", Arrays.asList(
                    new Pair<>("Lamborghini", "ic_gc"), new Pair<>("1000 GC", "ic_zc"), new Pair<>("Third", "ic_gc")));
            TextView first = shop.view(R.id.first_prize).findViewById(R.id.roulette_item_name);
            TextView second = shop.view(R.id.second_prize).findViewById(R.id.roulette_item_name);
            assertEquals("Lamborghini", first.getText().toString());
            assertEquals("1000 GC", second.getText().toString());

            shop.tap(R.id.case_battle_close_btn);
            assertNull(shop.view(R.id.first_prize));
            // An empty list from rpcs means closing the panel sent nothing to the engine.
            assertEquals(DonateScreens.list(), shop.rpcs());
        }
    }
}
