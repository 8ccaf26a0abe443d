/*
 * Opens the zombie window with zombie_open and checks each tab's page: antidote, tasks, shop,
 * ratings, activities and roulette, plus the gift, close and banner windows. The window asks for
 * the antidote data as soon as it opens, so that call heads every rpc list, and later calls are
 * read by index or subList past it. Tabs are reached through tab(), and time-driven views are
 * driven with pass or frames. The roulette test pauses the Choreographer and gives media a fixed
 * length so spinning and sounds run only on the test's clock.
 */
package com.telvinia.cr.events.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;

/** The zombie event window the engine opens (zombie_open): its tabs, each asking the engine for its page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandZombieTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        // The second value is the balance, shown as "3 400".
        game.engine("zombie_open", "12", "3400");
        return game;
    }

    /** Tabs switch after a second's lock; the page's data request is what the tab sends. */
    private static void tab(GameScreen game, int id) {
        // The 1100 ms wait passes the lock before the tap.
        game.pass(1100);
        game.tap(id);
    }

    @Test
    public void antidotePageShowsTheLevelAndBuysTheNextOne() {
        try (GameScreen game = open()) {
            assertEquals(Collections.singletonList("rpc zombie_getAntidoteData"), game.rpcs("rpc zombie_"));
            assertEquals("3 400", text(game, R.id.zombie_balance));
            // With a first value of 1 the creation button is gone; the gift test sends 2 and can
            // tap it. The second value, 500, becomes the next level's count.
            game.engine("zombieAntidote_setData", "1", "500", "3", "100", "100", "3600");
            assertEquals(View.GONE, game.view(R.id.ae_creation_button).getVisibility());
            assertEquals("500", text(game, R.id.ae_next_level_count));
            game.engine("zombieAntidote_setTasks", "[[\"Kill_zombies\",3,10]]");
            assertEquals("Kill_zombies", text(game, R.id.event_row_title));

            // The next-level button asks for confirmation; the gate tap is what sends
            // buyAntidoteLevel.
            game.tap(R.id.ae_next_level_button);
            game.tap(R.id.gate);
            assertEquals(Arrays.asList("rpc zombie_getAntidoteData", "rpc zombie_buyAntidoteLevel"), game.rpcs("rpc zombie_"));
        }
    }

    @Test
    public void antidoteGiftIsAskedForAndShown() {
        try (GameScreen game = open()) {
            game.engine("zombieAntidote_setData", "2", "500", "3", "40", "100", "3600");
            game.tap(R.id.ae_creation_button);
            // Index 1, because index 0 is the getAntidoteData sent on open.
            assertEquals("rpc zombie_openGift", game.rpcs("rpc zombie_").get(1));
            game.engine("zombieGifts_showGift", "ic_gc", "Gold", "2");
            assertEquals("Gold", text(game, R.id.bp_title));
            game.tap(R.id.take_btn);
            // Taking the gift removes its window.
            assertNull(game.view(R.id.take_btn));
        }
    }

    @Test
    public void giftShowsThePrizeName() {
        try (GameScreen game = open()) {
            game.engine("zombieGifts_showGift", "ic_gc", "Gold", "2");
            // Sends the same gift call as the previous test, but without the antidote page first,
            // and checks item_name instead of bp_title.
            assertEquals("Gold", text(game, R.id.item_name));
        }
    }

    @Test
    public void tasksPageSkipsATaskOnceConfirmed() {
        try (GameScreen game = open()) {
            tab(game, R.id.zombie_header_tasks_btn);
            // The fifth value, 30, is the price shown on the page. The third, 50, is the skip
            // price shown once a task's button is tapped. Both task rows are sent.
            game.engine("zombieTasks_setData", "1", "700", "50", "125", "30",
                    "[[1,\"Kill_zombies\",3,10,1],[2,\"Survive\",5,5,3]]");
            assertEquals("30", text(game, R.id.price_count));
            assertEquals(View.GONE, game.view(R.id.ae_end_level_container).getVisibility());
            // Taps the first row's button, task id 1; the confirm then sends clickTaskBtn 1.
            game.tap(R.id.event_row_button);
            assertEquals("50", text(game, R.id.candies_price_text));
            game.tap(R.id.new_year_buy_btn);
            assertEquals(Arrays.asList("rpc zombie_getAntidoteData", "rpc zombie_getTasksData", "rpc zombie_clickTaskBtn 1"),
                    game.rpcs("rpc zombie_"));
        }
    }

    @Test
    public void tasksDoneOfferTheNextLevel() {
        try (GameScreen game = open()) {
            tab(game, R.id.zombie_header_tasks_btn);
            // With only the entry whose two counts are equal (5 and 5), the end-level panel shows;
            // the previous test also has the entry with 3 and 10, and there the panel stays gone.
            game.engine("zombieTasks_setData", "1", "700", "50", "125", "30", "[[2,\"Survive\",5,5,3]]");
            assertEquals(View.VISIBLE, game.view(R.id.ae_end_level_container).getVisibility());
            game.tap(R.id.ae_end_level_button);
            game.tap(R.id.new_year_buy_btn);
            // Index 2, after getAntidoteData and getTasksData.
            assertEquals("rpc zombie_buyTasksLevel", game.rpcs("rpc zombie_").get(2));
        }
    }

    @Test
    public void shopPageBuysAnItemOnceConfirmed() {
        try (GameScreen game = open()) {
            tab(game, R.id.zombie_header_shop_btn);
            // One item, id 7, priced 40. Its confirmed buy sends clickShopBtn 7.
            game.engine("zombieShop_setData", "[[7,\"Shotgun\",\"ic_gc\",2,40]]");
            game.tap(R.id.event_row_button);
            assertEquals("Shotgun", text(game, R.id.item_name_0));
            assertEquals("40", text(game, R.id.candies_price_text));
            game.tap(R.id.new_year_buy_btn);
            assertEquals("rpc zombie_clickShopBtn 7", game.rpcs("rpc zombie_").get(2));
        }
    }

    @Test
    public void ratingsPageShowsBothTopsAndTheirPrizes() {
        try (GameScreen game = open()) {
            tab(game, R.id.zombie_header_rating_btn);
            // subList(1, 3) skips the open request and expects the tab to ask for both the ratings
            // and their prizes.
            assertEquals(Arrays.asList("rpc zombie_getRatingsData", "rpc zombie_getRatingsPrizes"),
                    game.rpcs("rpc zombie_").subList(1, 3));
            game.engine("zombieRatings_setData", "0", "-1", "Me", "15", "Car", "ic_gc", "3",
                    "[[1,\"Ann\",900,\"Jet\",\"ic_gc\",4],[2,\"Bob\",800,\"Car\",\"ic_gc\",3]]");
            // The expected text for my place is "2+", and both rows land in the top list.
            assertEquals("2+", text(game, R.id.ann_rating_my_cakes_top));
            RecyclerView top = game.view(R.id.ann_rating_cakes_rv);
            assertEquals(2, top.getAdapter().getItemCount());
            // Prizes come per top, index 0 and 1. The all-prizes list is expected to show the
            // single entry sent for top 0.
            game.engine("zombieRatings_setPrizes", "0", "[[\"1\",\"Jet\",\"ic_gc\",4]]");
            game.engine("zombieRatings_setPrizes", "1", "[]");
            game.tap(R.id.ann_rating_all_prizes);
            RecyclerView prizes = game.view(R.id.ann_cakes_rv);
            assertEquals(1, prizes.getAdapter().getItemCount());
            game.tap(R.id.zombie_rating_all_prizes_close);
            assertNull(game.view(R.id.ann_cakes_rv));
        }
    }

    @Test
    public void activitiesPageMarksAnActivityOnTheMap() {
        try (GameScreen game = open()) {
            tab(game, R.id.zombie_header_about_btn);
            game.engine("zombieActivities_setData", "[[4,\"Hospital\",\"Find_the_cure\",\"ic_gc\"]]");
            game.tap(R.id.event_row_button);
            // The row's button sends ActivitySetMapPoint with the activity id 4 from the data.
            assertEquals(Arrays.asList("rpc zombie_getActivitiesData", "rpc zombie_ActivitySetMapPoint 4"),
                    game.rpcs("rpc zombie_").subList(1, 3));
        }
    }

    @Test
    @Config(qualifiers = "w1000dp-h500dp-mdpi")
    public void activitiesBackArrowAtTheFirstActivityStaysThere() {
        try (GameScreen game = open()) {
            tab(game, R.id.zombie_header_about_btn);
            game.engine("zombieActivities_setData", "[[4,\"Hospital\",\"Find_the_cure\",\"ic_gc\"]]");
            game.pass(100);
            // With only one activity, the back arrow is already at the first one; a second later
            // the list is still on screen.
            game.tap(R.id.ae_arrow_back);
            game.pass(1000);
            assertNotNull(game.view(R.id.ae_tutorial_rv));
        }
    }

    @Test
    public void activitiesNextArrowLightsUpOnceMoreActivitiesCome() {
        try (GameScreen game = open()) {
            tab(game, R.id.zombie_header_about_btn);
            game.pass(100);
            // Builds eight entries of the form [i,"Ai","Do","ic_gc"], joined by commas.
            StringBuilder activities = new StringBuilder("[");
            for (int i = 1; i <= 8; i++) {
                activities.append(i > 1 ? "," : "").append("[").append(i).append(",\"A").append(i).append("\",\"Do\",\"ic_gc\"]");
            }
            game.engine("zombieActivities_setData", activities.append("]").toString());
            game.pass(100);
            // With eight activities the next arrow is expected at full alpha.
            assertEquals(1.0f, game.view(R.id.ae_arrow_next).getAlpha(), 0f);
        }
    }

    /** Lets the time pass a frame at a time, as on a device. */
    private static void frames(GameScreen game, int ms) {
        // Passes time in 16 ms steps, so the clock overshoots any length that is not a multiple of
        // 16: 500 ms takes 32 steps (512 ms), and 9500 ms takes 594 steps (9504 ms).
        for (int t = 0; t < ms; t += 16) {
            game.pass(16);
        }
    }

    @Test
    public void rouletteSpinsToThePrizeTheEngineSends() {
        // frames drawn as the clock runs (the strip drifts without end) and sounds that play, as on a device
        ShadowChoreographer.setPaused(true);
        // Every media source reports a duration of 1000 ms and no preparation delay, so sounds
        // prepare at once and finish on the test's clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameScreen game = open()) {
            game.tap(R.id.zombie_roulette_btn);
            // 300 becomes the roulette price. The two prizes are id 1 "Gold" and id 2 "Coin".
            game.engine("zombieRoulette_setData", "300", "[[1,\"Gold\",\"ic_gc\",-16128],[2,\"Coin\",\"ic_zc\",-7617718]]");
            assertEquals("300", text(game, R.id.price_text));
            game.tap(R.id.donate_roulette_open_btn);
            frames(game, 500);
            // containsAll checks only that both calls were sent, not their order or what else was
            // sent.
            assertTrue(game.rpcs("rpc zombie_").containsAll(Arrays.asList("rpc zombie_getRouletteData", "rpc zombie_openRoulette")));
            game.engine("zombieRoulette_setTrueItemId", "1");
            frames(game, 9500);
            // setTrueItemId 1 ends on "Coin", the second entry, not on the entry whose id is 1.
            assertEquals("Coin", text(game, R.id.bp_title));
        }
    }

    @Test
    public void closeTakesTheWindowDown() {
        try (GameScreen game = open()) {
            game.tap(R.id.zombie_close_btn);
            assertNull(game.view(R.id.zombie_container));
            // Index 1: the close's setAntiPause false is the second setAntiPause call recorded.
            assertEquals("rpc setAntiPause false", game.rpcs("rpc setAntiPause").get(1));
        }
    }

    @Test
    public void bannerSendsItsClickAndCloses() {
        try (GameScreen game = new GameScreen()) {
            game.engine("zombieBanner_show", "[[\"Gold\",\"ic_gc\"],[\"Coin\",\"ic_zc\"]]");
            // The second banner entry fills second_prize_name.
            assertEquals("Coin", text(game, R.id.second_prize_name));
            game.tap(R.id.zombie_banner_next_btn);
            assertEquals(Collections.singletonList("rpc zombie_clickBanner"), game.rpcs("rpc zombie_"));
            assertNull(game.view(R.id.zombie_banner_next_btn));
            // The next button sends clickBanner and removes the banner, while the HUD stays on
            // screen.
            assertNotNull(game.view(R.id.hud_content));
        }
    }
}
