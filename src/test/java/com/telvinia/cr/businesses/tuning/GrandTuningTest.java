/*
 * Tests the tuning screen, which the engine opens with a balance and whose tabs load performance
 * parts, styling items or removable parts through remote calls. Each item is reached by selecting
 * a row, receiving its data from the engine, stepping with the arrows and confirming, which ends
 * in one buy or remove call. The screen also sends tuning_restoreLatest at several steps, so the
 * assertions compare only the tuning_ calls, in order, through tuningCalls.
 */
package com.telvinia.cr.businesses.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.cr.businesses.BusinessesGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTuningTest {

    private static java.util.List<String> tuningCalls(BusinessesGame game) {
        // Copies the calls into a mutable list before removeIf and drops every call without the
        // tuning prefix.
        java.util.List<String> calls = new java.util.ArrayList<>(game.rpcs());
        calls.removeIf(call -> !call.startsWith("rpc tuning_"));
        return calls;
    }

    @Test
    public void aNitroLevelIsBoughtFromTheStylingTab() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("tuning_open", "50000");
            // 50000 is shown grouped, after the currency sign.
            assertEquals("$ 50 000", game.text(R.id.tune_balance));
            game.engine("tuning_addPerformanceDetail", "0", "20", "80", "1");
            // Trace: the last three arguments give 20 hp, resource 80 and gear 1.
            assertEquals("+20 hp, resource 80, gear 1", game.text(R.id.tune_detail_values));

            game.tap(R.id.tune_btn_type_style);
            // Row 3 of the styling tab opens nitro and asks for its data.
            game.tapRow(R.id.tune_details_recycler, 3);
            // Trace: the title reads level 1, and one arrow-down step moves to level 2, whose
            // price of 9000 is the fourth argument.
            game.engine("tuningNitro_setData", "1", "0", "5000", "9000", "15000");
            assertEquals("Level 1", game.text(R.id.tune_title));
            game.tap(R.id.tune_arrow_down);
            assertEquals("$ 9 000", game.text(R.id.progress_price));
            game.tap(R.id.progress_buy);
            // The confirmation names the level reached with the arrow, 2, and the buy call carries
            // the same number.
            assertEquals("Install nitro level 2", game.text(R.id.tune_conf_title));
            game.tap(R.id.tune_conf_buy);
            assertEquals(game.list("rpc tuning_getPerformanceData", "rpc tuning_restoreLatest", "rpc tuning_getNitroData", "rpc tuning_buyNitro 2"), tuningCalls(game));

            game.tap(R.id.tune_sub_btn_back);
            assertNull(game.view(R.id.progress_buy));
            game.tap(R.id.tune_btn_close);
            // Back and close each produce calls of their own, and they are read together here.
            assertEquals(game.list("rpc tuning_restoreLatest", "rpc tuning_close", "rpc tuning_restoreLatest"), tuningCalls(game));
            assertNull(game.view(R.id.tune_balance));
        }
    }

    @Test
    public void anInstalledPartIsRemovedAfterTheConfirmation() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("tuning_open", "50000");
            game.tap(R.id.tune_btn_type_remove);
            game.engine("tuning_setRemoveDetails", "[[5,\"Spoiler\",1000],[6,\"Bumper\",0]]");
            // No price shows until a part is chosen.
            assertNull(game.view(R.id.tune_remove_price));
            game.tapRow(R.id.tune_remove_details_recycler, 0);
            // Row 0 is the spoiler, id 5, priced at 1000.
            assertEquals("$ 1 000", game.text(R.id.tune_remove_price));
            game.tap(R.id.tune_remove);
            assertEquals("Remove the part?", game.text(R.id.tune_conf_title_0));
            game.tap(R.id.tune_conf_buy);
            assertEquals(game.list("rpc tuning_getPerformanceData", "rpc tuning_getRemoveData", "rpc tuning_restoreLatest", "rpc tuning_removeDetail 5"), tuningCalls(game));
            // The list changes only when the engine confirms the removal by id: 5 goes and the
            // bumper stays.
            game.engine("tuning_removeDetailFromList", "5");
            assertEquals(1, game.rows(R.id.tune_remove_details_recycler));
        }
    }

    @Test
    public void aHornIsChosenAmongTheOnesOnSale() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("tuning_open", "50000");
            game.tap(R.id.tune_btn_type_style);
            // Row 4 of the styling tab asks for the horns on sale.
            game.tapRow(R.id.tune_details_recycler, 4);
            game.engine("tuningHorns_addHorn", "3000");
            game.engine("tuningHorns_addHorn", "4500");
            game.engine("tuningHorns_complete");
            // Before any arrow tap, the stock horn is shown.
            assertEquals("Stock horn", game.text(R.id.tune_title));
            game.tap(R.id.tune_arrow_up);
            assertEquals("Horn #2/2", game.text(R.id.tune_title));
            game.tap(R.id.progress_buy);
            game.tap(R.id.tune_conf_buy);
            // The second of two horns, shown as "Horn #2/2", is sent as buyHorn 1.
            assertEquals(game.list("rpc tuning_getPerformanceData", "rpc tuning_restoreLatest", "rpc tuning_getHorns", "rpc tuning_buyHorn 1"), tuningCalls(game));
        }
    }
}
