/*
 * Opens the alchemy window through the engine call alchemy_open. It then walks the cauldron, book,
 * shop, leaders, activities and roulette pages the way a player would: header taps after a
 * second's pause, engine calls that feed each page, and taps on rows and confirmations. Each test
 * checks the text and visibility the data produces and the rpc strings the taps send, compared by
 * prefix. Rows are taken straight from each list's adapter so no layout is needed, except where a
 * test measures the list itself.
 */
package com.telvinia.cr.events.alchemy;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;

import testing.Wait;

/** The alchemy event window (alchemy_open) and its pages, as the engine and the player reach them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandAlchemyEventTest {

    /**
     * Holds three pages, each beginning with id, status and title, followed by three text/flag
     * pairs and four prize name/texture pairs. Page one has status 3, page two 2 and page three 0.
     * A finished book is built by setting status 3 on every page; the open spread is the one
     * holding a page with status 1.
     */
    private static final String PAGES = "[[1,3,\"One\",0,\"a\",true,\"b\",true,\"c\",true,\"Mask\",\"\",\"Car\",\"\",\"Gold\",\"\",\"Hat\",\"\"],"
            + "[2,2,\"Two\",125,\"d\",true,\"e\",false,\"f\",false,\"Ring\",\"\",\"Boat\",\"\",\"Coin\",\"\",\"Cap\",\"\"],"
            + "[3,0,\"Three\",0,\"g\",false,\"h\",false,\"i\",false,\"Ring\",\"\",\"Boat\",\"\",\"Coin\",\"\",\"Cap\",\"\"]]";

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        // 1250 shows as the balance 1 250. The countdown test expects 90061 to read 1 d. 01 h.
        game.engine("alchemy_open", "90061", "1250");
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** Row pos of the list, bound by its adapter. */
    private static View row(GameScreen game, int listId, int pos) {
        RecyclerView list = game.view(listId);
        // Asking the adapter for the view type at pos keeps the holder matching its row even where
        // a list mixes row kinds. The shop's locator row, placed before the engine's items, is one
        // such case.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(pos));
        list.getAdapter().bindViewHolder(holder, pos);
        return holder.itemView;
    }

    private static void tab(GameScreen game, int id) {
        // Every header switch in these tests goes through this second's pause, and the cauldron
        // test takes the same pause before its close button.
        game.pass(1000);
        game.tap(id);
    }

    @Test
    public void opensOnTheCauldronAndRaisesItsLevel() {
        try (GameScreen game = open()) {
            assertEquals("1 250", text(game, R.id.alchemy_balance));
            // Opening the window asks for the cauldron data once.
            assertEquals(Collections.singletonList("rpc alchemy_getChanData"), game.rpcs("rpc alchemy_getChanData"));
            game.engine("alchemyChan_setData", "1", "500", "2", "5", "2", "1", "true", "3", "90061");
            game.engine("alchemyChan_setTasks", "300", "5", "[[\"Brew\",\"\",2,false]]");
            // 2/5 comes from the third and fourth chan values, 2 and 5.
            assertEquals("2/5", text(game, R.id.ae_taken_prizes));
            // With prizes still left to take, the end-level button stays hidden.
            assertEquals(View.GONE, game.view(R.id.ae_end_level_button).getVisibility());
            // The task Brew sits at list position 1, not 0.
            assertEquals("Brew", ((TextView) row(game, R.id.ae_tasks_rv, 1).findViewById(R.id.event_row_title)).getText().toString());

            // every prize taken on level 1: the next level instead of the actions
            game.engine("alchemyChan_setData", "1", "500", "5", "5", "3", "2", "false", "0", "90061");
            // The actions container hides. The end-level button, hidden before, opens the
            // confirmation whose yes sends buyChanLevel.
            assertEquals(View.GONE, game.view(R.id.ae_actions_container).getVisibility());
            game.tap(R.id.ae_end_level_button);
            game.tap(R.id.alchemy_confirm_yes);
            assertEquals(Collections.singletonList("rpc alchemy_buyChanLevel"), game.rpcs("rpc alchemy_buyChanLevel"));

            // After a second's pause the close button removes the whole window container.
            game.pass(1000);
            game.tap(R.id.alchemy_close_btn);
            assertNull(game.activity.findViewById(R.id.alchemy_container));
        }
    }

    @Test
    public void theEventsEndCountsDownInDaysHoursMinutesAndSeconds() throws Exception {
        try (GameScreen game = open()) {
            game.engine("alchemyChan_setData", "1", "500", "2", "5", "2", "1", "true", "3", "90061");
            // Read as seconds, 90061 is 86400 + 3600 + 60 + 1, that is 1 d 1 h 1 m 1 s. The minute
            // may read 01 or 00 depending on how many seconds ticked before the check, and the
            // seconds are left free.
            String time = "1 d\\. 01 h\\. 0[01] m\\. \\d\\d s\\.";
            // Both the window's countdown and the cauldron page's must match before the asserts
            // run.
            Wait.until(() -> text(game, R.id.alchemy_to_end).matches(time) && text(game, R.id.ae_to_end).matches(time));
            assertTrue(text(game, R.id.alchemy_to_end).matches(time));
            assertTrue(text(game, R.id.ae_to_end).matches(time));
        }
    }

    @Test
    public void theCauldronPrizesShowTheirNames() {
        try (GameScreen game = open()) {
            game.tap(R.id.ae_all_prizes_button);
            game.pass(1000);
            assertEquals(Collections.singletonList("rpc alchemy_getPrizesData"), game.rpcs("rpc alchemy_getPrizesData"));
            // The prizes data takes a value and a list of texture/name pairs; row 0 shows the name
            // Cake.
            game.engine("alchemyPrizes_setData", "1", "[[\"cake_tex\",\"Cake\"]]");
            assertEquals("Cake", ((TextView) row(game, R.id.ann_cakes_rv, 0).findViewById(R.id.event_row_title)).getText().toString());
        }
    }

    @Test
    public void theBookTurnsOnlyPastTakenSpreadsAndSkipsATimer() {
        try (GameScreen game = open()) {
            tab(game, R.id.alchemy_header_book_btn);
            game.engine("alchemyTasks_setData", "1", "3000", "40", PAGES);
            // the spread with the page in progress... none has status 1: the first spread
            assertEquals("Page 1 of 2", text(game, R.id.ae_pages));
            // At two pages per spread, three pages make 2 spreads. The first spread holds One on
            // the left and Two on the right, and Two's action button is offered.
            assertEquals("Two", text(game, R.id.ae_right_title));
            assertEquals(View.VISIBLE, game.view(R.id.ae_right_action_button).getVisibility());
            // Page two has status 2, so the book is not finished and the end-level container stays
            // hidden.
            assertEquals(View.GONE, game.view(R.id.ae_end_level_container).getVisibility());

            game.tap(R.id.ae_arrow_next);   // page two is not taken: refused
            assertEquals("Page 1 of 2", text(game, R.id.ae_pages));

            // The action on page two opens a confirmation priced at 40, the third setData value;
            // yes sends the page's id, 2.
            game.tap(R.id.ae_right_action_button);
            assertEquals("40", text(game, R.id.gc_price_text));
            game.tap(R.id.alchemy_confirm_yes);
            assertEquals(Collections.singletonList("rpc alchemy_clickTaskBtn 2"), game.rpcs("rpc alchemy_clickTaskBtn"));
        }
    }

    @Test
    public void aBookWithEveryPageTakenOffersTheNextLevel() {
        try (GameScreen game = open()) {
            tab(game, R.id.alchemy_header_book_btn);
            // Both replaces set status 3 on pages two and three, so all three are taken and the
            // end-level container shows.
            game.engine("alchemyTasks_setData", "1", "3000", "40", PAGES.replace("[2,2,", "[2,3,").replace("[3,0,", "[3,3,"));
            assertEquals(View.VISIBLE, game.view(R.id.ae_end_level_container).getVisibility());
            game.tap(R.id.ae_arrow_next);
            assertEquals("Page 2 of 2", text(game, R.id.ae_pages));
            // Spread 2 holds only page three, so there is no right page and its title is hidden.
            assertEquals(View.GONE, game.view(R.id.ae_right_title).getVisibility());
            // The next level goes through the same yes confirmation and sends buyTasksLevel.
            game.tap(R.id.ae_next_level_button);
            game.tap(R.id.alchemy_confirm_yes);
            assertEquals(Collections.singletonList("rpc alchemy_buyTasksLevel"), game.rpcs("rpc alchemy_buyTasksLevel"));
        }
    }

    @Test
    public void aBookWithFewerPagesOpensWithinThem() {
        try (GameScreen game = open()) {
            tab(game, R.id.alchemy_header_book_btn);
            game.engine("alchemyTasks_setData", "1", "3000", "40", PAGES.replace("[2,2,", "[2,3,").replace("[3,0,", "[3,3,"));
            game.tap(R.id.ae_arrow_next);
            // the last spread of an odd page count: no spread after it
            assertEquals(0.5f, game.view(R.id.ae_arrow_next).getAlpha(), 0f);
            // The substring cuts PAGES just after the first tuple's closing bracket and adds the
            // outer one, giving the one-page list [[1,3,...]]. Though the book stood on spread 2,
            // it reopens on spread 1 of 1.
            game.engine("alchemyTasks_setData", "1", "3000", "40", PAGES.substring(0, PAGES.indexOf("],") + 1) + "]");
            assertEquals("Page 1 of 1", text(game, R.id.ae_pages));
        }
    }

    @Test
    public void theShopSellsLocatorsAndItems() {
        try (GameScreen game = open()) {
            tab(game, R.id.alchemy_header_shop_btn);
            assertEquals(Collections.singletonList("rpc alchemy_getShopData"), game.rpcs("rpc alchemy_getShopData"));
            // The shop data takes 50 and two items, with ids 7 and 8.
            game.engine("alchemyShop_setData", "50", "[[7,\"\",\"Elixir\",2,0,0,120],[8,\"\",\"Phoenix\",4,1,300,0]]");
            // Row 0 is a locator row placed before the engine's items, so the first item, Elixir
            // with id 7, is row 1.
            assertEquals("Potion locator", ((TextView) row(game, R.id.duchess_shop_recycler, 0).findViewById(R.id.event_row_title)).getText().toString());
            // Each row call builds a fresh holder; this button opens the locator dialog with its
            // ad option, which ny_x_btn then closes.
            row(game, R.id.duchess_shop_recycler, 0).findViewById(R.id.event_row_button).performClick();
            game.idle();
            assertNotNull(game.view(R.id.ny_watch_ad));
            game.tap(R.id.ny_x_btn);

            row(game, R.id.duchess_shop_recycler, 1).findViewById(R.id.event_row_button).performClick();
            game.idle();
            game.tap(R.id.ny_buy_btn);
            // Buying Elixir sends its id, 7.
            assertEquals(Collections.singletonList("rpc alchemy_clickShopBtn 7"), game.rpcs("rpc alchemy_clickShopBtn"));
        }
    }

    @Test
    public void theLeadersShowMyPlaceAndThePrizes() {
        try (GameScreen game = open()) {
            tab(game, R.id.alchemy_header_leaders_btn);
            // The prefix matches both requests; the tab sends the data request first and the
            // prizes request second.
            assertEquals(Arrays.asList("rpc alchemy_getRatingsData", "rpc alchemy_getRatingsPrizes"), game.rpcs("rpc alchemy_getRatings"));
            // The player's place is -1 in the second value and reads 1+ in the top field.
            game.engine("alchemyRatings_setData", "0", "-1", "Me", "700", "Crown", "", "3", "[[1,\"Ann\",900,\"Car\",\"\",4]]");
            game.engine("alchemyRatings_setPrizes", "0", "[[1,1,\"Car\",\"\",4],[2,10,\"Hat\",\"\",2]]");
            assertEquals("1+", text(game, R.id.ny_rating_my_cakes_top));
            assertEquals("Ann", ((TextView) row(game, R.id.ny_rating_rv, 0).findViewById(R.id.event_row_title)).getText().toString());

            game.tap(R.id.ny_all_prizes_button);
            // The prize tuple [2,10,...] is row 1 and reads as the range 2-10.
            assertEquals("2-10", ((TextView) row(game, R.id.ny_rv, 1).findViewById(R.id.event_row_text)).getText().toString());
        }
    }

    @Test
    public void theActivitiesShowTheirPlaceOnTheMap() {
        try (GameScreen game = open()) {
            tab(game, R.id.alchemy_header_tutorial_btn);
            game.engine("alchemyActivities_setData", "[[3,\"Herbs\",\"Gather_herbs\"]]");
            // Tapping go sends the activity's id, 3.
            row(game, R.id.ae_tutorial_rv, 0).findViewById(R.id.ny_activity_go).performClick();
            assertEquals(Collections.singletonList("rpc alchemy_ActivitySetMapPoint 3"), game.rpcs("rpc alchemy_ActivitySetMapPoint"));
        }
    }

    @Test
    public void theActivitiesStandSideBySide() {
        try (GameScreen game = open()) {
            tab(game, R.id.alchemy_header_tutorial_btn);
            game.engine("alchemyActivities_setData", "[[3,\"Herbs\",\"Gather_herbs\"],[4,\"Fish\",\"Catch_fish\"]]");
            RecyclerView list = game.view(R.id.ae_tutorial_rv);
            // Measuring and laying out at 800 by 400 pixels must fit both activity rows at once,
            // so the list ends up with two children.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 400);
            assertEquals(2, list.getChildCount());
        }
    }

    /**
     * Advances the clock in 16 ms steps, roughly one frame each, so animations get a run of frames
     * rather than one jump. For 500 ms the loop takes 32 steps, 512 ms in all.
     */
    private static void frames(GameScreen game, int ms) {
        for (int t = 0; t < ms; t += 16) {
            game.pass(16);
        }
    }

    @Test
    public void theRouletteSpinsToThePrizeTheEngineChose() {
        // frames drawn as the clock runs (the strip drifts without end) and sounds that play, as on a device
        ShadowChoreographer.setPaused(true);
        // Every sound source gets a 1000 ms length and no preparation delay, so the page's sounds
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        try (GameScreen game = open()) {
            game.pass(1000);
            game.tap(R.id.alchemy_header_roulette_btn);
            frames(game, 500);
            // The roulette takes a price of 100 and two items, each an id, a name, a texture and a
            // final number.
            game.engine("alchemyRoulette_setData", "100", "[[1,\"Car\",\"\",-16776961],[2,\"Hat\",\"\",-65536]]");
            assertEquals("100", text(game, R.id.price_text));
            game.tap(R.id.donate_roulette_open_btn);
            frames(game, 500);
            assertEquals(Collections.singletonList("rpc alchemy_openRoulette"), game.rpcs("rpc alchemy_openRoulette"));

            // The spin ends on Hat, at list position 1, not on Car, whose id is 1.
            game.engine("alchemyRoulette_setTrueItemId", "1");
            // The open button stays disabled while the spin runs.
            assertTrue(!game.view(R.id.donate_roulette_open_btn).isEnabled());
            // 9.5 s of frames lets the spin finish and the prize view appear.
            frames(game, 9500);
            assertEquals("Hat", text(game, R.id.ny_prize_title));
            game.tap(R.id.ny_get_prize_btn);
            assertNull(game.activity.findViewById(R.id.ny_prize_title));
            // Taking the prize closes its view and enables the open button again.
            assertTrue(game.view(R.id.donate_roulette_open_btn).isEnabled());
        }
    }
}
