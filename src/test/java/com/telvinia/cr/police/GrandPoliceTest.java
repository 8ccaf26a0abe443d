/*
 * Checks the police screen, opened by the engine through "grandSelectSign_show", across its tabs:
 * number plates for a vehicle, the number market, stored numbers, selling, fines, and paging.
 * open() sets the buy and change prices, shows the screen, and moves the clock past the delay
 * before the tabs work. Tests then send engine messages, tap views and rows, and compare the
 * recorded rpc calls for each prefix in order.
 */
package com.telvinia.cr.police;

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

import java.util.Arrays;
import java.util.Collections;

/** The police number-plate screen ("grandSelectSign") and its tabs, opened by the engine on the game screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPoliceTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /** Taps the row at a position of a list (the row itself, or its view with the id). */
    private static void tapRow(GameScreen game, int list, int position, int inner) {
        // A RecyclerView creates its row holders only after measure and layout. Without these two
        // calls, findViewHolderForAdapterPosition would find no holder to click.
        androidx.recyclerview.widget.RecyclerView rows = game.view(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        (inner == 0 ? row : row.findViewById(inner)).performClick();
        game.idle();
    }

    /** The screen open, its tabs enabled (they wait a second). */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        // 50000 is the buy price. It shows later as "50 000 $".
        game.engine("grandSelectSign_setBuyAndChangeSignPrice", "50000", "10000");
        game.engine("grandSelectSign_show", "0");
        game.pass(1100);
        return game;
    }

    /**
     * The flow is: choose RU and its first row, wait for the next step, choose the vehicle, and
     * see the buy price. Changing the number sends "change 0", and the number the engine then sets
     * appears in the input. Buying and confirming sends "buy 0 7", where 7 is the vehicle id from
     * addVehicle.
     */
    @Test
    public void aNumberIsChosenForAVehicleAndBought() {
        try (GameScreen game = open()) {
            // Showing the screen asks the engine for vehicles once, before any tap.
            assertEquals(Collections.singletonList("rpc grandSelectSign_getVehicles"), game.rpcs("rpc grandSelectSign_"));
            game.engine("grandSelectSign_addVehicle", "7", "Sultan");
            game.tap(R.id.country_ru);
            tapRow(game, R.id.select_country_recycler, 0, 0);
            game.pass(1100);
            game.tap(R.id.next_bg);
            tapRow(game, R.id.vehicles_recycler, 0, 0);
            assertEquals("50 000 $", text(game, R.id.buy_price));

            game.tap(R.id.bnp_change_number);
            game.engine("grandSelectSign_setNumber", "0", "a777aa", "77");
            assertEquals("a777aa", text(game, R.id.input_ru_sign));
            game.pass(600);
            game.tap(R.id.bnp_buy);
            game.tap(R.id.police_buy_btn);
            assertEquals(Arrays.asList("rpc grandSelectSign_getVehicles", "rpc grandSelectSign_change 0",
                    "rpc grandSelectSign_buy 0 7"), game.rpcs("rpc grandSelectSign_"));
        }
    }

    /**
     * With the KZ plate left empty, buying shows the police_number_error notice and keeps the
     * screen open. 2100 later that notice is gone or hidden.
     */
    @Test
    public void anEmptyNumberIsNotBought() {
        try (GameScreen game = open()) {
            game.engine("grandSelectSign_addVehicle", "7", "Sultan");
            game.tap(R.id.country_kz);
            tapRow(game, R.id.select_country_recycler, 0, 0);
            game.pass(1100);
            game.tap(R.id.next_bg);
            tapRow(game, R.id.vehicles_recycler, 0, 0);
            game.tap(R.id.bnp_buy);
            assertEquals(game.activity.getString(R.string.police_number_error), text(game, R.id.notification_text));
            assertEquals(View.VISIBLE, game.view(R.id.police_header_group).getVisibility());
            game.pass(2100);
            View notice = game.activity.findViewById(R.id.notification_text);
            assertTrue(notice == null || !notice.isShown());
        }
    }

    /**
     * Opening the market tab asks for page 1. In the owner field, the underscore in "Ivan_Petrov"
     * is shown as a space. Confirming a purchase sends the number's id 12 and its price 150000, as
     * the second call after getData.
     */
    @Test
    public void aNumberIsBoughtOnTheMarket() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_buy_number);
            assertEquals(Collections.singletonList("rpc policeBuyNumber_getData 1"), game.rpcs("rpc policeBuyNumber_"));
            game.engine("policeBuyNumber_addNumber", "12", "150000", "0", "Ivan_Petrov", "b001bb", "1700000000");
            game.engine("policeBuyNumber_complete");
            tapRow(game, R.id.police_recycler, 0, 0);
            assertEquals("Ivan Petrov", text(game, R.id.police_owner));
            game.tap(R.id.police_buy);
            game.tap(R.id.police_buy_btn);
            assertEquals("rpc policeBuyNumber_buy 12 150000", game.rpcs("rpc policeBuyNumber_").get(1));
        }
    }

    /**
     * The engine fills the storage tab with one vehicle and one number. The row tapped is at
     * position 1. Placing number 31 on vehicle 7 is sent under the policeSellNumber_ prefix.
     */
    @Test
    public void aStoredNumberGoesOnAVehicle() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_my_numbers);
            assertEquals(Collections.singletonList("rpc policeMyNumbers_getData"), game.rpcs("rpc policeMyNumbers_"));
            game.engine("policeMyNumbers_setStoragePrice", "2000");
            game.engine("policeMyNumbers_addVehicle", "7", "-1", "Sultan", "", "0");
            game.engine("policeMyNumbers_addNumber", "31", "0", "c123cc", "77", "1700000000");
            game.engine("policeMyNumbers_complete");
            tapRow(game, R.id.numbers_recycler, 1, 0);
            game.tap(R.id.police_set_on_vehicle);
            tapRow(game, R.id.vehicles_recycler, 0, 0);
            game.tap(R.id.police_buy_btn);
            assertEquals(Collections.singletonList("rpc policeSellNumber_setOnVehicle 31 7"), game.rpcs("rpc policeSellNumber_"));
        }
    }

    /**
     * The screen is closed and shown again, and the tab is tapped again. Across both sessions, the
     * storage data is asked for exactly twice.
     */
    @Test
    public void theTabUsedLastOpensAgainInTheNextSession() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_my_numbers);
            game.engine("grandSelectSign_close");
            game.engine("grandSelectSign_show", "0");
            game.pass(1100);
            game.tap(R.id.police_my_numbers);
            assertEquals(2, game.rpcs("rpc policeMyNumbers_getData").size());
        }
    }

    /**
     * The price field is filled only after the first sell tap. Only the second tap, with 25000
     * entered, sends the sale of number 31.
     */
    @Test
    public void aNumberIsPutOnSale() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_sell_number);
            game.engine("policeSellNumber_addNumber", "31", "0", "0", "c123cc", "77", "0");
            game.engine("policeSellNumber_complete");
            tapRow(game, R.id.police_recycler, 0, 0);
            game.tap(R.id.police_sell_btn);
            ((EditText) game.view(R.id.bnp_price)).setText("25000");
            game.tap(R.id.police_sell_btn);
            assertEquals(Arrays.asList("rpc policeSellNumber_getData", "rpc policeSellNumber_sell 31 25000"),
                    game.rpcs("rpc policeSellNumber_"));
        }
    }

    /**
     * The expected total is 2500, not the plain sum of 4000, so the last fields of the fines count
     * toward it. Paying the first row through its own fine_pay view confirms 1000, shown as "1
     * 000$", sends payFine 4, and closes the screen.
     */
    @Test
    public void finesAddUpAndOneIsPaid() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_pay_fines);
            game.engine("policeFines_addFine", "4", "1000", "1700000000", "Speeding", "Main_st", "0");
            game.engine("policeFines_addFine", "5", "3000", "1700000000", "Red_light", "Main_st", "50");
            game.engine("policeFines_complete");
            assertEquals(game.activity.getString(R.string.pay_all, 2500), text(game, R.id.all_fines_price));
            tapRow(game, R.id.fines_recycler, 0, R.id.fine_pay);
            assertEquals("1 000$", text(game, R.id.price));
            game.tap(R.id.police_pay_btn);
            assertEquals(Arrays.asList("rpc policeFines_getData", "rpc policeFines_payFine 4"), game.rpcs("rpc policeFines_"));
            assertNull(game.view(R.id.police_header_group));
        }
    }

    @Test
    public void vehiclesTheEngineSendsAtOnceAreOffered() {
        try (GameScreen game = new GameScreen()) {
            engine.Engine.deliver("grandSelectSign_show", "0");
            engine.Engine.deliver("grandSelectSign_addVehicle", "7", "Sultan");
            game.pass(1100);
            game.tap(R.id.country_ru);
            tapRow(game, R.id.select_country_recycler, 0, 0);
            game.pass(1100);
            game.tap(R.id.next_bg);
            tapRow(game, R.id.vehicles_recycler, 0, 0);
            assertEquals(View.VISIBLE, game.view(R.id.sign_input_ru_group).getVisibility());
        }
    }

    /**
     * The first page has eight rows and the second has three. After scrolling to the end of each
     * one, only page 2 is asked for, beyond the page 1 asked for on opening. The shorter page
     * leads to no request for page 3.
     */
    @Test
    public void noPageIsAskedAfterAPartOne() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_buy_number);
            androidx.recyclerview.widget.RecyclerView rows = game.view(R.id.police_recycler);
            for (int page = 0; page < 2; page++) {
                for (int i = 0; i < (page == 0 ? 8 : 3); i++) {
                    game.engine("policeBuyNumber_addNumber", "" + i, "150000", "0", "Ivan_Petrov", "b001bb", "1700000000");
                }
                game.engine("policeBuyNumber_complete");
                // The exact 1000×200 size makes the list shorter than its rows, so scrollBy can
                // reach the end and set off the request for the next page.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1000, 200);
                rows.scrollBy(0, 100000);
                game.idle();
            }
            assertEquals(Arrays.asList("rpc policeBuyNumber_getData 1", "rpc policeBuyNumber_getData 2"),
                    game.rpcs("rpc policeBuyNumber_"));
        }
    }
}
