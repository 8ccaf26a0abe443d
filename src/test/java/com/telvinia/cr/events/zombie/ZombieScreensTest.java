/*
 * Tests zombie-event screens by building each one, feeding it data through GameScreen.engine,
 * tapping views by id, and comparing the captured "rpc zombie_" lines with the expected call
 * order. The status and top-up modals are only constructed. The craft, plot and shop fragments are
 * attached to the HUD container through host. Each test opens its own GameScreen in
 * try-with-resources, so close restores System.out once the captured output has been checked.
 */
package com.telvinia.cr.events.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.zombie.fragments.GrandZombieCraft;
import com.telvinia.cr.events.zombie.fragments.GrandZombiePlot;
import com.telvinia.cr.events.zombie.fragments.GrandZombieShop;
import com.telvinia.cr.events.zombie.views.GrandZombieTopUpModal;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import testing.Wait;

/**
 * The zombie screens nothing in the sources opens: the status purchase and the top up (they show
 * themselves when made), and the older generation's crafting, plot and shop pages (fragments no
 * window hosts). Each is made here as its opener would make it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZombieScreensTest {

    /**
     * The id must resolve to a TextView; game.view returns null when no screen has the id, and the
     * read then fails with a NullPointerException.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * commitNow attaches the fragment synchronously into hud_content, the container
     * GameScreen.view searches first; the idle after it runs the main-looper work the attach
     * posted.
     */
    private static void host(GameScreen game, Fragment page) {
        game.activity.getSupportFragmentManager().beginTransaction().add(R.id.hud_content, page).commitNow();
        game.idle();
    }

    @Test
    public void statusAsksItsPriceAndBuys() {
        try (GameScreen game = new GameScreen()) {
            // The instance is not kept: the constructor alone is expected to put the modal on
            // screen, where game.view finds it afterwards.
            new GrandZombieStatus();
            game.engine("zombieStatus_setData", "150000");
            // The raw 150000 is expected back with its thousands separated by a space, "150 000".
            assertEquals("150 000", text(game, R.id.price_text));
            game.tap(R.id.lblBuy);
            // The list is in output order, so it checks that the modal asked for its data before
            // the buy tap sent zombie_buyStatus.
            assertEquals(Arrays.asList("rpc zombie_getStatusData", "rpc zombie_buyStatus"), game.rpcs("rpc zombie_"));
            game.tap(R.id.ivCloseImg);
            // After the close tap no screen and no activity view has lblBuy, so view returns null.
            assertNull(game.view(R.id.lblBuy));
        }
    }

    @Test
    public void topUpRefusesNoSumAndSendsAConfirmedOne() {
        try (GameScreen game = new GameScreen()) {
            new GrandZombieTopUpModal();
            game.engine("zombieTopUp_setData", "10");
            assertEquals("10", text(game, R.id.duchess_top_up_coins));
            // With no sum typed yet, the take button is expected only to toast the incorrect-sum
            // message.
            game.tap(R.id.duchess_top_up_take_btn);
            assertEquals(game.activity.getString(R.string.arena_incorrect_sum_error), ShadowToast.getTextOfLatestToast());

            ((TextView) game.view(R.id.arena_top_up_input)).setText("250");
            // Typing 250 updates the price at once to 2 500, ten times the entered sum in this
            // case.
            assertEquals("2 500", text(game, R.id.price_text));
            // Advances the main looper 1100 ms between the two taps on the take button, as these
            // tests do before tapping a button again.
            game.pass(1100);
            game.tap(R.id.duchess_top_up_take_btn);
            // The take tap copies the 2 500 into the coins field, yet the top-up button sends the
            // typed 250, not the price.
            assertEquals("2 500", text(game, R.id.duchess_top_up_coins));
            game.tap(R.id.duchess_top_up_btn);
            assertEquals(Arrays.asList("rpc zombie_getTopUpData", "rpc zombie_topUp 250"), game.rpcs("rpc zombie_"));
        }
    }

    @Test
    public void craftShowsTheCoinsNeededAndStartsACraft() {
        try (GameScreen game = new GameScreen()) {
            // The balance arrives before the fragment exists, and 120 still shows after hosting,
            // so the fragment has to pick up a balance delivered earlier.
            game.engine("zombie_setBalance", "3", "120");
            host(game, new GrandZombieCraft());
            // The need count 50 comes first, then a JSON array of rows, each holding a title, an
            // icon name and a number.
            game.engine("zombieCraft_setData", "50", "[[\"Antidote\",\"ic_antidote\",2]]");
            assertEquals("120", text(game, R.id.count));
            assertEquals("50", text(game, R.id.need_count));
            assertEquals("Antidote", text(game, R.id.event_row_title));
            // startCraft goes out without arguments, after the data request the hosted fragment
            // made.
            game.tap(R.id.craftTask1);
            assertEquals(Arrays.asList("rpc zombie_getCraftData", "rpc zombie_startCraft"), game.rpcs("rpc zombie_"));
        }
    }

    @Test
    public void plotCountsThePrizeDownAndMarksAStartedTask() throws InterruptedException {
        try (GameScreen game = new GameScreen()) {
            host(game, new GrandZombiePlot());
            // Each task is a JSON array; the first row's button later sends setMapPoint 12, the
            // third field of this first task.
            game.engine("zombiePlot_addTask", "[1,\"Hospital\",12,0]");
            game.engine("zombiePlot_addTask", "[2,\"Bridge\",13,30]");
            // Rows are counted only after complete, and the adapter count of 2 checks both
            // arrived.
            game.engine("zombiePlot_complete");
            RecyclerView tasks = game.view(R.id.duchess_plot_recycler);
            assertEquals(2, tasks.getAdapter().getItemCount());
            game.engine("zombiePlot_setData", "125", "30");
            // 125 seconds formats as 02:05 (2 × 60 + 5). Wait.until polls so the assertion does
            // not run before the countdown text is set.
            Wait.until(() -> "02:05".equals(text(game, R.id.prize_timer)));
            assertEquals("02:05", text(game, R.id.prize_timer));
            game.tap(R.id.event_row_button);
            assertEquals(Arrays.asList("rpc zombie_getPlotData", "rpc zombie_setMapPoint 12"), game.rpcs("rpc zombie_"));
        }
    }

    @Test
    public void oldShopBuysAnItemOnceConfirmed() {
        try (GameScreen game = new GameScreen()) {
            host(game, new GrandZombieShop());
            // The first value, 5, is what buyItem sends later; the title Medkit and price 300 fill
            // the confirmation.
            game.engine("zombieShop_addShopItem", "5", "2", "ic_gc", "Medkit", "300");
            game.engine("zombieShop_complete");
            game.tap(R.id.event_row_button);
            assertEquals("Medkit", text(game, R.id.bp_title));
            assertEquals("300", text(game, R.id.price_text));
            // bp_take_btn sends no purchase: the list still holds only getShopData.
            game.tap(R.id.bp_take_btn);
            assertEquals(Collections.singletonList("rpc zombie_getShopData"), game.rpcs("rpc zombie_"));
            // Reopening the item and tapping bp_take_inv is what sends buyItem 5.
            game.tap(R.id.event_row_button);
            game.tap(R.id.bp_take_inv);
            assertEquals(Arrays.asList("rpc zombie_getShopData", "rpc zombie_buyItem 5"), game.rpcs("rpc zombie_"));
        }
    }
}
