/*
 * Robolectric tests that drive the battle pass screens only through engine events and taps, then
 * check the shown text and the rpc strings sent back. Most tests start from open(), which builds a
 * pass with two levels, and each one ends on the last "rpc battlePass_" string. The tasks, top,
 * premium, gift, top-up and wheel screens are each opened by a header tap, and the engine's
 * setData event fills them before any further tap. The lottery and the level purchase tests build
 * their own GameScreen instead of using open().
 */
package com.telvinia.cr.events.battle_pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testing.Wait;

/** The battle pass the engine opens (battlePass_open) and the screens it opens; its lottery (battlePassLottery). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandBattlePassTest {

    /**
     * Casts the view to TextView, so the id has to name a text view that is currently shown.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Returns the newest battle pass rpc. If none has been sent, get(-1) throws
     * IndexOutOfBoundsException, so every caller first triggers at least one rpc.
     */
    private static String last(GameScreen game) {
        List<String> rpcs = game.rpcs("rpc battlePass_");
        return rpcs.get(rpcs.size() - 1);
    }

    /**
     * Balance 5000 and level 3 are the values the first test reads back as "5 000" and "3 LVL".
     * Each addLevel passes a one-level array plus a global reward array. pass(600) runs before the
     * window is used.
     */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("battlePass_open", "5000", "90", "3", "false", "400", "1000");
        game.engine("battlePass_addLevel", "[[1,\"Cap\",\"ic_gc\",1,1,100,false,true]]", "[\"Cap\",\"ic_gc\",0,0]");
        game.engine("battlePass_addLevel", "[[2,\"Car\",\"ic_gc\",3,1,500,true,false]]", "[\"Car\",\"ic_gc\",1,1]");
        game.engine("battlePass_complete");
        game.pass(600);
        return game;
    }

    @Test
    public void levelsShowAndARewardIsBoughtOnceConfirmed() {
        try (GameScreen game = open()) {
            // Numbers are shown with a space as the thousands separator: 5000 appears as "5 000".
            assertEquals("3 LVL", text(game, R.id.bp_lvl_text));
            assertEquals("5 000", text(game, R.id.bp_balance_text));
            RecyclerView levels = game.view(R.id.bp_rewards_rv);
            assertEquals(2, levels.getAdapter().getItemCount());
            // Adapter position 1 is the second level, [2,"Car",...,500,...]. Its second child is
            // the reward cell labelled "Car x1 (premium)".
            ViewGroup second = (ViewGroup) levels.findViewHolderForAdapterPosition(1).itemView;
            assertEquals("Car x1 (premium)", ((TextView) second.getChildAt(1)).getText().toString());
            // Tapping the reward cell only selects it. idle() lets the screen show its price, 500
            // from that level's entry, before buying.
            second.getChildAt(1).performClick();
            game.idle();
            assertEquals("500", text(game, R.id.bp_price));
            game.tap(R.id.bp_buy);
            // The purchase rpc is sent only after bp_buy confirms. It carries the level number 2
            // and then 1.
            assertEquals("rpc battlePass_buyItem 2 1", last(game));
        }
    }

    @Test
    public void aReopenShowsTheNewLevelsGlobalReward() {
        try (GameScreen game = open()) {
            // The back tap comes after pass(1100), so the reopen starts from a closed window.
            game.pass(1100);
            game.tap(R.id.bp_back);
            game.engine("battlePass_open", "5000", "90", "1", "false", "400", "1000");
            game.engine("battlePass_addLevel", "[[3,\"Hat\",\"ic_gc\",1,1,100,false,true]]", "[\"Hat\",\"ic_gc\",0,0]");
            game.engine("battlePass_complete");
            game.pass(600);
            // The global reward title follows the new level's second addLevel array, "Hat", not
            // the "Cap" from the first open.
            assertEquals("Hat", text(game, R.id.bp_gr_title));
        }
    }

    @Test
    public void aTaskIsSwappedOnceConfirmed() {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_tasks_btn);
            assertEquals("rpc battlePass_getTasks", last(game));
            // The task row built from this data has id 7. That id, not the task's name, is what
            // changeTask sends.
            game.engine("battlePassTasks_setData", "50", "[[7,\"Drive\",\"Drive_10_km\",100,20,3,10]]");
            game.tap(R.id.event_row_button);
            assertEquals("Drive", text(game, R.id.bp_title));
            game.tap(R.id.bp_buy);
            assertEquals("rpc battlePass_changeTask 7", last(game));
        }
    }

    @Test
    public void topShowsMyPlaceAndTheRows() {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_top_btn);
            assertEquals("rpc battlePass_getTop", last(game));
            game.engine("battlePassTop_setData", "Car", "1", "50", "[\"Night_Rider\",1200,9]", "[[\"Ann\",900,7]]");
            // The player's own entry ["Night_Rider",1200,9] is shown with underscores turned into
            // spaces and 1200 grouped as "1 200". The single row array gives the list one item.
            assertEquals("Night Rider", text(game, R.id.bp_nick));
            assertEquals("1 200", text(game, R.id.bp_exp));
            RecyclerView top = game.view(R.id.bp_top_rv);
            assertEquals(1, top.getAdapter().getItemCount());
        }
    }

    @Test
    public void premiumIsBoughtOnceConfirmed() {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_buy_btn);
            game.engine("battlePassBuyPremium_setData", "1000", "1500");
            game.tap(R.id.bp_btn_1);
            // Choosing option 1 shows the second price sent by setData, 1500.
            assertEquals("1 500", text(game, R.id.bp_buy_price_text));
            game.pass(1100);
            game.tap(R.id.bp_buy_btn);
            game.tap(R.id.bp_buy);
            assertEquals("rpc battlePass_buyPremium 1", last(game));
        }
    }

    @Test
    public void premiumGiftNeedsANickname() {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_gift_btn);
            assertEquals("rpc battlePass_getGiftData", last(game));
            game.engine("battlePassGift_setData", "800");
            game.tap(R.id.bp_buy_btn);
            // An empty nickname stops the purchase with a toast and sends no giftPremium rpc.
            assertEquals(game.activity.getString(R.string.bp_gift_error), ShadowToast.getTextOfLatestToast());
            ((TextView) game.view(R.id.bp_input_text)).setText("Bob");
            game.pass(1100);
            game.tap(R.id.bp_buy_btn);
            game.tap(R.id.bp_buy);
            assertEquals("rpc battlePass_giftPremium Bob", last(game));
        }
    }

    @Test
    public void topUpSendsTheSumTyped() {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_top_up);
            game.engine("battlePassTopUp_setData", "10");
            ((TextView) game.view(R.id.bp_input_text)).setText("30");
            game.tap(R.id.bp_buy_btn);
            game.tap(R.id.bp_buy);
            assertEquals("rpc battlePass_topUp 30", last(game));
        }
    }

    @Test
    public void topUpTakesASumTooLongForAnIntAsNone() {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_top_up);
            game.engine("battlePassTopUp_setData", "10");
            ((TextView) game.view(R.id.bp_input_text)).setText("99999999999");
            game.tap(R.id.bp_buy_btn);
            assertEquals(game.activity.getString(R.string.bp_top_up_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void luckyWheelSpinsToThePrizeTheEngineSends() throws InterruptedException {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_wheel_btn);
            assertEquals("rpc battlePass_getRouletteData", last(game));
            game.engine("battlePassRoulette_setData", "2", "1", "0");
            game.tap(R.id.silver);
            // With the silver tier chosen, the count shown is the second setData value, 1.
            // runRoulette then sends that same 1.
            assertEquals("1", text(game, R.id.bp_count));
            game.tap(R.id.spinBtn);
            assertEquals("rpc battlePass_runRoulette 1", last(game));
            game.engine("battlePassRoulette_runRoulette", "3", "[\"Car\",\"ic_gc\",3,250]");
            // The spin plays out over time, so pass(6000) runs first and Wait.until then polls
            // until the win view exists.
            game.pass(6000);
            Wait.until(() -> game.view(R.id.bp_win_name) != null);
            assertEquals("Car", text(game, R.id.bp_win_name));
            game.tap(R.id.bp_sell_item);
            // Selling the won item sends takeRoulette 0. contains is used because more rpcs may
            // follow it.
            assertTrue(game.rpcs("rpc battlePass_").contains("rpc battlePass_takeRoulette 0"));
        }
    }

    @Test
    public void theWheelCountFollowsTheChosenTierOnNewCounts() {
        try (GameScreen game = open()) {
            game.tap(R.id.bp_wheel_btn);
            game.engine("battlePassRoulette_setData", "2", "1", "0");
            game.tap(R.id.silver);
            game.engine("battlePassRoulette_setData", "2", "4", "0");
            // The chosen tier stays silver when new counts arrive, so the shown count moves from 1
            // to the new second value, 4.
            assertEquals("4", text(game, R.id.bp_count));
        }
    }

    @Test
    public void lotteryRevealsThePrizeOfTheCardPicked() {
        try (GameScreen game = new GameScreen()) {
            game.engine("battlePassLottery_startLottery", "1",
                    "[[\"Cap\",\"ic_gc\",1,100],[\"Car\",\"ic_gc\",3,0],[\"Hat\",\"ic_zc\",2,50],[\"Gold\",\"ic_gc\",4,900]]");
            game.pass(3000);
            // pass(3000) comes before the pick. Picking card3 reveals "Car", the second entry of
            // the prize array.
            game.view(R.id.card3).performClick();
            game.pass(1000);
            assertEquals("Car", text(game, R.id.bp_win_name));
            game.tap(R.id.bp_take_item);
            assertEquals("rpc battlePass_takeLottery 1", last(game));
            // Taking the prize removes the cards from the screen.
            assertNull(game.view(R.id.card3));
        }
    }

    @Test
    public void levelsAreBoughtOnceConfirmed() {
        try (GameScreen game = new GameScreen()) {
            game.engine("battlePass_open", "5000", "90", "9998", "false", "400", "1000");
            game.engine("battlePassBuyLevel_setData", "200");
            game.tap(R.id.bp_plus_btn);
            // Starting at level 9998, the first plus tap raises the count to 2 and a second plus
            // tap leaves it at 2. buyLevels therefore sends 2.
            assertEquals("2", text(game, R.id.bp_level_text));
            game.tap(R.id.bp_plus_btn);
            assertEquals("2", text(game, R.id.bp_level_text));
            game.tap(R.id.bp_buy_btn);
            game.tap(R.id.bp_buy);
            // getBuyLevelData is also sent while the purchase screen is in use, next to the data
            // given directly by setData.
            assertTrue(game.rpcs("rpc battlePass_").contains("rpc battlePass_getBuyLevelData"));
            assertEquals("rpc battlePass_buyLevels 2", last(game));
        }
    }
}
