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

    /** The screen open, its tabs enabled (they wait a second). */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("grandSelectSign_setBuyAndChangeSignPrice", "50000", "10000");
        game.engine("grandSelectSign_show", "0");
        game.pass(1100);
        return game;
    }

    @Test
    public void aNumberIsChosenForAVehicleAndBought() {
        try (GameScreen game = open()) {
            assertEquals(Collections.singletonList("rpc grandSelectSign_getVehicles"), game.rpcs("rpc grandSelectSign_"));
            game.engine("grandSelectSign_addVehicle", "7", "Sultan");
            game.tap(R.id.country_ru);
            assertEquals("01 Adygea", text(game, R.id.police_region_item));
            game.tap(R.id.police_region_item);
            game.pass(1100);
            game.tap(R.id.next_bg);
            game.tap(R.id.police_vehicle_item);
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

    @Test
    public void anEmptyNumberIsNotBought() {
        try (GameScreen game = open()) {
            game.engine("grandSelectSign_addVehicle", "7", "Sultan");
            game.tap(R.id.country_kz);
            game.tap(R.id.police_region_item);
            game.pass(1100);
            game.tap(R.id.next_bg);
            game.tap(R.id.police_vehicle_item);
            game.tap(R.id.bnp_buy);
            assertEquals("Enter the number", text(game, R.id.notification_text));
            assertEquals(View.VISIBLE, game.view(R.id.police_header_group).getVisibility());
            game.pass(2100);
            assertEquals(View.GONE, ((View) game.activity.findViewById(R.id.notification_text).getParent()).getVisibility());
        }
    }

    @Test
    public void aNumberIsBoughtOnTheMarket() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_buy_number);
            assertEquals(Collections.singletonList("rpc policeBuyNumber_getData 1"), game.rpcs("rpc policeBuyNumber_"));
            game.engine("policeBuyNumber_addNumber", "12", "150000", "0", "Ivan_Petrov", "b001bb", "1700000000");
            game.engine("policeBuyNumber_complete");
            game.tap(R.id.police_number_item);
            assertEquals("Ivan Petrov", text(game, R.id.police_owner));
            game.tap(R.id.police_buy);
            game.tap(R.id.police_buy_btn);
            assertEquals("rpc policeBuyNumber_buy 12 150000", game.rpcs("rpc policeBuyNumber_").get(1));
        }
    }

    @Test
    public void aStoredNumberGoesOnAVehicle() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_my_numbers);
            assertEquals(Collections.singletonList("rpc policeMyNumbers_getData"), game.rpcs("rpc policeMyNumbers_"));
            game.engine("policeMyNumbers_setStoragePrice", "2000");
            game.engine("policeMyNumbers_addVehicle", "7", "-1", "Sultan", "", "0");
            game.engine("policeMyNumbers_addNumber", "31", "0", "c123cc", "77", "1700000000");
            game.engine("policeMyNumbers_complete");
            RecyclerViewRows rows = new RecyclerViewRows(game.view(R.id.numbers_recycler));
            rows.tap(1);
            game.idle();
            game.tap(R.id.police_set_on_vehicle);
            game.tap(R.id.police_vehicle_item);
            game.tap(R.id.police_buy_btn);
            assertEquals(Collections.singletonList("rpc policeSellNumber_setOnVehicle 31 7"), game.rpcs("rpc policeSellNumber_"));
        }
    }

    @Test
    public void aNumberIsPutOnSale() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_sell_number);
            game.engine("policeSellNumber_addNumber", "31", "0", "0", "c123cc", "77", "0");
            game.engine("policeSellNumber_complete");
            game.tap(R.id.police_number_item);
            game.tap(R.id.police_sell_btn);
            ((EditText) game.view(R.id.bnp_price)).setText("25000");
            game.tap(R.id.police_sell_btn);
            assertEquals(Arrays.asList("rpc policeSellNumber_getData", "rpc policeSellNumber_sell 31 25000"),
                    game.rpcs("rpc policeSellNumber_"));
        }
    }

    @Test
    public void finesAddUpAndOneIsPaid() {
        try (GameScreen game = open()) {
            game.tap(R.id.police_pay_fines);
            game.engine("policeFines_addFine", "4", "1000", "1700000000", "Speeding", "Main_st", "0");
            game.engine("policeFines_addFine", "5", "3000", "1700000000", "Red_light", "Main_st", "50");
            game.engine("policeFines_complete");
            assertEquals("All fines: 2500 $", text(game, R.id.all_fines_price));
            game.tap(R.id.police_fine_item);
            assertEquals("1 000$", text(game, R.id.price));
            game.tap(R.id.police_pay_btn);
            assertEquals(Arrays.asList("rpc policeFines_getData", "rpc policeFines_payFine 4"), game.rpcs("rpc policeFines_"));
            assertNull(game.view(R.id.police_header_group));
        }
    }

    /** Taps the row at a position of a list. */
    private static final class RecyclerViewRows {
        private final androidx.recyclerview.widget.RecyclerView list;

        RecyclerViewRows(androidx.recyclerview.widget.RecyclerView list) {
            this.list = list;
        }

        void tap(int position) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            assertTrue(list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }
}
