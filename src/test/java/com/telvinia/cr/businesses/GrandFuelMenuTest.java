/*
 * Tests the fuel purchase menu, which the engine opens with a unit mode, the fuel in the tank, the
 * tank size and a price per unit. The menu preselects part of the free capacity, lets the plus and
 * minus buttons change it and shows the cost; on payment it sends the amount and closes. The unit
 * mode switches the labels between litres and percent. Opening the menu sends setAntiPause true
 * and closing it sends false.
 */
package com.telvinia.cr.businesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandFuelMenuTest {

    @Test
    public void theChosenAmountOfFuelIsBoughtWithCash() {
        try (BusinessesGame game = new BusinessesGame()) {
            // 20 of 50 litres in the tank, 60 a litre: the choice starts three tenths of the bar in,
            // half of the free part, 15 of the 30 free litres
            game.engine("grandFuelMenu_showFuelMenu", "0", "20", "50", "60");
            assertEquals("Filling station", game.text(R.id.fuel_menu_header));
            assertEquals("20 l", game.text(R.id.current_fuel_value));
            assertEquals("+15 l", game.text(R.id.new_fuel_value));
            // The cost is the preselected amount times the price: 15 × 60 = 900.
            assertEquals("900 $", game.text(R.id.fuel_cost));

            game.tap(R.id.fuel_plus);
            // One plus tap takes the amount from 15 to 20 litres.
            assertEquals("+20 l", game.text(R.id.new_fuel_value));
            game.tap(R.id.fuel_button_money);
            // The buy call carries the 20 litres chosen, and paying closes the menu, hence the
            // trailing setAntiPause false.
            assertEquals(game.list("rpc setAntiPause true", "rpc grandFuelMenu_buy 0 20", "rpc setAntiPause false"), game.rpcs());
            assertNull(game.view(R.id.fuel_menu_header));
        }
    }

    @Test
    public void theAmountStopsAtTheFreeCapacityAndNothingIsBoughtForZero() {
        try (BusinessesGame game = new BusinessesGame()) {
            // With the first argument 1 the labels read in percent; 90 of 100 leaves only 10 free,
            // so three tenths of the bar is more than can be added and the choice stops at "+10
            // %".
            game.engine("grandFuelMenu_showFuelMenu", "1", "90", "100", "10");
            assertEquals("90 %", game.text(R.id.current_fuel_value));
            assertEquals("+10 %", game.text(R.id.new_fuel_value));
            // Four minus taps bring the amount down to zero, and the new value label disappears.
            for (int i = 0; i < 4; i++) {
                game.tap(R.id.fuel_minus);
            }
            assertNull(game.view(R.id.new_fuel_value));
            game.rpcs();
            game.tap(R.id.fuel_button_bank);
            // Paying with nothing chosen sends no call.
            assertEquals(game.list(), game.rpcs());
            game.tap(R.id.fuel_menu_close);
            assertNull(game.view(R.id.fuel_menu_header));
        }
    }

    @Test
    public void anEmptyTankOpenedAfterAnotherStartsThreeTenthsIn() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("grandFuelMenu_showFuelMenu", "0", "20", "50", "60");
            game.tap(R.id.fuel_menu_close);
            // 0 of 50 litres: three tenths of the whole bar are 15 litres
            game.engine("grandFuelMenu_showFuelMenu", "0", "0", "50", "60");
            // Opening again after closing recomputes from the new tank and does not keep the 20
            // litres of the previous menu.
            assertEquals("+15 l", game.text(R.id.new_fuel_value));
            assertEquals("900 $", game.text(R.id.fuel_cost));
        }
    }
}
