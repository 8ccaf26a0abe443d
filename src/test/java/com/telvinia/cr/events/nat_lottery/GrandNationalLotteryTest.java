/*
 * Drives the national lottery window. Opening takes an erid, a linked flag, four links and a
 * ticket count. An unlinked account goes through a phone step and a code step, while a linked one
 * loads its tasks at once and its ratings on the second tab. The tests also cover reopening over
 * an open window, reopening the phone step, the banner, and a finished task that opens no link.
 */
package com.telvinia.cr.events.nat_lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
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
public class GrandNationalLotteryTest {

    /**
     * These are the opening arguments without the linked flag, which every test inserts second;
     * the last value, "3", is the ticket count shown.
     */
    private static final String[] OPEN = {"ERID-7", "https://lottery.example/", "https://lottery.example/rules",
            "https://lottery.example/terms", "https://lottery.example/data", "3"};

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void theAccountIsLinkedByPhoneAndCode() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", OPEN[0], "false", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            assertEquals("3", text(game, R.id.text_view_tickets));
            // Binding asks the engine for auth data; the engine's setAuthData answer then shows
            // the phone step with its error hidden.
            game.tap(R.id.btn_bind_account);
            assertEquals(Collections.singletonList("rpc nationalLottery_getAuthData"), game.rpcs("rpc nationalLottery_getAuthData"));

            game.engine("nationalLottery_setAuthData", "Link");
            assertFalse(game.view(R.id.text_view_error).isShown());
            ((EditText) game.view(R.id.edit_text_phone)).setText("+7 999 123-45-67");
            // Until the permission checkbox is ticked, asking for a code sends nothing.
            game.tap(R.id.btn_get_code);
            assertEquals(Collections.emptyList(), game.rpcs("rpc nationalLottery_sendAuthNumber"));
            game.tap(R.id.btn_chek_permit);
            game.pass(1100);
            game.tap(R.id.btn_get_code);
            // Only the digits of the typed phone are sent, so "+7 999 123-45-67" goes out as
            // 79991234567.
            assertEquals(Collections.singletonList("rpc nationalLottery_sendAuthNumber 79991234567"), game.rpcs("rpc nationalLottery_sendAuthNumber"));

