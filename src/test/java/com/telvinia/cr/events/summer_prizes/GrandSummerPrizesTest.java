/*
 * Checks the summer prizes window from summerPrizes_open: prize kinds and their chances, the item
 * list the engine supplies, free or paid spins, the chance raise and the end timer. Each kind tap
 * asks for that kind's data with summerPrizes_getData, and the list stays empty until
 * summerPrizes_setItems arrives. Spins are requested with summerPrizes_startSpeen and shown from
 * summerPrizes_speenResult.
 */
package com.telvinia.cr.events.summer_prizes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandSummerPrizesTest {

    /**
     * Opens with the chosen spin count as the fifth argument. The chances 10, 14 and 9 show for
     * accessories, skins and cars. The caller closes the returned screen.
     */
    private static GameScreen open(String spins) {
        GameScreen game = new GameScreen();
        game.engine("summerPrizes_open", "1563", "299", "99999", "99", spins, "10", "14", "9", "52352");
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void kindsShowTheirChancesAndPrizesAndASpinIsAskedFor() {
        try (GameScreen game = open("3")) {
            assertEquals(Collections.singletonList("rpc summerPrizes_getData 0"), game.rpcs("rpc summerPrizes_getData"));
            // The accessories chance carries a "Chance: " prefix, while the skins text is the bare
            // percentage.
            assertEquals("Chance: 10%", text(game, R.id.sp_accs_chance));
            assertEquals("14%", text(game, R.id.sp_skins_chance));
            game.engine("summerPrizes_setItems", "[[1,-1,\"Hat\",\"accs_1\",2],[2,-1,\"Cap\",\"accs_2\",1]]");
            RecyclerView prizes = game.view(R.id.sp_prizes_rv);
            assertEquals(2, prizes.getAdapter().getItemCount());

            // The cars tab requests kind 2 and empties the prize list until new items come.
            game.tap(R.id.sp_cars);
            assertEquals(Arrays.asList("rpc summerPrizes_getData 0", "rpc summerPrizes_getData 2"), game.rpcs("rpc summerPrizes_getData"));
            assertEquals("Chance: 9%", text(game, R.id.sp_cars_chance));
            assertEquals(0, prizes.getAdapter().getItemCount());

            assertEquals(View.GONE, game.view(R.id.sp_open_now).getVisibility());
            game.tap(R.id.sp_start_btn);
            // With spins left, the start button is shown and startSpeen carries 0. With none, it
            // is hidden and the paid open sends 1.
            assertEquals(Collections.singletonList("rpc summerPrizes_startSpeen 0"), game.rpcs("rpc summerPrizes_startSpeen"));
            game.engine("summerPrizes_speenResult", "[5,-1,\"Car\",\"veh_603\",3]");
            assertEquals("Car", text(game, R.id.sp_win_name));
            game.tap(R.id.sp_result_take_btn);
            assertNull(game.view(R.id.sp_win_name));
        }
    }

    @Test
    public void noSpinsLeftOffersASpinForGcAndTheChanceIsRaised() {
        try (GameScreen game = open("0")) {
            assertEquals(View.GONE, game.view(R.id.sp_start_btn).getVisibility());
            game.tap(R.id.sp_open_now_btn);
            assertEquals("99", text(game, R.id.sp_open_now_price));
            game.tap(R.id.sp_open_now);
            assertEquals(Collections.singletonList("rpc summerPrizes_startSpeen 1"), game.rpcs("rpc summerPrizes_startSpeen"));

            game.tap(R.id.sp_up_chance_btn);
            // Prices use a space between thousands, 99999 as "99 999".
            assertEquals("99 999", text(game, R.id.sp_chances_money_price));
            game.tap(R.id.sp_chances_donate);
            assertEquals(Collections.singletonList("rpc summerPrizes_updateChance 1"), game.rpcs("rpc summerPrizes_updateChance"));
        }
    }

    @Test
    public void theEventsEndIsCountedDownWithNoFreeOpenPending() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            // The first argument is 0 here, where the other tests pass 1563. Wait.until polls
            // because the end timer text is not filled at once.
            game.engine("summerPrizes_open", "0", "299", "99999", "99", "3", "10", "14", "9", "52352");
            Wait.until(() -> !text(game, R.id.sp_timer_end).isEmpty());
            assertFalse(text(game, R.id.sp_timer_end).isEmpty());
        }
    }
}
