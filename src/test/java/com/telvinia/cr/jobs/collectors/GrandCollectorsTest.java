/*
 * Drives the collectors job screens through GameScreen: choosing and starting a route, and the
 * mini-game where a PIN opens cases that end the stop. The PIN is read from
 * GrandCollectors.getInstance().getCodes() instead of being fixed, so the tests follow whatever
 * codes that instance holds; calls are read with the prefix rpc collectors.
 */
package com.telvinia.cr.jobs.collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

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
public class GrandCollectorsTest {

    /**
     * Key ids indexed by digit, so DIGITS[7] is the 7 key.
     */
    private static final int[] DIGITS = {R.id.cp_num_0, R.id.cp_num_1, R.id.cp_num_2, R.id.cp_num_3, R.id.cp_num_4,
            R.id.cp_num_5, R.id.cp_num_6, R.id.cp_num_7, R.id.cp_num_8, R.id.cp_num_9};

    private static void press(GameScreen game, char digit) {
        // digit - '0' turns '7' into 7; a character that isn't a digit would fall outside the
        // array.
        game.tap(DIGITS[digit - '0']);
        game.pass(250);
    }

    /** The screen with routes 1 and 2, the second ("Port") chosen in the list. */
    private static void chooseTheSecondOfTwoRoutes(GameScreen game) {
        // Routes come as JSON of id, name and two numbers; the click goes straight to row 1's item
        // view, which holds Port, id 2.
        game.engine("collectors_show", "4", "100", "2500");
        game.engine("collectors_addRoute", "[1,\"Center\",3,5000]");
        game.engine("collectors_addRoute", "[2,\"Port\",5,9000]");
        game.engine("collectors_complete");
        RecyclerView routes = game.view(R.id.collectors_routes_recycler);
        routes.findViewHolderForAdapterPosition(1).itemView.performClick();
        game.idle();
    }

    @Test
    public void theChosenRouteStarts() {
        try (GameScreen game = new GameScreen()) {
            chooseTheSecondOfTwoRoutes(game);

            game.tap(R.id.collectors_start);

            assertEquals(Collections.singletonList("rpc collectors_startRoute 2"), game.rpcs("rpc collectors"));
            assertNull(game.view(R.id.collectors_routes_recycler));
        }
    }

    @Test
    public void reopenedWithNoRoutesStartSendsNothing() {
        try (GameScreen game = new GameScreen()) {
            chooseTheSecondOfTwoRoutes(game);
            // Reopening with no routes must drop the earlier choice, so start then sends nothing
            // instead of route 2.
            game.tap(R.id.close_btn);

            game.engine("collectors_show", "4", "100", "2500");
            game.engine("collectors_complete");
            game.tap(R.id.collectors_start);

            assertEquals(Collections.emptyList(), game.rpcs("rpc collectors"));
        }
    }

    @Test
    public void theRightPinOpensTheCasesAndTwoTakenCasesEndTheStop() {
        try (GameScreen game = new GameScreen()) {
            game.engine("collectors_showMiniGame", "2");
            String pin = GrandCollectors.getInstance().getCodes().get(1);
            // a wrong first digit, cleared: the entry starts again
            char wrong = "0123456789".replaceAll("[" + pin + "]", "").charAt(0);
            press(game, wrong);
            game.tap(R.id.cp_clear);
            for (char digit : pin.toCharArray()) {
                press(game, digit);
            }
            // The complete PIN hides the keypad and shows the cases.
            assertNull(game.view(R.id.cp_pin_codes));

            ViewGroup cases = game.view(R.id.cases_container);
            // One case sends nothing; the second, after 1100 ms, sends the end call and closes the
            // cases.
            cases.getChildAt(0).performClick();
            game.pass(1100);
            assertEquals(Collections.emptyList(), game.rpcs("rpc collectors"));
            cases.getChildAt(0).performClick();
            game.pass(1100);

            assertEquals(Collections.singletonList("rpc collectors_endMiniGame"), game.rpcs("rpc collectors"));
            assertNull(game.view(R.id.cases_container));
        }
    }

    @Test
    public void twoCasesTakenQuicklyEndTheStopOnce() {
        try (GameScreen game = new GameScreen()) {
            game.engine("collectors_showMiniGame", "2");
            for (char digit : GrandCollectors.getInstance().getCodes().get(1).toCharArray()) {
                press(game, digit);
            }
            ViewGroup cases = game.view(R.id.cases_container);
            cases.getChildAt(0).performClick();
            // Two clicks with no pause between them still send the end call once.
            cases.getChildAt(1).performClick();
            game.pass(1100);

            assertEquals(Collections.singletonList("rpc collectors_endMiniGame"), game.rpcs("rpc collectors"));
        }
    }
}
