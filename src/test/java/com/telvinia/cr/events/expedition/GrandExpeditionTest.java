/*
 * Drives the expedition event through GameScreen. It covers the main window opened by
 * expedition_open and its tabs, plus the promo, energy bank, rating, daily reward and banner views
 * that the engine shows on their own. open() and tab() follow every opening or tab switch with
 * game.pass(1500). Most tests compare recorded rpc strings, and the local rpcs helper joins
 * several prefixes so calls of different kinds can be checked in one list. Two tests instead run a
 * command script through Play.onGameScreen and search its printed view dump for entries of the
 * form id (class) "text".
 */
package com.telvinia.cr.events.expedition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import testing.Play;

/** The expedition event: its window and tabs, energy, map point, promo, bank, rating, rewards, banners. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandExpeditionTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** The calls sent with each prefix, in the order of the prefixes. */
    private static java.util.List<String> rpcs(GameScreen game, String... prefixes) {
        // The result is grouped by prefix, not by send time, and a call matching two prefixes
        // appears twice.
        java.util.List<String> sent = new java.util.ArrayList<>();
        for (String prefix : prefixes) {
            sent.addAll(game.rpcs(prefix));
        }
        return sent;
    }

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        // The third argument shows as the energy maximum "/100".
        game.engine("expedition_open", "3600", "40", "100", "3", "1500");
        game.pass(1500);
        return game;
    }

    private static void tab(GameScreen game, int id) {
        game.tap(id);
        game.pass(1500);
    }

    @Test
    public void opensOnTheMapWithItsPromotionsAndPrizes() {
        try (GameScreen game = open()) {
            assertEquals("/100", text(game, R.id.expedition_energy_max_balance));
            // The promotion's title text is shown as given.
            game.engine("expeditionMapPromotions_setData", "[[1,\"Double_keys\",7200]]");
            assertEquals("Double_keys", text(game, R.id.expedition_promotion_title));
            game.tap(R.id.expedition_map_all_prizes_btn);
            // The prizes button asks for the prize data, and the row sent back shows its name,
            // "Jeep".
            assertEquals(Collections.singletonList("rpc expedition_getMapPrizesData"), game.rpcs("rpc expedition_getMapPrizesData"));
            game.engine("expeditionMapPrizes_setData", "[[\"veh_1\",\"Jeep\",2]]");
            assertEquals("Jeep", text(game, R.id.item_name));
        }
    }

    @Test
    public void aSecondOpenShowsTheMapAgain() {
        try (GameScreen game = open()) {
            // Opening again over an open window must still leave expedition_container with
            // children.
            game.engine("expedition_open", "3600", "40", "100", "3", "1500");
            game.pass(1500);
            assertTrue(((android.view.ViewGroup) game.view(R.id.expedition_container)).getChildCount() > 0);
        }
    }

    @Test
    public void aWaitingTaskIsSkippedForGcAfterASecondConfirmationOrByAnAd() {
        try (GameScreen game = open()) {
            tab(game, R.id.expedition_header_tasks_btn);
            // The first skip_gc tap only shows the price 50; the second tap sends SkipGC 4. After
            // a pass, reopening the task and taking the ad sends SkipAd 4.
            game.engine("expeditionsTasks_setData", "300", "50", "[[4,\"Find_the_ruins\",1,3,2,1,600]]");
            game.tap(R.id.expedition_task_button);
            game.tap(R.id.skip_gc_btn);
            assertEquals("50", text(game, R.id.gc_price_text_0));
            game.tap(R.id.skip_gc_btn);
            game.pass(1100);
            game.tap(R.id.expedition_task_button);
            game.tap(R.id.skip_ad_btn);
            assertEquals(Arrays.asList("rpc expedition_clickTasksSkipGC 4", "rpc expedition_clickTasksSkipAd 4"),
                    game.rpcs("rpc expedition_clickTasksSkip"));
        }
    }

    @Test
    public void boostersShopAndEnergyPurchases() {
        try (GameScreen game = open()) {
            tab(game, R.id.expedition_header_busters_btn);
            game.engine("expeditionBoosters_setData", "[[2,2,\"Energy_booster\",\"+50\",120]]");
            game.tap(R.id.expedition_booster_item);
            assertEquals("Energy_booster", text(game, R.id.booster_title));
            assertTrue(game.view(R.id.booster_buy_btn).isShown());
            game.tap(R.id.booster_buy_btn);
            tab(game, R.id.expedition_header_shop_btn);
            game.engine("expeditionShop_setData", "[[9,\"Jeep\",\"veh_1\",2,300]]");
            game.tap(R.id.expedition_shop_item);
            game.tap(R.id.sb_buy_btn);
            game.tap(R.id.expedition_top_up_btn);
            // One plus tap takes the amount from 10 to 11, which is the count sent with
            // buyEnergyGC. The price then shown is 55.
            game.engine("expeditionEnergy_setData", "10", "5", "20");
            game.tap(R.id.expedition_buy_container);
            game.tap(R.id.buy_energy_plus_btn);
            assertEquals("55", text(game, R.id.expedition_price_text));
            game.tap(R.id.buy_energy_btn);
            // Expected in prefix order, which here matches the order of the taps.
            assertEquals(Arrays.asList("rpc expedition_buyBooster 2", "rpc expedition_clickShopBtn 9", "rpc expedition_buyEnergyGC 11"),
                    rpcs(game, "rpc expedition_buyBooster", "rpc expedition_clickShopBtn", "rpc expedition_buyEnergyGC"));
        }
    }

    @Test
    public void aFreeLocatorIsTakenWithAnAd() {
        try (GameScreen game = open()) {
            tab(game, R.id.expedition_header_busters_btn);
            // The locator row is taken through the ad button, which sends buyBoosterAd with id 1.
            game.engine("expeditionBoosters_setData", "[[1,0,\"Locator\",\"1\",0]]");
            game.tap(R.id.expedition_booster_item);
            game.tap(R.id.ny_watch_ad);
            assertEquals(Collections.singletonList("rpc expedition_buyBoosterAd 1"), game.rpcs("rpc expedition_buyBoosterAd"));
        }
    }

    @Test
    public void mapPointPaperUnlocksAndClosesWithTheWindow() {
        try (GameScreen game = open()) {
            game.engine("expeditionMapInfo_setData", "3", "20", "1", "veh_2", "Boat", "2");
            // The unlock cost 20 is shown, and the map point's id 3 is what clickBuyMapBtn sends.
            assertEquals("20", text(game, R.id.expedition_unlock_energy_cost));
            game.tap(R.id.expedition_close_btn);
            // After the window closes, the unlock view may be either removed or hidden.
            assertTrue(game.view(R.id.expedition_unlock_map_container) == null
                    || !game.view(R.id.expedition_unlock_map_container).isShown());
            game.engine("expeditionMapInfo_setData", "3", "20", "1", "veh_2", "Boat", "2");
            game.tap(R.id.expedition_unlock_map_container);
            assertEquals(Collections.singletonList("rpc expedition_clickBuyMapBtn 3"), game.rpcs("rpc expedition_clickBuyMapBtn"));
        }
    }

    @Test
    public void promoIsBoughtOnlyOnceConfirmed() {
        try (GameScreen game = new GameScreen()) {
            // With these values exp_energy_container is GONE. The unlock tap shows the price 250
            // before anything is sent, and only sb_buy sends buyMapPromo 8.
            game.engine("expeditionMapPromo_show", "8", "600", "Big_pack", "5", "0", "100", "0", "", "250");
            assertEquals(View.GONE, game.view(R.id.exp_energy_container).getVisibility());
            game.tap(R.id.expedition_promo_unlock);
            assertEquals("250", text(game, R.id.candies_price_text));
            game.tap(R.id.sb_buy_btn);
            assertEquals(Collections.singletonList("rpc expedition_buyMapPromo 8"), game.rpcs("rpc expedition_buyMapPromo"));
        }
    }

    @Test
    public void energyBankBreaksFromHalfFull() {
        try (GameScreen game = new GameScreen()) {
            // At 40 of 100 the bank shows pb_empty_btn and price_text_1; at 60 of 100 it shows
            // pb_btn and price_text.
            game.engine("expeditionEnergyBank_show", "40", "100", "false", "30");
            assertEquals(View.VISIBLE, game.view(R.id.pb_empty_btn).getVisibility());
            assertTrue(game.view(R.id.price_text_1).isShown() && !game.view(R.id.price_text).isShown());
            game.engine("expeditionEnergyBank_setData", "60", "100", "50", "30");
            assertEquals(View.VISIBLE, game.view(R.id.pb_btn).getVisibility());
            assertTrue(game.view(R.id.price_text).isShown() && !game.view(R.id.price_text_1).isShown());
            game.tap(R.id.piggy_break_btn);
            // Breaking the bank needs the extra confirmation, and buyEnergyBank carries no
            // argument.
            game.tap(R.id.expedition_confirm_buy);
            assertEquals(Collections.singletonList("rpc expedition_buyEnergyBank"), game.rpcs("rpc expedition_buyEnergyBank"));
        }
    }

    @Test
    public void energyRatingAndDailyRewardsTakeTheirPrizes() {
        try (GameScreen game = new GameScreen()) {
            game.engine("expeditionEnergyRatings_show", "600", "Most_energy", "2", "Me", "70", "Hat", "hat", "1", "true",
                    "[[1,\"Ann\",90,\"Jeep\",\"veh_1\",3]]");
            assertEquals("Ann", text(game, R.id.expedition_rating_name));
            // Taking the rating prize sends takeEnergyRatingsReward, and close_btn then dismisses
            // that view.
            game.tap(R.id.expedition_take_prize);
            game.tap(R.id.close_btn);
            game.engine("expeditionDailyRewards_show", "[[1,\"Cash\",\"cash\",500,1,false,true],[2,\"Keys\",\"key\",2,2,true,false],"
                    + "[3,\"a\",\"a\",1,0,false,false],[4,\"a\",\"a\",1,0,false,false],[5,\"a\",\"a\",1,0,false,false],"
                    + "[6,\"a\",\"a\",1,0,false,false],[7,\"Jeep\",\"veh_1\",1,4,true,false]]");
            // The daily prize taken is reported by id 7.
            game.tap(R.id.expedition_take_prize);
            assertEquals(Arrays.asList("rpc expedition_takeEnergyRatingsReward", "rpc expedition_takeDailyReward 7"),
                    rpcs(game, "rpc expedition_takeEnergy", "rpc expedition_takeDaily"));
        }
    }

    @Test
    public void bannersAnswerTheEngine() {
        try (GameScreen game = new GameScreen()) {
            game.engine("expeditionStartBanner_show");
            game.tap(R.id.start_banner_open_btn);
            game.engine("expeditionEndBanner_show", "120", "5000");
            // 5000 shows grouped as "5 000".
            assertEquals("5 000", text(game, R.id.rub_value));
            game.tap(R.id.end_banner_prize);
            game.engine("expeditionAirDrop_showMessage", "3");
            View banner = game.view(R.id.air_drop_text);
            assertEquals("Air drop!", text(game, R.id.air_drop_text));
            // After 3100 the air drop text is either detached or hidden; both count as gone.
            game.pass(3100);
            assertTrue(!banner.isAttachedToWindow() || !banner.isShown());
            assertEquals(Arrays.asList("rpc expedition_clickStartBanner", "rpc expedition_clickEndBanner"),
                    rpcs(game, "rpc expedition_clickStart", "rpc expedition_clickEnd"));
        }
    }

    @Test
    public void leadersShowThePlayerBeyondTheList() {
        try (GameScreen game = open()) {
            tab(game, R.id.expedition_header_leaders_btn);
            // With these values the player's place reads "1+", and the progress row stays hidden
            // until setProgress.
            game.engine("expeditionRatings_setData", "0", "-1", "Me", "15", "Hat", "hat", "2", "[[1,\"Ann\",900,\"Ship\",\"veh_1\",4]]");
            assertEquals("1+", text(game, R.id.ny_rating_my_cakes_top));
            assertFalse(game.view(R.id.ny_rating_progress_text).isShown() || game.view(R.id.ny_rating_progress_bar).isShown());
            game.engine("expeditionRatings_setProgress", "3", "10", "[[\"veh_1\"],[\"veh_2\"]]");
            // Progress 3 of 10 shows as "3/10", and the prize row appears along with it.
            assertEquals("3/10", text(game, R.id.ny_rating_progress_text));
            assertTrue(game.view(R.id.ny_rating_progress_text).isShown() && game.view(R.id.ny_rating_prizes).isShown());
        }
    }

    @Test
    public void giftAndPromoRowsOfNothingGivenShowNoZero() throws Exception {
        // Each script step is an engine call, a tap by id name or a wait; "" passes an empty
        // string argument. Passing printed as the assertion message puts the whole dump in any
        // failure report.
        String printed = Play.onGameScreen("engine expeditionEnergyGifts_show Gift 0 30 0 0 \"\"", "tap nl_coins_purchase_btn_close_btn",
                "engine expeditionMapPromo_show 8 600 Big_pack 5 0 100 0 \"\" 250", "tap expedition_promo_unlock");
        assertTrue(printed, printed.contains("exp_energy (AppCompatTextView) \"30\"") && printed.contains("exp_keys (AppCompatTextView) \"5\""));
        for (String row : new String[] {"exp_keys", "exp_energy", "exp_coins", "exp_level"}) {
            // No row of keys, energy, coins or level may show a bare "0".
            assertFalse(printed, printed.contains(row + " (AppCompatTextView) \"0\""));
        }
    }

    @Test
    public void noAdRewardShowsNoPlusZeroAndAFreeItemNoPrice() throws Exception {
        // An energy reward of 0 must not show "+0", and a shop item priced 0 must not show a price
        // of "0".
        String printed = Play.onGameScreen("engine expedition_open 3600 40 100 3 1500", "wait 1500", "tap expedition_top_up_btn",
                "engine expeditionEnergy_setData 10 5 0", "tap nl_black_btn", "wait 1000", "tap expedition_header_shop_btn",
                "engine expeditionShop_setData [[9,\"Jeep\",\"veh_1\",2,0]]", "tap expedition_shop_item");
        assertTrue(printed, printed.contains("item_name_0 (AppCompatTextView) \"Jeep\""));
        assertFalse(printed, printed.contains("expedition_energy_reward (AppCompatTextView) \"+0\"")
                || printed.contains("candies_price_text (AppCompatTextView) \"0\""));
    }
    @Test
    public void aShopItemsPriceShowsInTheGoldCoinRow() {
        try (GameScreen game = open()) {
            tab(game, R.id.expedition_header_shop_btn);
            game.engine("expeditionShop_setData", "[[9,\"Jeep\",\"veh_1\",2,300]]");
            game.tap(R.id.expedition_shop_item);
            // The price 300 goes to the gold coin row, and the candies row is left as an empty
            // string.
            assertEquals("300", text(game, R.id.gc_price_text));
            assertEquals("", text(game, R.id.candies_price_text));
        }
    }

}
