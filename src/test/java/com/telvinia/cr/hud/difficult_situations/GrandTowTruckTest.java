/*
 * Checks the tow truck window and its insurance dialog. towtruck_open fills the price and the
 * repair-kit count, and each action button either asks for confirmation with a yes button or sends
 * its RPC at once. towtruckInsurance_open shows the insurance dialog, where a purchase is
 * confirmed first unless the button's paired value is 0.
 */
package com.telvinia.cr.hud.difficult_situations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.cr.hud.HudGame;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTowTruckTest {

    @Test
    public void brokenCarUsesARepairKitOnceConfirmed() {
        try (HudGame game = new HudGame()) {
            game.engine("towtruck_open", "4444", "1", "0", "0");
            // 4444 is shown with a space as the thousands separator and a trailing $.
            assertEquals("4 444 $", game.text(R.id.text_view_tow_truck_price));
            assertEquals("1", game.text(R.id.text_view_repair_kit_value));

            game.tap(R.id.btn_repair_kit);
            // The kit button closes the main window and opens a confirmation; useRepairKit is sent
            // only after yes, which also closes the confirmation.
            assertNull(game.view(R.id.btn_repair_kit));
            game.tap(R.id.view_btn_yes);

            assertEquals(game.list("rpc towtruck_useRepairKit"), game.rpcs());
            assertNull(game.view(R.id.view_btn_yes));
        }
    }

    @Test
    public void withoutRepairKitsTheKitButtonDoesNothingAndNoInsuranceMeansBuyingOne() {
        try (HudGame game = new HudGame()) {
            game.engine("towtruck_open", "4444", "0", "0", "0");
            assertEquals("No repair kits", game.text(R.id.text_view_repair_kit));

            // With a kit count of 0 the kit button changes nothing and opens no confirmation.
            game.tap(R.id.btn_repair_kit);
            assertEquals("No repair kits", game.text(R.id.text_view_repair_kit));
            assertNull(game.view(R.id.view_btn_yes));

            game.tap(R.id.btn_get_insurance);
            // This open goes straight to the RPC with no yes step.
            assertEquals(game.list("rpc towtruck_clickBuyInsurance"), game.rpcs());
        }
    }

    @Test
    public void evacuationIsRequestedAfterConfirmingItsCost() {
        try (HudGame game = new HudGame()) {
            game.engine("towtruck_open", "700", "0", "1", "2");
            game.tap(R.id.btn_call_tow_truck);
            // The confirmation title uses the plain number, without the separator and $ of the
            // main window.
            assertEquals("Call a tow truck for 700?", game.text(R.id.text_view_title));
            game.tap(R.id.view_btn_yes);
            assertEquals(game.list("rpc towtruck_requestEvacuation"), game.rpcs());
        }
    }

    @Test
    public void insuranceOpenedTwiceClosesAway() {
        try (HudGame game = new HudGame()) {
            game.engine("towtruckInsurance_open", "10", "0", "7", "0");
            game.engine("towtruckInsurance_open", "10", "0", "7", "0");
            // One close tap leaves no count button, so the two opens left a single dialog.
            game.tap(R.id.iv_dialog_close);
            assertNull(game.view(R.id.btn_insurance_count));
        }
    }

    @Test
    public void insuranceIsBoughtAfterConfirmingItsPriceOrAtOnceWhenNothingIsLeft() {
        try (HudGame game = new HudGame()) {
            // The count button pairs with the first argument and the time button with the third.
            // While the paired value is non-zero, a "Buy for <price>" confirmation comes first;
            // the price here is the second argument, 100.
            game.engine("towtruckInsurance_open", "10", "100", "7", "200");
            assertEquals("Buy for 100", game.text(R.id.text_view_insurance_btn_count));
            game.tap(R.id.btn_insurance_count);
            assertEquals("Buy for 100", game.text(R.id.text_view_btn));
            game.tap(R.id.text_view_btn);
            assertEquals(game.list("rpc towtruck_buyInsurance 0"), game.rpcs());

            // The third argument is now 0, so the time button sends buyInsurance 1 at once and no
            // confirmation view appears.
            game.engine("towtruckInsurance_open", "10", "100", "0", "200");
            game.tap(R.id.btn_insurance_time);
            assertEquals(game.list("rpc towtruck_buyInsurance 1"), game.rpcs());
            assertNull(game.view(R.id.text_view_btn));
        }
    }
}
