/*
 * Checks the car showroom, which the engine opens with a balance and a JSON list of cars, and
 * which reports each choice back as a remote call. The header follows the selected car, and the
 * colour row and buy button lead to a confirmation panel; buying sends the chosen id. The seat
 * count arrives separately, so the tests poll for it with Wait.until and compare only the
 * showroom's calls through showroomCalls.
 */
package com.telvinia.cr.businesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandCarShowroomTest {

    /**
     * Two cars, ids 1 and 2; the first entry is selected on open, which is why its name and 220
     * km/h show before any tap.
     */
    static final String CARS = "[[1,411,\"Infernus\",\"\",250000,220,60,10],[2,560,\"Sultan\",\"\",90000,180,55,20]]";

    @Test
    public void aCarIsChosenInItsColourAndBoughtAfterTheConfirmation() throws Exception {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("grandSelectCarMenu_show", "500000", CARS);
            assertEquals("Infernus", game.text(R.id.cs_header_car_name));
            // The count comes from the list length, two entries here.
            assertEquals("2 cars", game.text(R.id.cs_header_cars_count));
            assertEquals("220 km/h", game.text(R.id.cs_speed));
            Wait.until(() -> "4".equals(game.text(R.id.cs_seats)));
            assertEquals("4", game.text(R.id.cs_seats));

            // Selecting row 1 sends select 2, the id of the second car rather than its position.
            game.tapRow(R.id.cs_cars_recycler, 1);
            assertEquals("Sultan", game.text(R.id.cs_header_car_name));
            // Child 2 of the colour row is the third swatch, and it is sent as
            // grandSelectCarMenu_color 2.
            Wait.until(() -> "4".equals(game.text(R.id.cs_seats)));
            ((ViewGroup) game.view(R.id.cs_colors)).getChildAt(2).performClick();
            game.tap(R.id.cs_buy);
            assertEquals("Sultan", game.text(R.id.tp_name));
            // The price 90000 is shown grouped as "90 000".
            assertEquals("90 000", game.text(R.id.tp_price));
            game.tap(R.id.tp_confirm);
            // The expected order traces the test: select 1 from opening, select 2 from the row
            // tap, then the colour, then buy 2 after confirming.
            assertEquals(game.list("rpc grandSelectCarMenu_select 1", "rpc grandSelectCarMenu_select 2",
                    "rpc grandSelectCarMenu_color 2", "rpc grandSelectCarMenu_buy 2"), showroomCalls(game));
            assertNull(game.view(R.id.tp_name));
        }
    }

    /** The showroom's own calls (the seat count is asked from a timer thread, at its own pace). */
    static java.util.List<String> showroomCalls(BusinessesGame game) {
        // Copies the drained calls into a mutable list, since removeIf needs one, and keeps only
        // the calls with the showroom prefix.
        java.util.List<String> calls = new java.util.ArrayList<>(game.rpcs());
        calls.removeIf(call -> !call.startsWith("rpc grandSelectCarMenu_"));
        return calls;
    }

    @Test
    public void anEmptyCarListOpensNothingAndCloseTellsTheEngine() throws Exception {
        try (BusinessesGame game = new BusinessesGame()) {
            game.engine("grandSelectCarMenu_show", "500000", "[]");
            // With an empty list the showroom does not appear at all.
            assertNull(game.view(R.id.cs_header_car_name));

            game.engine("grandSelectCarMenu_show", "500000", CARS);
            Wait.until(() -> "4".equals(game.text(R.id.cs_seats)));
            // Drains the calls from opening so the assertion holds only the exit call.
            game.rpcs();
            game.tap(R.id.cs_close);
            assertEquals(game.list("rpc grandSelectCarMenu_exit"), showroomCalls(game));
            assertNull(game.view(R.id.cs_header_car_name));
        }
    }
}