            // A result of 1 with empty text moves on to the code step with the error still hidden;
            // a later 0 with a message shows that message as the error.
            game.engine("nationalLottery_authResult", "1", "");
            assertFalse(game.view(R.id.text_view_error).isShown());
            ((EditText) game.view(R.id.edit_text_code)).setText("1234");
            game.tap(R.id.btn_confirm);
            assertEquals(Collections.singletonList("rpc nationalLottery_sendAuthCode 1234"), game.rpcs("rpc nationalLottery_sendAuthCode"));
            game.engine("nationalLottery_authResult", "0", "Wrong_code");
            assertEquals("Wrong_code", text(game, R.id.text_view_error));
            assertTrue(game.view(R.id.text_view_error).isShown());
        }
    }

    @Test
    public void tasksAndRatingOfALinkedAccount() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", OPEN[0], "true", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            // A linked account requests its tasks as soon as the window opens, without any tap.
            assertEquals(Collections.singletonList("rpc nationalLottery_getTaskData"), game.rpcs("rpc nationalLottery_getTaskData"));
            // Six task rows are sent. The row at index 1 has first value 2 and a link, and it is
            // expected to fill task 2's views with Go and its prize Car.
            game.engine("nationalLottery_setTaskData", "[[3,\"\",\"Cap\",\"\",1,\"\"],[2,\"\",\"Car\",\"\",4,\"https://t.example/\"],"
                    + "[1,\"\",\"A\",\"\",1,\"\"],[0,\"\",\"B\",\"\",1,\"\"],[0,\"\",\"C\",\"\",1,\"\"],[0,\"\",\"D\",\"\",1,\"\"]]");
            assertEquals("Go", text(game, R.id.text_view_status_task2));
            assertEquals("Car", text(game, R.id.text_view_prize2));

            game.pass(1100);
            game.tap(R.id.tab2);
            assertEquals(Collections.singletonList("rpc nationalLottery_getRatingsData"), game.rpcs("rpc nationalLottery_getRatingsData"));
            game.pass(500);
            // The first rating value, 4, is the player's place that is shown.
            game.engine("nationalLotteryRatings_setData", "4", "Me", "12", "Cap", "", "1", "[[1,\"Ann\",90,\"Car\",\"\",4]]");
            assertEquals("4", text(game, R.id.text_view_user_place));
            // Hiding the prize hides both its text and its image.
            game.tap(R.id.btn_hide_prize);
            assertFalse(game.view(R.id.text_view_prize).isShown());
            assertFalse(game.view(R.id.image_view_prize).isShown());
            game.tap(R.id.btn_show_all_prizes);
            assertEquals(Collections.singletonList("rpc nationalLottery_getRatingsPrizes"), game.rpcs("rpc nationalLottery_getRatingsPrizes"));
        }
    }

    @Test
    public void aSecondOpeningFillsItsTabs() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", OPEN[0], "true", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            // Back closes the window. The second opening must fill the task and rating views as
            // the first one does, with one rating row for the one row sent.
            game.tap(R.id.back_btn);
            game.engine("nationalLottery_open", OPEN[0], "true", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            game.engine("nationalLottery_setTaskData", "[[2,\"\",\"Car\",\"\",4,\"\"]]");
            assertTrue(game.view(R.id.text_view_prize1).isShown());
            assertEquals("Car", text(game, R.id.text_view_prize1));
            game.pass(1100);
            game.tap(R.id.tab2);
            game.pass(500);
            game.engine("nationalLotteryRatings_setData", "4", "Me", "12", "Cap", "", "1", "[[1,\"Ann\",90,\"Car\",\"\",4]]");
            RecyclerView rows = game.view(R.id.recycler);
            assertTrue(rows.isShown());
            assertEquals(1, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void allPrizesShowTheEnginesAnswerAtTheFirstOpening() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", OPEN[0], "true", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            game.pass(1100);
            game.tap(R.id.tab2);
            game.pass(500);
            game.tap(R.id.btn_show_all_prizes);
            // Even at the first opening, the engine's two reward rows fill the list with two
            // items.
            game.engine("nationalLotteryRatingRewards_setData", "[[\"1-5\",true,\"Car\",\"\",4],[\"6-10\",false,\"Cap\",\"\",1]]");
            RecyclerView prizes = game.view(R.id.recycler);
            assertEquals(2, prizes.getAdapter().getItemCount());
        }
    }

    @Test
    public void bannerLeadsToTheLottery() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLotteryBanner_show", "ERID-7");
            // The banner shows the erid it was given, and its start button sends the click call.
            assertEquals("ERID-7", text(game, R.id.text_view_erid));
            game.tap(R.id.btn_start);
            assertEquals(Collections.singletonList("rpc nationalLottery_clickBanner"), game.rpcs("rpc nationalLottery_clickBanner"));
        }
    }

    @Test
    public void anOpeningOverAnOpenLotteryShowsItsTicketsAndErid() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", OPEN[0], "true", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            // Opening over an already open window with ERID-8 and 5 tickets must show the new
            // values, not those of the first opening.
            game.engine("nationalLottery_open", "ERID-8", "true", OPEN[1], OPEN[2], OPEN[3], OPEN[4], "5");
            assertEquals("5", text(game, R.id.text_view_tickets));
            assertEquals("ERID-8", text(game, R.id.text_view_erid));
        }
    }

    @Test
    public void aReopenedCodeStepSendsNoEarlierPhone() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", OPEN[0], "false", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            game.engine("nationalLottery_setAuthData", "Link");
            ((EditText) game.view(R.id.edit_text_phone)).setText("+7 999 123-45-67");
            // After going back from the phone step and getting new auth data, the phone typed
            // earlier must not be sent when the checkbox is ticked and a code is asked for.
            game.tap(R.id.btn_back);
            game.engine("nationalLottery_setAuthData", "Link");
            game.tap(R.id.btn_chek_permit);
            game.tap(R.id.btn_get_code);
            assertEquals(Collections.emptyList(), game.rpcs("rpc nationalLottery_sendAuthNumber"));
        }
    }

    @Test
    public void aTaskNoLongerInProgressOpensNoLink() {
        try (GameScreen game = new GameScreen()) {
            game.engine("nationalLottery_open", OPEN[0], "true", OPEN[1], OPEN[2], OPEN[3], OPEN[4], OPEN[5]);
            game.engine("nationalLottery_setTaskData", "[[2,\"\",\"Car\",\"\",4,\"https://t.example/\"]]");
            // The task arrives first as status 2 with a link and then as status 3; only the later
            // status applies when its status is tapped.
            game.engine("nationalLottery_setTaskData", "[[3,\"\",\"Car\",\"\",4,\"https://t.example/\"]]");
            // getNextStartedActivity removes each intent it returns, so this loop empties the
            // recorded list and the check below sees only what the tap starts.
            while (shadowOf(game.activity).getNextStartedActivity() != null) {
                // drops what the opening started
            }
            game.tap(R.id.text_view_status_task1);
            assertNull(shadowOf(game.activity).getNextStartedActivity());
        }
    }
}
