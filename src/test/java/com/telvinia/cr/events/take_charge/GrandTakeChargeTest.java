/*
 * Exercises the take-charge windows through engine calls and taps: the main window with its
 * partner-page button, the leaderboard with per-row prizes and a prizes-by-place list, and the
 * start banner and reward window. Each test owns its GameScreen in try-with-resources and checks
 * the rpc strings sent; one also checks the browser Intent that the screen starts.
 */
package com.telvinia.cr.events.take_charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class GrandTakeChargeTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void takingPartOpensThePartnerPageAndTheLeaderboardIsAsked() {
        try (GameScreen game = new GameScreen()) {
            // The window's list is expected to hold five items after this open call.
            game.engine("takeTheCharge_open", "https://charge.example/", "Cap", "", "2");
            assertEquals(5, ((RecyclerView) game.view(R.id.recycler_view)).getAdapter().getItemCount());
            game.tap(R.id.btn_take_charge);
            assertEquals(Collections.singletonList("rpc takeTheCharge_clickTakeCharge"), game.rpcs("rpc takeTheCharge_click"));
            // Robolectric's getNextStartedActivity takes the next Intent the activity started.
            // Here it must be a VIEW intent carrying the page address given to open.
            Intent browser = shadowOf(game.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://charge.example/", browser.getDataString());
            game.tap(R.id.btn_leaderboard);
            assertEquals(Collections.singletonList("rpc takeTheCharge_getRatingsData"), game.rpcs("rpc takeTheCharge_getRatings"));
        }
    }

    @Test
    public void leaderboardShowsARowsPrizeAndPrizesForPlacesList() {
        try (GameScreen game = new GameScreen()) {
            // The first value becomes my place "5" and the fourth the shown prize "Cap"; the JSON
            // carries one leaderboard row.
            game.engine("takeTheChargeRatings_setData", "5", "Nick", "100", "Cap", "", "1",
                    "[[1,\"Ivan\",999,\"Car\",\"\",4]]");
            assertEquals("5", text(game, R.id.take_charge_tv_user_place));
            assertEquals("Cap", text(game, R.id.take_charge_tv_prize));
            RecyclerView users = game.view(R.id.take_charge_rv_leaderboard_users);
            // Creating and binding a holder by hand yields row 0 without waiting for the
            // RecyclerView's layout. Tapping that row's prize replaces the shown prize with the
            // row's "Car" and reveals the prize panel.
            RecyclerView.ViewHolder row = users.getAdapter().createViewHolder(users, 0);
            users.getAdapter().bindViewHolder(row, 0);
            row.itemView.findViewById(R.id.tc_item_prize).performClick();
            assertEquals("Car", text(game, R.id.take_charge_tv_prize));
            assertEquals(View.VISIBLE, game.view(R.id.take_charge_ll_prize).getVisibility());
            // The take-prizes button only requests the list; the list is filled by the later
            // takeTheChargeRatingRewards_setData, one item per place range, so two here.
            game.tap(R.id.take_charge_ll_take_prizes);
            assertEquals(Collections.singletonList("rpc takeTheCharge_getRatingsPrizes"), game.rpcs("rpc takeTheCharge_getRatingsPrizes"));

            game.engine("takeTheChargeRatingRewards_setData", "[[\"1-5\",true,\"Car\",\"\",4],[\"6-10\",false,\"Cap\",\"\",1]]");
            assertEquals(2, ((RecyclerView) game.view(R.id.take_charge_rv_prizes_for_places)).getAdapter().getItemCount());
        }
    }

    @Test
    public void bannersLeadToTheChargerAndShowTheReward() {
        try (GameScreen game = new GameScreen()) {
            // The banner opens with no arguments, and its find-charge button reports
            // clickStartBanner.
            game.engine("takeTheChargeBanner_open");
            game.tap(R.id.btn_find_charge);
            assertEquals(Collections.singletonList("rpc takeTheCharge_clickStartBanner"), game.rpcs("rpc takeTheCharge_clickStartBanner"));
            // The reward window shows its first argument as the prize name.
            game.engine("takeTheChargeReward_open", "Cap", "", "2");
            assertEquals("Cap", text(game, R.id.text_view_prize_name));
        }
    }
}
