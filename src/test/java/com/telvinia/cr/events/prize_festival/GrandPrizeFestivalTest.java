/*
 * Robolectric tests for the prize festival window, opened through engine calls on a GameScreen and
 * checked through labels, visibility and the calls sent back. open() builds eight prizes, 11 to
 * 18, four to a page; only the current prize's status changes between tests. The tests also change
 * the static region and payment list. keep() saves them and restore() puts them back, and
 * restore() closes the festival singleton so nothing carries over between tests. The payment test
 * runs a stub GameServer and points the app's API URL at it.
 */
package com.telvinia.cr.events.prize_festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.GameServer;
import state.AppState;
import testing.Wait;

/**
 * The prize festival's window ("prizeFestival"): eight prizes on two pages, 11..18; the current one,
 * 15, opens the second page. Its status (how it is got) is the test's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPrizeFestivalTest {

    /**
     * These hold the static values as they were before each test, since two tests change them.
     */
    private LocaleUtils.Region region;
    private List<SessionManager.PaymentInfo> payments;

    @Before
    public void keep() {
        region = LocaleUtils.region;
        payments = SessionManager.getInstance().payments;
    }

    @After
    public void restore() {
        GrandPrizeFestival.getInstance().close(); // its countdown runs on a timer thread
        LocaleUtils.region = region;
        SessionManager.getInstance().payments = payments;
    }

    /** The window with prize 15 current, got the way of status (an ad: 2 of 5 watched), 17 for roubles. */
    private static GameScreen open(int status) {
        GameScreen game = new GameScreen();
        game.engine("prizeFestival_open", "3600", "150000", "2500");
        StringBuilder prizes = new StringBuilder("[");
        for (int id = 11; id <= 18; id++) {
            // Prize 15 takes the caller's status, prize 17 always takes 5, and every other prize
            // takes 2.
            int prizeStatus = id == 15 ? status : id == 17 ? 5 : 2;
            // Each prize is written as [id, 30, 600, "accs_1", 90, 2, 5, "pf_<id>", "Prize<id>",
            // status, 1], with no comma before the first. For id 12 this gives
            // [12,30,600,"accs_1",90,2,5,"pf_12","Prize12",2,1].
            prizes.append(id == 11 ? "" : ",").append("[").append(id).append(",30,600,\"accs_1\",90,2,5,\"pf_")
                    .append(id).append("\",\"Prize").append(id).append("\",").append(prizeStatus).append(",1]");
        }
        // The first argument, 15, marks the current prize, which places the window on page 2, slot
        // 1.
        game.engine("prizeFestival_setPrizes", "15", "[[\"veh_1\",\"Car\",2,true]]", prizes.append("]").toString());
        return game;
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void theCurrentPrizesAdIsAskedOfTheEngine() {
        try (GameScreen game = open(1)) {
            assertEquals(List.of("rpc prizeFestival_getPrizes"), game.rpcs("rpc prizeFestival_getPrizes"));
            assertEquals("2 / 2", text(game, R.id.text_view_page_counting));
            // The counter pairs the prize's 2 and 5 fields as "2/5".
            assertEquals("2/5", text(game, R.id.text_view_counter));
            game.tap(R.id.view_bg_left);
            game.tap(R.id.view_bg_right);
            game.tap(R.id.view_bg_prize_slot2);
            game.tap(R.id.view_bg_prize_slot1);
            game.tap(R.id.btn_get_prize);
            // Taps on other slots and on the arrows do not send the task call; Get on the current
            // prize sends it exactly once.
            assertEquals(List.of("rpc prizeFestival_clickTaskBtn"), game.rpcs("rpc prizeFestival_clickTaskBtn"));
        }
    }

    @Test
    public void aGcPriceIsBoughtThroughTheConfirmation() {
        try (GameScreen game = open(4)) {
            game.tap(R.id.btn_get_prize);
            // The confirmation shows the prize's price field, 90.
            assertEquals("90", text(game, R.id.text_view_price));
            game.tap(R.id.pf_buy_confirm_buy_btn);
            // Confirming closes the confirmation, which is why its buy button no longer resolves.
            assertNull(game.view(R.id.pf_buy_confirm_buy_btn));
            assertEquals(List.of("rpc prizeFestival_clickTaskBtn"), game.rpcs("rpc prizeFestival_clickTaskBtn"));
        }
    }

    @Test
    public void pagingStopsAtTheFirstPageAndAtTheCurrentPrizesPage() {
        try (GameScreen game = open(1)) {
            game.pass(1100);
            // Page 2 is the last one the arrows reach here, so Right leaves the counter at "2 /
            // 2".
            game.tap(R.id.view_bg_right);
            assertEquals("2 / 2", text(game, R.id.text_view_page_counting));
            game.tap(R.id.view_bg_left);
            // The second Left on page 1 is a no-op, so the first page holds.
            game.tap(R.id.view_bg_left);
            assertEquals("1 / 2", text(game, R.id.text_view_page_counting));
            assertEquals("Prize11", text(game, R.id.text_view_prize_title_slot1));
        }
    }

    @Test
    public void boughtPrizesCannotBeChosenAndLockedOnesAnswerNothing() {
        try (GameScreen game = open(6)) {
            // On page 2, slot 1 holds prize 15 with status 6 and shows no status icon; on page 1,
            // prize 11 with status 2 shows it.
            assertEquals(View.INVISIBLE, game.view(R.id.image_view_prize_status_slot1).getVisibility());
            game.tap(R.id.view_bg_left);
            assertEquals(View.VISIBLE, game.view(R.id.image_view_prize_status_slot1).getVisibility());
            game.tap(R.id.view_bg_prize_slot1);
            // Tapping prize 11 does not move the selection marker there.
            assertEquals(View.INVISIBLE, game.view(R.id.view_selected_position_prize_slot1).getVisibility());
            game.pass(1100);
            game.tap(R.id.view_bg_right);
            assertEquals(View.INVISIBLE, game.view(R.id.image_view_prize_status_slot1).getVisibility());
            game.tap(R.id.view_bg_prize_slot3);
            // Page 2 holds prizes 15 to 18 in slots 1 to 4, so slots 3 and 2 are prizes 17 and 16.
            // The region is switched to CIS before their Get taps.
            LocaleUtils.region = LocaleUtils.Region.CIS;
            game.tap(R.id.btn_get_prize);
            game.tap(R.id.view_bg_prize_slot2);
            game.tap(R.id.btn_get_prize);
            assertNull(game.view(R.id.select_payment_close));
            // Neither Get opened a payment window or sent any festival call; only the opening
            // request is recorded.
            assertEquals(List.of("rpc prizeFestival_getPrizes"), game.rpcs("rpc prizeFestival_"));
            game.tap(R.id.view_bg_prize_slot1);
            game.tap(R.id.btn_get_prize);
            // Prize 15, with status 6, can still be chosen and sends the task call.
            assertEquals(List.of("rpc prizeFestival_clickTaskBtn"), game.rpcs("rpc prizeFestival_clickTaskBtn"));
        }
    }

    /** Six prizes, 11..16, with 15 current: the second page holds two. */
    private static void sixPrizes(GameScreen game) {
        StringBuilder prizes = new StringBuilder("[");
        for (int id = 11; id <= 16; id++) {
            prizes.append(id == 11 ? "" : ",").append("[").append(id).append(",30,600,\"accs_1\",90,2,5,\"pf_")
                    .append(id).append("\",\"Prize").append(id).append("\",").append(id == 15 ? 1 : 2).append(",1]");
        }
        game.engine("prizeFestival_setPrizes", "15", "[[\"veh_1\",\"Car\",2,true]]", prizes.append("]").toString());
    }

    @Test
    public void aShortLastPageIsCounted() {
        try (GameScreen game = open(1)) {
            sixPrizes(game);
            // Four prizes fit on a page, so six make two pages: 11 to 14, then 15 and 16.
            assertEquals("2 / 2", text(game, R.id.text_view_page_counting));
        }
    }

    @Test
    public void aSlotPastTheLastPrizeAnswersNothing() {
        try (GameScreen game = open(1)) {
            sixPrizes(game);
            game.tap(R.id.view_bg_prize_slot4);
            // Slot 4 of the short page is empty, so the tap leaves the selection on prize 15.
            assertEquals(View.VISIBLE, game.view(R.id.view_selected_position_prize_slot1).getVisibility());
        }
    }

    @Test
    public void theWayToGetHidesOnceEveryPrizeIsTaken() {
        try (GameScreen game = open(7)) {
            // The new list has only prizes 17 and 18, with statuses 5 and 7, and 18 is current.
            game.engine("prizeFestival_setPrizes", "18", "[[\"veh_1\",\"Car\",2,true]]",
                    "[[17,0,0,\"accs_1\",0,0,0,\"\",\"A\",5,1],[18,0,0,\"accs_1\",0,0,0,\"\",\"B\",7,1]]");
            assertEquals(View.INVISIBLE, game.view(R.id.view_way_to_get_prize).getVisibility());
        }
    }

    @Test
    public void thePaymentChoiceAsksForAMethodAndAValidEmail() throws Exception {
        // Both static values are replaced here and restored by restore() after the test.
        LocaleUtils.region = LocaleUtils.Region.CIS;
        SessionManager.getInstance().payments = new ArrayList<>();
        // Port 0 lets the stub server take any free port. The resources close in reverse order, so
        // the screen closes before the server.
        try (GameServer server = new GameServer(new File("stubs/server")).start(0); GameScreen game = open(5)) {
            AppState.apiUrl = server.url();
            game.tap(R.id.btn_get_prize);
            // the payment methods for the prize's cost (donate/payments, the first a card) come first
            Wait.until(() -> game.view(R.id.select_payment_enter_button) != null);
            // The payment request carries the prize's price field as the sum.
            assertEquals("/donate/payments?sum=90", server.web.takeRequest(1, TimeUnit.SECONDS).getPath());
            game.tap(R.id.select_payment_enter_button);
            // Enter with no method chosen shows a toast instead of going on.
            assertEquals("Choose a payment method", ShadowToast.getTextOfLatestToast());
            ((ViewGroup) ((ViewGroup) game.view(R.id.payments_list)).getChildAt(0)).getChildAt(0).performClick();
            ((EditText) game.view(R.id.select_payment_enter_email)).setText("not-an-email");
            game.pass(1100);
            game.tap(R.id.select_payment_enter_button);
            assertEquals("Enter a valid e-mail", ShadowToast.getTextOfLatestToast());
            ((EditText) game.view(R.id.select_payment_enter_email)).setText("ann@mail.example");
            game.pass(1100);
            game.tap(R.id.select_payment_enter_button);
            Intent page = shadowOf(game.activity).getNextStartedActivity();
            // The started activity's data ends with the chosen method's type, the prize's product
            // field pf_15 and the entered e-mail.
            assertTrue(page.getDataString().endsWith("payment_type=1&product_id=pf_15&email=ann@mail.example"));
        }
    }
}
