/*
 * Exercises the Rostics window that the engine opens with rostics_open: the stage list and its
 * prize claim, the restaurant and promo-code tabs, roulette and jobs, the mini-game, the start
 * banner and back navigation. Most tests start from openRostics and then alternate engine calls,
 * taps and pass waits. They check the rpc strings read back through game.rpcs and the views that
 * appear or vanish. Each GameScreen is closed by try-with-resources.
 */
package com.telvinia.cr.events.rostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandRosticsTest {

    /**
     * Opens the window with a fixed argument set, from which the tests expect two stage rows. The
     * caller owns the returned GameScreen and must close it.
     */
    private static GameScreen openRostics() {
        GameScreen game = new GameScreen();
        game.engine("rostics_open", "ERID-R", "3600", "100", "https://rostics.example/", "2",
                "[[1,1],[2,3]]", "[[1,1,1,\"Cap\",\"\"],[2,0,2,\"Car\",\"\"]]");
        return game;
    }

    /**
     * Creates and binds a holder straight through the adapter instead of reading the
     * RecyclerView's children, so a row is available without any layout pass.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void aReachedStagesPrizeIsTakenAndTheRestaurantRouteIsAsked() {
        try (GameScreen game = openRostics()) {
            // Opening the window alone must request the promo inventory exactly once. The
            // activated-code counter shows the fifth argument, 2.
            assertEquals(Collections.singletonList("rpc rostics_getPromoInventory"), game.rpcs("rpc rostics_getPromoInventory"));
            assertEquals("2", ((TextView) game.view(R.id.text_view_promo_code_activated)).getText().toString());
            RecyclerView stages = game.view(R.id.recycler);
            assertEquals(2, stages.getAdapter().getItemCount());
            ViewGroup prizes = row(stages, 0).itemView.findViewById(R.id.rostics_stage_prizes);
            prizes.getChildAt(0).performClick();
            assertEquals(Collections.singletonList("rpc rostics_claimPrize 1"), game.rpcs("rpc rostics_claimPrize"));

            // The route button is tapped only after pass(500) follows the tab switch. Asking for
            // directions sends a single rostics_gps rpc.
            game.tap(R.id.tab_restaurant);
            game.pass(500);
            game.tap(R.id.btn_create_route);
            assertEquals(Collections.singletonList("rpc rostics_gps"), game.rpcs("rpc rostics_gps"));
        }
    }

    @Test
    public void withTheNationalLotteryOpenItsPageStaysInItsOwnWindow() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", "ERID-7", "true", "https://l.example/", "https://l.example/rules",
                    "https://l.example/terms", "https://l.example/data", "3");
            game.engine("rostics_open", "ERID-R", "3600", "100", "https://rostics.example/", "2",
                    "[[1,1],[2,3]]", "[[1,1,1,\"Cap\",\"\"],[2,0,2,\"Car\",\"\"]]");
            // With the national lottery already open, the Rostics page must sit under
            // rostics_container and not inside the activity's container view.
            ViewGroup page = game.view(R.id.rostics_container);
            assertNotNull(page.findViewById(R.id.text_view_promo_code_activated));
            assertNull(((ViewGroup) game.activity.findViewById(R.id.container)).findViewById(R.id.text_view_promo_code_activated));
        }
    }

    @Test
    public void aMiniGameOpensWithTheLevelsWindowNeverShown() {
        try (GameScreen game = openRostics()) {
            // Starting the mini-game from the open window must show the chicken view.
            game.engine("rostics_startMiniGame", "0", "1", "100", "200");
            assertNotNull(game.view(R.id.image_view_chicken));
        }
    }

    @Test
    public void aPromoCodeIsCopiedOnce() {
        try (GameScreen game = openRostics()) {
            game.engine("rostics_sendPromoInventory", "https://rostics.example/rules", "[[5,\"ABC-123\",false]]");
            game.tap(R.id.tab_promo_codes);
            game.pass(500);
            RecyclerView codes = game.view(R.id.recycler);
            // The first click copies code id 5, the first field of the inventory entry. A second
            // click on a freshly bound row sends nothing more, so the copied state outlives
            // rebinding.
            row(codes, 0).itemView.performClick();
            assertEquals(Collections.singletonList("rpc rostics_copyPromo 5"), game.rpcs("rpc rostics_copyPromo"));
            row(codes, 0).itemView.performClick();
            assertEquals(1, game.rpcs("rpc rostics_copyPromo").size());
        }
    }

    @Test
    public void rouletteSpinsOnTheEnginesWordAndJobsOpen() {
        try (GameScreen game = openRostics()) {
            game.engine("rostics_openRoulette", "3", "50", "https://rostics.example/");
            // Spinning only asks the engine with rostics_startRoulette. The balance changes when
            // the engine answers with rostics_spinRoulette, whose second argument, 47, becomes the
            // balance text.
            game.tap(R.id.btn_spin);
            assertEquals(Collections.singletonList("rpc rostics_startRoulette"), game.rpcs("rpc rostics_startRoulette"));
            game.engine("rostics_spinRoulette", "4", "47");
            assertEquals("47", ((TextView) game.view(R.id.text_view_balance)).getText().toString());
            game.engine("rostics_showRoulettePromo", "0", "PROMO-9", "", "");
            // The jobs JSON gives four entries, and card 0 takes its title from the third field of
            // the first entry, "Frying".
            game.engine("rostics_jobsOpen", "1", "[[0,1,\"Frying\",\"Fry\"],[1,1,\"Basket\",\"Pack\"],[2,0,\"Order\",\"Collect\"],[3,0,\"Hand_out\",\"Give\"]]");
            ViewGroup card = game.view(R.id.rostics_job_card_0);
            assertEquals("Frying", ((TextView) card.findViewById(R.id.rostics_work_card_title)).getText().toString());
        }
    }

    @Test
    public void startBannerLeadsToThePromotion() {
        try (GameScreen game = new GameScreen()) {
            game.engine("rosticsStartBanner_show", "ERID-R", "Ad");
            game.tap(R.id.btn_start);
            assertEquals(Collections.singletonList("rpc rostics_clickStartBanner"), game.rpcs("rpc rostics_clickStartBanner"));
        }
    }

    @Test
    public void aTabLeftByBackShowsItsPageAgain() {
        try (GameScreen game = openRostics()) {
            game.tap(R.id.tab_restaurant);
            // Each step waits 1100 ms. Back must hide the restaurant page, and a second tap on the
            // same tab must show it again.
            game.pass(1100);
            game.activity.getOnBackPressedDispatcher().onBackPressed();
            game.pass(1100);
            assertNull(game.view(R.id.btn_create_route));
            game.tap(R.id.tab_restaurant);
            game.pass(1100);
            assertNotNull(game.view(R.id.btn_create_route));
        }
    }
}
