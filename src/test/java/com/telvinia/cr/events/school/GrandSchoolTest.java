/*
 * Drives the school event screens. These are the diary opened by schoolDiary_show with its day
 * data, bell purchase and shop, the closed diary with its first page, and the diploma. Engine
 * calls fill the screens, and rpcs filtered by "rpc school_" show what each tap asks for. Closing
 * the diary also removes a shop opened from it. A bell update that comes before the diary creates
 * no bell view.
 */
package com.telvinia.cr.events.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The school event: the diary with its bells and shop, the closed diary and its first page, the diploma. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandSchoolTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Opens the diary on day 2 with 15 of 100 lessons attended and 3 of 10 days. Every test that
     * needs the diary calls this first.
     */
    private static void openDiary(GameScreen game) {
        game.engine("schoolDiary_show", "0", "Nick", "2", "10", "15", "100", "44", "3", "Cap", "Car", "", "");
    }

    @Test
    public void theDiaryShowsADayAndBuysBells() {
        try (GameScreen game = new GameScreen()) {
            openDiary(game);
            assertTrue(game.rpcs("rpc school_").contains("rpc school_getDiaryData 2"));
            assertEquals("15/100", text(game, R.id.attended_lessons_text));
            assertEquals("3/10", text(game, R.id.school_total_days));
            // Day data fills lesson rows in order. A grade of 0 shows empty and rows past the
            // array stay blank, so Art has no grade and row 3 is empty.
            game.engine("schoolDiary_setData", "3", "Well_done", "[[\"Math\",5],[\"Art\",0]]");
            assertEquals("Math", text(game, R.id.school_lesson_1));
            assertEquals("5", text(game, R.id.school_grade_1));
            assertEquals("", text(game, R.id.school_grade_2));
            assertEquals("", text(game, R.id.school_lesson_3));
            game.tap(R.id.school_day_next);
            assertTrue(game.rpcs("rpc school_").contains("rpc school_getDiaryData 3"));

            game.tap(R.id.school_buy_bells);
            // Two plus taps leave the counter at 9. The buy button leaves the count unchanged, and
            // confirming sends buyBells with that count.
            game.tap(R.id.school_bells_plus);
            game.tap(R.id.school_bells_plus);
            assertEquals("9", text(game, R.id.text_view_count_bells));
            game.tap(R.id.school_count_bells_buy);
            assertEquals("9", text(game, R.id.text_view_count_bells));
            game.tap(R.id.school_bells_confirm);
            assertTrue(game.rpcs("rpc school_buyBells").contains("rpc school_buyBells 9"));
            // schoolDiary_updateBells replaces the shown balance with its argument.
            game.engine("schoolDiary_updateBells", "53");
            assertEquals("53", text(game, R.id.school_bells));
        }
    }

    @Test
    public void theShopBuysAnItemAndItsCloseClosesTheDiaryToo() {
        try (GameScreen game = new GameScreen()) {
            openDiary(game);
            game.tap(R.id.school_open_shop);
            assertTrue(game.rpcs("rpc school_").contains("rpc school_getShopData"));
            game.engine("schoolDiaryShop_setData", "[[7,\"Backpack\",\"accs_1\",20]]");
            RecyclerView list = game.view(R.id.school_shop_recycler);
            // The list is measured and laid out by hand so it has a child to click. Without a
            // layout pass, getChildAt(0) returns null.
            list.measure(0, 0);
            list.layout(0, 0, 800, 300);
            list.getChildAt(0).performClick();
            game.idle();
            assertEquals("Backpack", text(game, R.id.text_view_item));
            // Buying sends the item id, 7, the first field of the shop entry.
            game.tap(R.id.school_buy_btn);
            assertTrue(game.rpcs("rpc school_buyItem").contains("rpc school_buyItem 7"));
            game.pass(1100);
            // After a 1100 ms pass, the diary close must also remove the shop list.
            game.tap(R.id.school_diary_close);
            assertNull(game.view(R.id.school_shop_recycler));
            assertNull(game.view(R.id.school_lesson_1));
        }
    }

    @Test
    public void theClosedDiaryOpensItsFirstPageAndTheDiplomaShowsItsNumber() {
        try (GameScreen game = new GameScreen()) {
            game.engine("closedSchoolDiary_show", "1", "Ann");
            assertEquals("Ann", text(game, R.id.scd_nick));
            // The second option opens the first page, which puts the nick into its sentence. Next
            // sends school_openDiary and removes the page.
            game.tap(R.id.scd_opt_2);
            assertEquals("This diary belongs to Ann", text(game, R.id.fpd_text_1));
            game.tap(R.id.fpd_next_btn);
            assertTrue(game.rpcs("rpc school_").contains("rpc school_openDiary"));
            assertNull(game.view(R.id.fpd_text_1));

            game.engine("schoolDiploma_show", "17", "Ann");
            assertEquals("#17", text(game, R.id.school_diploma_id));
            game.tap(R.id.take_diploma_btn);
            assertNull(game.view(R.id.school_diploma_id));
        }
    }

    @Test
    public void theAttendanceRingIsOutOfTheTotalLessons() {
        try (GameScreen game = new GameScreen()) {
            openDiary(game);
            CircularProgressBar ring = game.view(R.id.attended_lessons_progress);
            // The ring's maximum is the total-lessons argument, 100, not the days total.
            assertEquals(100f, ring.getProgressMax(), 0f);
        }
    }

    @Test
    public void bellsCanComeBeforeTheDiaryIsShown() {
        try (GameScreen game = new GameScreen()) {
            game.engine("schoolDiary_updateBells", "53");
            assertNull(game.view(R.id.school_bells));
        }
    }
}
