/*
 * Opens the drom containers event with dromContainers_open and checks each of its pages in turn:
 * containers, the reward-slot choice, tasks, receipt tickets, the auction, Drom coin packs and the
 * info panel. Every test starts from opened(), which passes 5 and a balance of 1200; the balance
 * is shown grouped as "1 200". In each test, engine set* calls fill a page, taps drive it, and
 * game.rpcs(prefix) returns the matching rpc strings sent so far, in order. Several tests take
 * subList(1, …) to drop the first recorded dromContainers_ call, which the first test shows to be
 * dromContainers_getData.
 */
package com.telvinia.cr.events.drom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The drom containers event (dromContainers_open): containers, reward choice, tasks, tickets, auction, Drom coins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDromContainersTest {

    /**
     * Three containers, the third of which shows as container2_name "Gold". The leading numbers
     * are the ids that rpcs carry: the second row's awards tap asks for getRewards 2, and the
     * first row's open sends openContainer 1.
     */
    private static final String CASES = "[[1,\"Bronze\",\"case_bronze\",0,300],[2,\"Silver\",\"case_silver\",0,900],"
            + "[3,\"Gold\",\"case_gold\",1,3]]";

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * The caller owns the returned screen and closes it with try-with-resources.
     */
    private static GameScreen opened() {
        GameScreen game = new GameScreen();
        game.engine("dromContainers_open", "5", "1200");
        return game;
    }

    @Test
    public void containersOpenForTheirPriceAndShowTheirRewards() {
        try (GameScreen game = opened()) {
            assertEquals("1 200", text(game, R.id.drom_coins_count));
            game.engine("dromContainers_setData", CASES);
            assertEquals("Gold", text(game, R.id.container2_name));
            game.tap(R.id.container1_awards);
            game.engine("dromContainers_setRewards", "[[\"Wheels\",\"wheels_1\",1],[\"Cap\",\"accs_1\",2]]");
            assertEquals("Wheels", text(game, R.id.item_name));
            game.tap(R.id.close_btn);
            // Opening is confirmed by a second tap on imageView15. Only with that tap does
            // openContainer appear in the list, and the confirmation view is removed afterwards.
            game.tap(R.id.container0_open);
            game.tap(R.id.imageView15);
            assertEquals(Arrays.asList("rpc dromContainers_getData", "rpc dromContainers_getRewards 2",
                    "rpc dromContainers_openContainer 1"), game.rpcs("rpc dromContainers_"));
            assertNull(game.view(R.id.imageView15));
        }
    }

    @Test
    public void theTappedSlotGetsTheWonRewardAndTheOthersTheRest() {
        try (GameScreen game = opened()) {
            // Four reward rows for four slots; collectButton stays GONE until a slot has been
            // tapped.
            game.engine("dromContainers_setRewardData",
                    "[[5,\"Wheels\",\"w\",1],[0,\"Lexus\",\"veh_603\",3],[7,\"Cap\",\"c\",2],[9,\"Money\",\"m\",0]]");
            assertEquals(View.GONE, game.view(R.id.collectButton).getVisibility());
            // The first tap, on slot2, decides the win. The later tap on slot0 does not move it:
            // slot2 ends with Lexus and slot_success, and the other slots take the remaining rows
            // in their given order, Wheels, Cap and Money.
            game.tap(R.id.slot2);
            game.tap(R.id.slot0);
            View[] slots = {game.view(R.id.slot0), game.view(R.id.slot1), game.view(R.id.slot2), game.view(R.id.slot3)};
            String[] names = new String[4];
            for (int i = 0; i < 4; i++) {
                names[i] = ((TextView) slots[i].findViewById(R.id.item_name)).getText().toString();
            }
            assertEquals(Arrays.asList("Wheels", "Cap", "Lexus", "Money"), Arrays.asList(names));
            assertEquals(View.VISIBLE, slots[2].findViewById(R.id.slot_success).getVisibility());
            assertEquals(View.GONE, slots[0].findViewById(R.id.slot_success).getVisibility());
            // Collecting closes the whole reward view.
            game.tap(R.id.collectButton);
            assertNull(game.view(R.id.collectButton));
        }
    }

    @Test
    public void tasksAreDoneSkippedAndRestarted() {
        try (GameScreen game = opened()) {
            game.tap(R.id.drom_btn_tasks);
            // The first argument, 50, is the restart price shown later. The waiting task's last
            // value, 3725 seconds, is 3600 + 120 + 5 and shows as "01:02:05", followed by 20 on
            // its button.
            game.engine("dromContainers_setTaskData", "50", "20",
                    "[[7,\"Drive\",\"Drive_10_km\",3,10,100,0,0],[8,\"Race\",\"Win_a_race\",0,1,200,2,3725]]");
            // drom_task_button resolves to the first row's button, which sends clickTasksBtn 7.
            game.tap(R.id.drom_task_button);
            View list = game.view(R.id.tasks_recycler);
            TextView waiting = (TextView) ((android.view.ViewGroup) list).getChildAt(1).findViewById(R.id.drom_task_button);
            assertEquals("01:02:05  20", waiting.getText().toString());
            // A click on the waiting task opens an announcement titled "Race", whose skip sends
            // clickTasksSkipGC 8.
            waiting.performClick();
            game.idle();
            assertEquals("Race", text(game, R.id.ann_task_title));
            game.tap(R.id.skipButton);
            // Restarting first fetches the task data again, shows the price 50, and sends
            // clickTasksRestart only after yes_btn.
            game.tap(R.id.drom_tasks_restart_button);
            assertEquals("50", text(game, R.id.ann_new_button_price_text));
            game.tap(R.id.ann_new_button);
            game.tap(R.id.yes_btn);
            assertEquals(Arrays.asList("rpc dromContainers_getTasksData", "rpc dromContainers_clickTasksBtn 7",
                    "rpc dromContainers_clickTasksSkipGC 8", "rpc dromContainers_getTasksData",
                    "rpc dromContainers_clickTasksRestart"), game.rpcs("rpc dromContainers_").subList(1, 6));
        }
    }

    @Test
    public void aWaitingTaskIsSkippedForAnAd() {
        try (GameScreen game = opened()) {
            game.tap(R.id.drom_btn_tasks);
            game.engine("dromContainers_setTaskData", "50", "20", "[[8,\"Race\",\"Win_a_race\",0,1,200,2,3725]]");
            game.tap(R.id.drom_task_button);
            // The ad skip sends SkipAd for id 8. The shared prefix "clickTasksSkip" would also
            // catch a SkipGC, so the single-entry list shows that none was sent.
            game.tap(R.id.watchAdButton);
            assertEquals(Collections.singletonList("rpc dromContainers_clickTasksSkipAd 8"),
                    game.rpcs("rpc dromContainers_clickTasksSkip"));
        }
    }

    @Test
    public void aReceiptIsCheckedOnceAllItsNumbersAreIn() {
        try (GameScreen game = opened()) {
            game.tap(R.id.drom_btn_tickets);
            // "3" and "10" show as "3 / 10", and completedCard stays GONE while the count is below
            // the total.
            game.engine("dromContainers_setCheckData", "3", "10", "Scan_receipts");
            assertEquals("3 / 10", text(game, R.id.ticketsCounter));
            assertEquals(View.GONE, game.view(R.id.completedCard).getVisibility());
            game.tap(R.id.ticketsEnterButton);
            ((EditText) game.view(R.id.fn_input)).setText("9280440300");
            game.tap(R.id.enter_btn);
            assertEquals(game.activity.getString(R.string.drom_containers_ticket_error_fd), ShadowToast.getTextOfLatestToast());
            ((EditText) game.view(R.id.fd_input)).setText("1234");
            ((EditText) game.view(R.id.fp_input)).setText("5678");
            game.pass(1100);
            game.tap(R.id.enter_btn);
            // checkQr carries the three fields in fn, fd, fp order, and the input view is removed
            // once it is sent.
            assertEquals(Collections.singletonList("rpc dromContainers_checkQr 9280440300 1234 5678"),
                    game.rpcs("rpc dromContainers_checkQr"));
            assertNull(game.view(R.id.enter_btn));
            // Once the count equals the total, the completed card replaces the actions card.
            game.engine("dromContainers_setCheckData", "10", "10", "Done");
            assertEquals(View.VISIBLE, game.view(R.id.completedCard).getVisibility());
            assertEquals(View.GONE, game.view(R.id.actionsCard).getVisibility());
        }
    }

    @Test
    public void theAuctionListsItsLotsAndShowsTheWay() {
        try (GameScreen game = opened()) {
            game.tap(R.id.drom_btn_auction);
            game.engine("dromContainers_setContainerList", "[[\"Gold\",\"case_gold\",5000,0],[\"Silver\",\"case_silver\",900,600]]");
            assertEquals("Gold", text(game, R.id.drom_auction_item_name));
            // The route button sends containerGps and closes the whole event window, so even
            // drom_coins_count is gone.
            game.tap(R.id.auctionRouteButton);
            assertEquals(Arrays.asList("rpc dromContainers_getContainers", "rpc dromContainers_containerGps"),
                    game.rpcs("rpc dromContainers_").subList(1, 3));
            assertNull(game.view(R.id.drom_coins_count));
        }
    }

    @Test
    public void dromCoinsAreBoughtAndAPackOnItsTimerWaits() {
        try (GameScreen game = opened()) {
            game.tap(R.id.drom_add_coins);
            // In this data, the pack whose last value is -90 has its button hidden and a timer in
            // the 00:01 minute; the other packs have 0 there.
            game.engine("dromContainers_setTopUpData",
                    "[[1,100,0,50,0],[2,500,0,200,-90],[3,1000,1,99,0],[4,5000,1,399,0]]");
            assertEquals(View.GONE, game.view(R.id.button1).getVisibility());
            assertTrue(text(game, R.id.container1_time).startsWith("00:01:"));
            // Picking the first pack shows its 100 coins. Confirming sends buyTopUpData 1 and then
            // a fresh getTopUpData.
            game.tap(R.id.button0);
            assertEquals("100", text(game, R.id.coinsText));
            game.tap(R.id.imageView15);
            assertEquals(Arrays.asList("rpc dromContainers_getTopUpData", "rpc dromContainers_buyTopUpData 1",
                    "rpc dromContainers_getTopUpData"), game.rpcs("rpc dromContainers_").subList(1, 4));
        }
    }

    @Test
    public void dromCoinsOpenAfterAShortListAndKeepTickingAfterOne() {
        try (GameScreen game = opened()) {
            // the coins screen is kept in a static: one left open by another case would take the data
            com.telvinia.cr.events.drom.modals.DromCoinsSelect.getInstance(Collections.emptyList()).close();
            String packs = "[[1,100,0,50,0],[2,500,0,200,0],[3,1000,1,99,0],[4,5000,1,399,0]]";
            // A one-pack list sent before the full list must not stop the full list from showing
            // the first pack's price 50. A one-pack list sent after it, followed by a pass, must
            // leave that price in place.
            game.engine("dromContainers_setTopUpData", "[[1,100,0,50,0]]");
            game.engine("dromContainers_setTopUpData", packs);
            assertEquals("50", text(game, R.id.container0_price));
            game.engine("dromContainers_setTopUpData", "[[1,100,0,50,0]]");
            game.pass(1100);
            assertEquals("50", text(game, R.id.container0_price));
            // Closes the coins screen, so the static instance does not carry over into later
            // tests.
            game.tap(R.id.btn_close);
        }
    }

    @Test
    public void infoCoversThePageAndCloseFirstHidesIt() {
        try (GameScreen game = opened()) {
            // The info panel covers the page. The first close tap only hides it; the second close,
            // after a pass, removes the event window.
            game.tap(R.id.drom_info_icon);
            assertEquals(View.VISIBLE, game.view(R.id.infoContainer).getVisibility());
            game.tap(R.id.drom_close_icon);
            assertEquals(View.GONE, game.view(R.id.infoContainer).getVisibility());
            game.pass(1100);
            game.tap(R.id.drom_close_icon);
            assertNull(game.view(R.id.drom_close_icon));
        }
    }
}
