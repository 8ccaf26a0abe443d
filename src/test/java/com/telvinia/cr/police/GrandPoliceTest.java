package com.telvinia.cr.police;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The plate screen as the engine opens it (grandSelectSign_show) and its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPoliceTest {

    private static void tap(GameScreen game, int id) {
        game.tap(id);
        game.pass(1100);
    }

    private static void tapRow(GameScreen game, int recyclerId, int position, int childId) {
        RecyclerView list = game.view(recyclerId);
        list.scrollToPosition(position);
        game.pass(100);
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        game.pass(1100);
    }

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("grandSelectSign_show", "0");
        game.engine("grandSelectSign_setBuyAndChangeSignPrice", "5000", "1000");
        game.pass(1500);
        return game;
    }

    @Test
    public void aGeneratedNumberIsBoughtForTheVehicleChosen() {
        try (GameScreen game = open()) {
            game.engine("grandSelectSign_addVehicle", "5", "Sultan");
            tap(game, R.id.country_kz);
            tapRow(game, R.id.select_country_recycler, 1, 0);
            tap(game, R.id.next_bg);
            tapRow(game, R.id.vehicles_recycler, 0, 0);
            assertEquals("5 000 $", ((TextView) game.view(R.id.buy_price)).getText().toString());
            game.engine("grandSelectSign_setNumber", "3", "123abc", "02");
            tap(game, R.id.bnp_buy);
            tap(game, R.id.police_buy_btn);
            assertEquals(Arrays.asList("rpc grandSelectSign_getVehicles", "rpc grandSelectSign_buy 3 5"),
                    game.rpcs("rpc grandSelectSign_"));
        }
    }

    @Test
    public void finesArePaidOneByOneOrAllAtTheirDiscount() {
        try (GameScreen game = open()) {
            ((android.widget.RadioButton) game.view(R.id.police_pay_fines)).setChecked(true);
            game.pass(500);
            game.engine("policeFines_addFine", "1", "5000", "1700000000", "Speeding", "Over_60", "50");
            game.engine("policeFines_addFine", "2", "3000", "1700000000", "Parking", "Sidewalk", "");
            game.engine("policeFines_complete");
            game.pass(500);
            assertEquals("Total: 5500 $", ((TextView) game.view(R.id.all_fines_price)).getText().toString());
            tapRow(game, R.id.fines_recycler, 1, R.id.fine_pay);
            tap(game, R.id.police_pay_btn);
            assertEquals(Arrays.asList("rpc policeFines_getData", "rpc policeFines_payFine 2"), game.rpcs("rpc policeFines_"));
        }
    }
}
