/*
 * Drives the car parking screen through engine events and checks which remote calls each tap sends
 * back. Each test opens the screen, feeds it a three-vehicle list, then selects rows and taps
 * buttons. game.rpcs() is read after each step, and each read shows only the calls made since the
 * previous one, so every assertion pins down what one action caused. Selling goes through two
 * rounds, a price request and then a confirmation panel, while taking a car out closes the list at
 * once.
 */
package com.telvinia.cr.businesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandCarParkingTest {

    /**
     * Three vehicles with ids 7, 8 and 9; in the tests, row 0 can be sold and reads "Put away",
     * row 1 has no sell button and reads "Take out", and row 2 carries the exclusive badge.
     */
    static final String VEHICLES = "[[7,\"Sultan\",\"\",true,false,false,0],[8,\"Elegy\",\"\",false,false,true,0],"
            + "[9,\"Bullet\",\"\",true,true,false,0]]";

    @Test
    public void aVehicleIsTakenOutAndAnotherSoldAfterTheConfirmation() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("carParking_show");
            // Showing the screen alone only requests the list; rows appear once
            // carParking_addVehicles delivers them.
            assertEquals(game.list("rpc carParking_getData 1"), game.rpcs());
            game.engine("carParking_addVehicles", VEHICLES);
            assertEquals(3, game.rows(R.id.cp_recycler));

            game.tapRow(R.id.cp_recycler, 0);
            assertEquals("Put away", game.text(R.id.cp_use_text));
            game.tap(R.id.cp_sell);
            assertEquals(game.list("rpc carParking_getSellData 7"), game.rpcs());
            // The sale panel opens only after the engine answers with the price for vehicle 7.
            game.engine("carParking_setSellData", "7", "45000");
            assertEquals("Sultan", game.text(R.id.tp_name));
            game.tap(R.id.tp_confirm);
            assertEquals(game.list("rpc carParking_sellVehicle 7"), game.rpcs());

            game.tapRow(R.id.cp_recycler, 1);
            assertEquals("Take out", game.text(R.id.cp_use_text));
            assertNull(game.view(R.id.cp_sell));
            game.tap(R.id.cp_use);
            assertEquals(game.list("rpc carParking_useVehicle 8"), game.rpcs());
            // Using a vehicle closes the parking screen, so the recycler is gone.
            assertNull(game.view(R.id.cp_recycler));
        }
    }

    @Test
    public void anExclusiveVehicleCanNotBeSoldAndTheStarTogglesTheFavourite() {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("carParking_show");
            game.engine("carParking_addVehicles", VEHICLES);
            // Drains the getData request so the favourite assertion below sees only its own call.
            game.rpcs();

            game.tapRow(R.id.cp_recycler, 2);
            assertEquals("Exclusive", game.text(R.id.cb_badge_text));
            assertFalse(game.view(R.id.cp_sell).isEnabled());
            game.tap(R.id.cp_close);
            assertNull(game.view(R.id.cp_recycler));

            game.engine("carParking_show");
            game.engine("carParking_addVehicles", VEHICLES);
            // The screen is reopened because closing removed it; the star in row 1 is then clicked
            // directly, and vehicle 8, whose sixth field is true, is sent back as false.
            game.rpcs();
            ((android.view.ViewGroup) game.view(R.id.cp_recycler)).getChildAt(1).findViewById(R.id.cp_item_favorite).performClick();
            assertEquals(game.list("rpc carParking_setFavotiteStatus 8 false"), game.rpcs());
        }
    }
}
