/*
 * Checks the police confirmation dialogs and the vehicle picker one at a time, without the
 * surrounding screen. Each test constructs a dialog while a GameScreen is open, finds its views
 * through game.view, and records what the dialog passes back in a list or counter. A closed dialog
 * is detected by its view having no parent.
 */
package com.telvinia.cr.police;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.cr.police.views.SelectVehicle;
import com.telvinia.cr.police.views.confirmation.ConfirmationPayAFine;
import com.telvinia.cr.police.views.confirmation.ConfirmationSellNumber;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.Vehicle;
import ss.FineData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoliceConfirmationsTest {

    /** A sale price must lie in 5000..90 000 000: outside it a toast says so and the dialog stays. */
    @Test
    public void sellPriceOutOfRangeIsRefusedInRangeIsPassedOn() {
        try (GameScreen game = new GameScreen()) {
            List<Integer> sold = new ArrayList<>();
            // The first callback is given an empty body. The second callback receives the accepted
            // price and records it in sold.
            ConfirmationSellNumber dialog = new ConfirmationSellNumber(() -> { }, sold::add);

            ((EditText) game.view(R.id.bnp_price)).setText("4999");
            game.tap(R.id.police_sell_btn);
            assertEquals(game.activity.getString(R.string.police_sell_min_price), ShadowToast.getTextOfLatestToast());
            assertTrue(sold.isEmpty());
            assertTrue(dialog.getView().getParent() != null);

            // The clock moves on 1100 before each new try with the same button.
            game.pass(1100);
            ((EditText) game.view(R.id.bnp_price)).setText("90000001");
            game.tap(R.id.police_sell_btn);
            assertEquals(game.activity.getString(R.string.police_sell_max_price), ShadowToast.getTextOfLatestToast());

            game.pass(1100);
            ((EditText) game.view(R.id.bnp_price)).setText("25000");
            game.tap(R.id.police_sell_btn);
            assertEquals(Arrays.asList(25000), sold);
            assertNull(dialog.getView().getParent());
        }
    }

    /** Without a fine it confirms paying them all for the total; with one, that fine's title and sum. */
    @Test
    public void payAFineShowsOneFineOrTheTotalAndConfirms() {
        try (GameScreen game = new GameScreen()) {
            int[] paid = {0};
            // A null fine selects the pay-all form for the 1500 total. Only the price text's first
            // digit is checked.
            ConfirmationPayAFine all = new ConfirmationPayAFine(null, 1500, () -> { }, () -> paid[0]++);
            assertEquals(game.activity.getString(R.string.police_confirmation_pay_all_fines), ((TextView) game.view(R.id.title)).getText().toString());
            assertTrue(((TextView) game.view(R.id.price)).getText().toString().startsWith("1"));
            game.tap(R.id.police_pay_btn);
            assertEquals(1, paid[0]);
            assertNull(all.getView().getParent());

            // A FineData of 700 shows that fine's title and "700$". The back button runs the first
            // callback, which adds 10, so the count goes from 1 to 11.
            new ConfirmationPayAFine(new FineData(700, "Speeding"), 0, () -> paid[0] += 10, () -> { });
            assertEquals("Speeding", ((TextView) game.view(R.id.title)).getText().toString());
            assertEquals("700$", ((TextView) game.view(R.id.price)).getText().toString());
            game.tap(R.id.police_back_btn);
            assertEquals(11, paid[0]);
        }
    }

    /** A tapped vehicle row hands on that vehicle's id and closes the picker. */
    @Test
    public void selectVehicleGivesTheTappedVehiclesId() {
        try (GameScreen game = new GameScreen()) {
            List<Integer> chosen = new ArrayList<>();
            // The vehicles have ids 12 and 40. Tapping position 1 must hand on 40.
            SelectVehicle picker = new SelectVehicle("Choose", Arrays.asList(new Vehicle(12, "Lada"), new Vehicle(40, "BMW")), () -> { }, chosen::add);
            RecyclerView list = game.view(R.id.vehicles_recycler);
            // Measure and layout make the list create its row holders so that row 1 can be
            // clicked.
            list.measure(0, 0);
            list.layout(0, 0, 480, 320);
            assertEquals("Choose", ((TextView) game.view(R.id.police_header_title)).getText().toString());
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(Arrays.asList(40), chosen);
            assertNull(picker.getView().getParent());
        }
    }
}
