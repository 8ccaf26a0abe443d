/*
 * Covers the alabuga screens through engine commands: the intro with its link and start button,
 * the prize choice, the banner, the math quiz, the cleaning duty and the chemist. Most tests drive
 * a GameScreen directly and check views and rpc strings. The rest run a script with
 * Play.onGameScreen and search the printed trace, where Play.after gives the part after a step and
 * a missing view prints as "no view … on this screen". Taps that follow earlier taps come 1100 ms
 * later, past the click cooldown.
 */
package com.telvinia.cr.events.alabuga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testing.Play;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandAlabugaTest {

    @Test
    public void stepsLeadToThePartnerAndTheGame() {
        try (GameScreen game = new GameScreen()) {
            // The third argument is the link the url button opens. The second is 1 here and 3 in
            // the prize tests, where the start button leads to the prizes.
            game.engine("alabuga_open", "0", "1", "https://alabuga.example/");
            game.tap(R.id.alabuga_url_btn);
            assertEquals(Collections.singletonList("rpc alabuga_clickUrl"), game.rpcs("rpc alabuga_click"));
            // The url tap sends clickUrl and starts an activity whose data is the given link.
            assertEquals("https://alabuga.example/", shadowOf(game.activity).getNextStartedActivity().getDataString());
            game.engine("alabuga_open", "0", "1", "https://alabuga.example/");
            game.tap(R.id.alabuga_start_btn);
            // The second click rpc, after clickUrl, is the start button's.
            assertEquals("rpc alabuga_clickLetsGo", game.rpcs("rpc alabuga_click").get(1));
        }
    }

    @Test
    public void thePrizeCellsStandSideBySide() {
        try (GameScreen game = new GameScreen()) {
            game.engine("alabuga_open", "0", "3", "https://alabuga.example/");
            game.tap(R.id.alabuga_start_btn);
            game.engine("alubugaPrizes_setData", "car", "[\"car_red\",\"car_blue\"]");
            RecyclerView list = game.view(R.id.alabuga_prizes_recycler_view);
            // Laid out in 800x400, the list makes a child for each of the two prizes.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 400);
            assertEquals(2, list.getChildCount());
        }
    }

    @Test
    public void afterThreeStepsAPrizeIsChosenAndTaken() {
        try (GameScreen game = new GameScreen()) {
            game.engine("alabuga_open", "0", "3", "https://alabuga.example/");
            assertEquals("Выбрать приз", ((TextView) game.view(R.id.alabuga_start_btn_text)).getText().toString());
            game.tap(R.id.alabuga_start_btn);
            assertEquals(Collections.singletonList("rpc alabuga_getPrizes"), game.rpcs("rpc alabuga_getPrizes"));
            game.engine("alubugaPrizes_setData", "car", "[\"car_red\",\"car_blue\"]");
            RecyclerView prizes = game.view(R.id.alabuga_prizes_recycler_view);
            // Binds a holder for position 1 by hand instead of laying out the list. Clicking it
            // chooses the second prize, which select and take then send as takePrize 1.
            RecyclerView.ViewHolder second = prizes.getAdapter().createViewHolder(prizes, 0);
            prizes.getAdapter().bindViewHolder(second, 1);
            second.itemView.performClick();
            game.tap(R.id.select_btn);
            game.tap(R.id.take_btn);
            assertEquals(Collections.singletonList("rpc alabuga_takePrize 1"), game.rpcs("rpc alabuga_takePrize"));
            // Taking the prize closes the screen.
            assertNull(game.view(R.id.alabuga_start_btn));
        }
    }

    @Test
    public void bannerLeadsToThePromotion() {
        try (GameScreen game = new GameScreen()) {
            game.engine("alabugaBanner_show");
            game.tap(R.id.alabuga_open_btn);
            assertEquals(Collections.singletonList("rpc alabuga_clickBanner"), game.rpcs("rpc alabuga_clickBanner"));
        }
    }

    @Test
    public void mathQuizOfTwelveRightAnswersEndsTheGame() {
        try (GameScreen game = new GameScreen()) {
            game.engine("alabugaMath_open", "5");
            game.tap(R.id.alabuga_start_btn);
            // Goes through every MathTask in order and answers each one correctly; 3100 ms covers
            // the result pause before the next task shows.
            for (xj.MathTask task : xj.MathTask.values()) {
                assertEquals(task.expression, ((TextView) game.view(R.id.alabuga_math)).getText().toString());
                game.tap(task.correct ? R.id.alabuga_true_btn : R.id.alabuga_false_btn);
                game.pass(3100);
            }
            // A quiz answered fully and correctly ends with endGame 1.
            assertEquals(Collections.singletonList("rpc alabuga_endGame 1"), game.rpcs("rpc alabuga_endGame"));
        }
    }

    @Test
    public void mathSumAndAnswersShowOnlyWhileATaskIsAsked() throws Exception {
        // The answer tap before start finds no view, and after start the counter reads "1 / 15".
        String printed = Play.onGameScreen("engine alabugaMath_open 5", "tap alabuga_true_btn", "wait 3100",
                "tap alabuga_start_btn", "tap alabuga_true_btn", "tap alabuga_false_btn");
        String intro = Play.after(printed, "engine alabugaMath_open");
        assertFalse(intro, intro.contains("alabuga_math (") || intro.contains("alabuga_true_btn ("));
        assertTrue(printed, printed.contains("no view alabuga_true_btn on this screen"));
        String started = printed.substring(printed.indexOf("== tap alabuga_start_btn"));
        assertTrue(started, Play.after(printed, "tap alabuga_start_btn").contains("\"1 / 15\""));
        // the result pause: the answers are away until the next task shows
        assertTrue(started, started.contains("no view alabuga_false_btn on this screen"));
    }

    @Test
    public void cleaningPilesAreUnderTheOverlayUntilStart() throws Exception {
        // Without a start tap the piles stay under alabuga_foreground, so tapping all eight never
        // ends the game.
        String printed = Play.onGameScreen(aroundEveryPile(new String[] {"engine alabugaDuty_open"}, "tap alabuga_start_btn"));
        assertTrue(printed, printed.contains("alabuga_trash_0 is covered there by alabuga_foreground"));
        assertFalse(printed, printed.contains("rpc alabuga_endGame"));
    }

    @Test
    public void theStartButtonsWordIsItsOwnAndGoesWithIt() throws Exception {
        // The intro's start text reads "Выбрать приз". The cleaning game's start text reads
        // "Continue" after the last pile and is absent while the game runs, so neither is ever the
        // word "Start".
        String printed = Play.onGameScreen(aroundEveryPile(new String[] {"engine alabuga_open 0 3 https://alabuga.example/", "tap \"Start\"",
                "tap alabuga_close_btn", "engine alabugaDuty_open", "tap alabuga_start_btn"}, "tap \"Start\""));
        assertTrue(printed, Play.after(printed, "engine alabuga_open").contains("alabuga_start_btn_text (AppCompatTextView) \"Выбрать приз\""));
        assertFalse(printed, Play.after(printed, "tap alabuga_start_btn").contains("alabuga_start_btn_text"));
        assertTrue(printed, Play.after(printed, "tap alabuga_trash_7").contains("alabuga_start_btn_text (AppCompatTextView) \"Continue\""));
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // the message: both taps on "Start" find no such text.
        assertEquals(printed, 2, printed.split("no text \"Start\" on this screen", -1).length - 1);
    }

    @Test
    public void cleaningAllEightPilesInTimeEndsTheGame() {
        try (GameScreen game = new GameScreen()) {
            game.engine("alabugaDuty_open");
            game.tap(R.id.alabuga_start_btn);
            int[] piles = {R.id.alabuga_trash_0, R.id.alabuga_trash_1, R.id.alabuga_trash_2, R.id.alabuga_trash_3,
                    R.id.alabuga_trash_4, R.id.alabuga_trash_5, R.id.alabuga_trash_6, R.id.alabuga_trash_7};
            // Each pile is tapped 1100 ms after the one before, past the click cooldown.
            for (int pile : piles) {
                game.pass(1100);
                game.tap(pile);
            }
            // After the eighth pile the start button shows again, and its tap sends endGame 2.
            assertEquals(View.VISIBLE, game.view(R.id.alabuga_start_btn).getVisibility());
            game.pass(1100);
            game.tap(R.id.alabuga_start_btn);
            assertEquals(Collections.singletonList("rpc alabuga_endGame 2"), game.rpcs("rpc alabuga_endGame"));
        }
    }

    @Test
    public void chemistBrewsACompoundFromTwoSubstances() throws Exception {
        try (GameScreen game = new GameScreen()) {
            game.engine("alabugaChemist_open");
            game.tap(R.id.alabuga_craft_item_1);
            game.pass(1100);
            game.tap(R.id.alabuga_craft_item_2);
            assertEquals(View.VISIBLE, game.view(R.id.alabuga_craft_btn).getVisibility());
            game.tap(R.id.alabuga_craft_btn);
            // The result needs real time to pass, so this polls up to 50 times at 100 ms each,
            // five seconds in all, running the main looper until alabuga_desc appears.
            for (int i = 0; i < 50 && game.view(R.id.alabuga_desc) == null; i++) {
                Thread.sleep(100);
                game.idle();
            }
            assertEquals("Вы создали Water", ((TextView) game.view(R.id.alabuga_desc)).getText().toString());
            game.tap(R.id.take_btn);
            RecyclerView found = game.view(R.id.alabuga_recycler_view);
            // The taken compound is the only entry in the found list.
            assertEquals(1, found.getAdapter().getItemCount());
        }
    }

    /** The steps before, a tap on each of the cleaning game's eight piles a second apart, then the last step. */
    private static String[] aroundEveryPile(String[] before, String last) {
        // Copied into an ArrayList because Arrays.asList has a fixed size and the pile steps are
        // appended.
        List<String> steps = new ArrayList<>(Arrays.asList(before));
        for (int i = 0; i < 8; i++) {
            steps.add("wait 1100");
            steps.add("tap alabuga_trash_" + i);
        }
        steps.add(last);
        return steps.toArray(new String[0]);
    }
}
