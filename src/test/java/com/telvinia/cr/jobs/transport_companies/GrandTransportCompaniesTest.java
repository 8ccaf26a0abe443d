/*
 * Drives the transport companies screen through engine calls on a GameScreen and checks what it
 * shows and which "rpc transportCompanies" calls it makes. The first two tests share a helper that
 * opens the screen with two orders and picks the second, so both start from the same choice. The
 * last two tests open the screen alone, with level and experience arguments, and check the level
 * bar and the text under it.
 */
package com.telvinia.cr.jobs.transport_companies;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTransportCompaniesTest {

    /** The screen with orders 11 and 12, the second ("Cars to the port", 4200) chosen in the list. */
    private static void chooseTheSecondOfTwoOrders(GameScreen game) {
        game.engine("transportCompanies_show", "3", "40", "60");
        game.engine("transportCompanies_addOrder", "11", "1", "0", "1500", "Milk to the farm");
        game.engine("transportCompanies_addOrder", "12", "3", "5", "4200", "Cars to the port");
        game.engine("transportCompanies_complete");
        RecyclerView list = game.view(R.id.tc_recycler);
        // RecyclerView creates its rows only on a measure and layout pass, so the list is given an
        // exact 400 by 400 size first; without it getChildAt(1) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        // Child 1 is the second order added, id 12 at price 4200, which the tests below expect to
        // be the chosen one.
        list.getChildAt(1).performClick();
        game.idle();
    }

    @Test
    public void takingAChosenOrderSendsItsIdAndPrice() {
        try (GameScreen game = new GameScreen()) {
            chooseTheSecondOfTwoOrders(game);
            assertEquals("Cars to the port", ((TextView) game.view(R.id.tc_title)).getText().toString());
            game.tap(R.id.tc_take_order_btn);

            // The takeOrder call carries the chosen order's id and price, 12 and 4200, and follows
            // the getData call that the screen also makes.
            assertEquals(Arrays.asList("rpc transportCompanies_getData", "rpc transportCompanies_takeOrder 12 4200"),
                    game.rpcs("rpc transportCompanies"));
        }
    }

    @Test
    public void aLaterListKeepsNoEarlierChoice() {
        try (GameScreen game = new GameScreen()) {
            chooseTheSecondOfTwoOrders(game);
            game.tap(R.id.tc_back_btn);

            game.engine("transportCompanies_show", "3", "40", "60");
            game.engine("transportCompanies_addOrder", "49", "1", "0", "1500", "Milk to the farm");
            game.engine("transportCompanies_addOrder", "50", "3", "5", "4200", "Cars to the port");
            game.engine("transportCompanies_complete");
            // Take is tapped on the fresh list of orders 49 and 50 with nothing chosen there, so
            // the expected calls hold no takeOrder at all, neither for the new orders nor for the
            // old 12, just the two getData calls.
            game.tap(R.id.tc_take_order_btn);

            assertEquals(Arrays.asList("rpc transportCompanies_getData", "rpc transportCompanies_getData"),
                    game.rpcs("rpc transportCompanies"));
        }
    }

    @Test
    public void theLevelBarShowsTheShareOfExperienceGained() {
        try (GameScreen game = new GameScreen()) {
            game.engine("transportCompanies_show", "3", "900", "12000");
            game.pass(1100);

            // Checked after 1100 ms have passed: for 900 experience and a second value of 12000 at
            // level 3, the bar's drawable level must then be 697.
            assertEquals(697, ((ImageView) game.view(R.id.tc_lvl_line)).getDrawable().getLevel());
        }
    }

    @Test
    public void atTheTopLevelTheExperienceReplacesTheFlightsLine() {
        try (GameScreen game = new GameScreen()) {
            // Level 10 with 0 left to gain is the top level case: the line above is hidden and the
            // experience text takes the place of the usual text.
            game.engine("transportCompanies_show", "10", "900", "0");
            assertEquals(View.GONE, game.view(R.id.tc_to_next_lvl_top).getVisibility());
            assertEquals("Top level, experience 900", ((TextView) game.view(R.id.tc_to_next_lvl)).getText().toString());
        }
    }
}
