/*
 * Runs the drom screens through engine commands and taps, checking the ordered rpc strings that
 * start with "rpc drom_". open() sends tablet_openDrom and then drom_setData with two ads. By then
 * the screen has sent drom_getData 1 0 and drom_getData 0 0, so later tests cut those two off with
 * subList(2, …). Buy and sell buttons need a second tap 600 ms later before they send anything.
 */
package com.telvinia.cr.drom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The drom car classifieds: the tablet's drom icon asks the engine (tablet_openApp 14), which opens them with the
 * balance (tablet_openDrom); their engine wrappers ("drom", "dromSellCar", "dromCarInfo") then take its answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDromTest {

    /**
     * Positional arguments for dromCarInfo_showAd. Index 0 is the ad id 41 that buyCar, previewCar
     * and removeAd send, and index 5 is set to "true" for the player's own ad. Indices 6, 8 and 9
     * are the title, price and mileage the card shows; the rest pass through unchecked.
     */
    private static final String[] AD = {"41", "Ivan_Petrov", "sultan", "900000", "1900000000", "false",
            "Sultan", "A777AA", "1200000", "35000", "2", "255", "128", "0", "3", "1", "2", "0", "4", "5", "1", "2", "0", "true"};

    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("tablet_openDrom", "5000");
        game.pass(1600);
        // Each ad starts with its id, and row 1 holds id 42.
        game.engine("drom_setData", "0", "0", "1", "[[41,\"Sultan\",\"sultan\",900000],[42,\"Infernus\",\"infernus\",2500000]]");
        game.pass(1000);
        return game;
    }

    private static void tapRow(GameScreen game, int recycler, int position) {
        RecyclerView list = game.view(recycler);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        game.idle();
    }

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void theTabletsDromIconAsksTheEngineWhichOpensTheDrom() {
        try (GameScreen game = new GameScreen()) {
            game.engine("tablet_open", "3");
            RecyclerView apps = game.view(R.id.tablet_apps);
            // The tablet list has no view holders until it is measured and laid out, and without
            // them row 13 cannot be found.
            apps.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            apps.layout(0, 0, 1280, 720);
            tapRow(game, R.id.tablet_apps, 13);
            // Row 13 asks for app 14.
            assertEquals(Arrays.asList("rpc tablet_openApp 14"), game.rpcs("rpc tablet_"));
            game.engine("tablet_openDrom", "5000");
            game.pass(1600);
            assertEquals("5 000", text(game, R.id.dm_header_balance));
            assertEquals(Arrays.asList("rpc drom_getData 1 0", "rpc drom_getData 0 0"), game.rpcs("rpc drom_"));
        }
    }

    @Test
    public void browsingAnAdItsCardAndBuyingTheCar() {
        try (GameScreen game = open()) {
            assertEquals("5 000", text(game, R.id.dm_header_balance));
            tapRow(game, R.id.dm_recycler, 1);
            game.engine("dromCarInfo_showAd", AD);
            game.pass(600);
            assertEquals("Sultan", text(game, R.id.dci_title));
            // The price is grouped by thousands, 1200000 to "1 200 000", while the mileage keeps
            // its digits and adds " km".
            assertEquals("1 200 000", text(game, R.id.dci_gov_price));
            assertEquals("35000 km", text(game, R.id.dci_mileage));
            game.tap(R.id.dci_buy_btn);
            game.pass(600);
            // Two taps 600 ms apart give one buyCar, so the first tap does not send it.
            game.tap(R.id.dci_buy_btn);
            assertEquals(Arrays.asList("rpc drom_getData 1 0", "rpc drom_getData 0 0", "rpc drom_getAdData 42",
                    "rpc drom_buyCar 41"), game.rpcs("rpc drom_"));
        }
    }

    @Test
    public void previewHidesTheDromAndOwnAdIsTakenDown() {
        try (GameScreen game = open()) {
            String[] own = AD.clone();
            // Marking the ad as the player's own turns the buy button into taking the ad down,
            // which is sent as removeAd 41.
            own[5] = "true";
            game.engine("dromCarInfo_showAd", own);
            game.pass(600);
            game.tap(R.id.dci_preview_btn);
            game.engine("dromCarInfo_startPreview");
            // Once the engine confirms the preview, the drom view is hidden; the back button shows
            // it again and sends stopPreview.
            assertEquals(View.GONE, GrandDrom.getInstance().getView().getVisibility());
            game.tap(R.id.drom_preview_back);
            assertEquals(View.VISIBLE, GrandDrom.getInstance().getView().getVisibility());
            game.tap(R.id.dci_buy_btn);
            game.pass(600);
            game.tap(R.id.dci_buy_btn);
            assertEquals(Arrays.asList("rpc drom_previewCar 41", "rpc drom_stopPreview", "rpc drom_removeAd 41"),
                    game.rpcs("rpc drom_").subList(2, 5));
        }
    }

    @Test
    public void sellingOneOfThePlayersCarsForTwoDaysAsVip() {
        try (GameScreen game = open()) {
            game.tap(R.id.dm_new_order);
            game.pass(600);
            // This is the player's car list, here one car with id 7; its other values are not
            // checked.
            game.engine("dromSellCar_setData", "0", "1", "500", "[[7,\"Elegy\",\"elegy\",300]]");
            game.pass(600);
            game.tap(R.id.dm_select_car);
            // Before a car is chosen, select is refused with select_car_error.
            assertEquals(game.activity.getString(R.string.select_car_error), ShadowToast.getTextOfLatestToast());
            tapRow(game, R.id.dm_recycler, 0);
            game.pass(1100);
            game.tap(R.id.dm_select_car);
            game.pass(600);
            game.view(R.id.dci_days_2).performClick();
            ((EditText) game.view(R.id.dci_bet)).setText("750000");
            game.view(R.id.dci_vip_checkbox).performClick();
            // With two days, a bet of 750000 and VIP checked, the price shown is 1 300.
            assertEquals("1 300", text(game, R.id.dci_buy_price));
            game.tap(R.id.dci_select_car_btn);
            game.pass(600);
            game.tap(R.id.dci_buy_btn);
            // sellCar sends the car id, days, price and VIP flag: 7 2 750000 true.
            assertEquals(Arrays.asList("rpc drom_getDataForSale 0", "rpc drom_sellCar 7 2 750000 true"),
                    game.rpcs("rpc drom_").subList(2, 4));
        }
    }

    @Test
    public void aPriceTooLongForAnIntIsAskedForAgain() {
        try (GameScreen game = open()) {
            game.tap(R.id.dm_new_order);
            game.pass(600);
            game.engine("dromSellCar_setData", "0", "1", "500", "[[7,\"Elegy\",\"elegy\",300]]");
            game.pass(600);
            tapRow(game, R.id.dm_recycler, 0);
            game.pass(1100);
            game.tap(R.id.dm_select_car);
            game.pass(600);
            game.view(R.id.dci_days_2).performClick();
            ((EditText) game.view(R.id.dci_bet)).setText("99999999999");
            game.tap(R.id.dci_select_car_btn);
            assertEquals(game.activity.getString(R.string.drom_enter_price_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void filtersGoToTheEngineAndCloseEndsTheDrom() {
        try (GameScreen game = open()) {
            // Each filter change sends the whole filter set. The price order tap, saving 100000 as
            // the lowest price and the my-ads toggle make the second field 100000 and the last one
            // true. Closing the tablet then sends drom_exit and removes the screen.
            game.tap(R.id.dm_sort_price_order);
            ((EditText) game.view(R.id.dci_price_from_edit)).setText("100000");
            game.pass(1100);
            game.tap(R.id.dci_save_price);
            game.pass(1100);
            game.tap(R.id.dm_sort_my);
            game.tap(R.id.tablet_close);
            assertEquals(Arrays.asList("rpc drom_updateFilters \"\" 0 0 1 false", "rpc drom_updateFilters \"\" 100000 0 1 false",
                    "rpc drom_updateFilters \"\" 100000 0 1 true", "rpc drom_exit"), game.rpcs("rpc drom_").subList(2, 6));
            assertNull(game.view(R.id.dm_header_balance));
        }
    }
}
