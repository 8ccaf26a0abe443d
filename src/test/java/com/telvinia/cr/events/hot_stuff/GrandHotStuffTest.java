/*
 * Exercises the Hot Stuff window. Opening it asks the engine for checks data, and each header
 * button (activities, shop, rating) moves to a page that requests its own data, fills from the
 * engine's answer and sends the chosen row's id back. The scanner tests go from the camera page to
 * hand entry and check how the date, time and sum are packed into one call. splitQueryString is
 * tested on its own, without a screen.
 */
package com.telvinia.cr.events.hot_stuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffCamScannerFragment;
import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Hot Stuff event window (hotStuff_open): checks and their scanner, activities, shop, ratings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandHotStuffTest {

    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    /**
     * Every screen test starts here, with the opening values 35 and -1; the first test expects the
     * checks request that this opening sends.
     */
    private static GameScreen open() {
        GameScreen game = new GameScreen();
        game.engine("hotStuff_open", "35", "-1");
        return game;
    }

    /** The row button of the list's row at the position. */
    private static void tapRow(GameScreen game, int listId, int position) {
        // getChildAt counts the laid-out child views, so the position is the index of a shown row.
        // It matches the adapter position only while the list is at its first row. Idling after
        // the click lets any work the click posts run before the caller checks the screen.
        ViewGroup list = game.view(listId);
        list.getChildAt(position).findViewById(R.id.event_row_button).performClick();
        game.idle();
    }

    @Test
    public void aPrizeIsClaimedForChecks() {
        try (GameScreen game = open()) {
            assertEquals(Collections.singletonList("rpc hotStuff_getChecksData"), game.rpcs("rpc hotStuff_getChecksData"));
            game.engine("hotStuff_setBalance", "40");
            assertEquals("40", text(game, R.id.hot_stuff_header_balance_1));
            // The first value 35 is the count that the page shows. Each row's first value is the
            // id the claim call carries, so tapping the row at position 1 sends 2, not 1.
            game.engine("hotStuffChecks_setData", "35", "[[1,\"Cap\",\"accs_1\",2,10],[2,\"Car\",\"veh_2\",4,30]]");
            game.pass(100);
            assertEquals("35", text(game, R.id.hot_stuff_checks_count));
            // The tap sends the claim at once and also shows a confirmation naming the prize; the
            // close button removes that confirmation.
            tapRow(game, R.id.hot_stuff_checks_recycler_view, 1);
            assertEquals(Collections.singletonList("rpc hotStuff_claimPrize 2"), game.rpcs("rpc hotStuff_claimPrize"));
            assertEquals("Car", text(game, R.id.item_name));
            game.tap(R.id.hot_stuff_confirmation_close_btn);
            assertNull(game.view(R.id.item_name));
        }
    }

    @Test
    public void aCheckEnteredByHandIsSentWithItsDateTimeAndSum() {
        // The camera permission is granted before the window opens, so tapping scan brings up the
        // scanner page with its view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (GameScreen game = open()) {
            game.tap(R.id.hot_stuff_checks_scan_btn);
            assertTrue(game.view(R.id.scanner_view).hasOnClickListeners());
            game.tap(R.id.hot_stuff_cam_scanner_manual_btn);

            game.tap(R.id.hot_stuff_date_btn);
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog counts months from zero, so month 11 passed here is expected to
            // appear as 12 in the shown date.
            date.updateDate(2026, 11, 7);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            game.pass(1000);
            game.tap(R.id.hot_stuff_time_btn);
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(9, 5);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            game.idle();
            assertEquals("2026/12/07", text(game, R.id.hot_stuff_date));

            ((TextView) game.view(R.id.hot_stuff_sum)).setText("3,456");
            ((TextView) game.view(R.id.hot_stuff_fn)).setText("9999");
            ((TextView) game.view(R.id.hot_stuff_i)).setText("1234");
            ((TextView) game.view(R.id.hot_stuff_fp)).setText("5678");
            game.tap(R.id.hot_stuff_manual_btn);
            // Worked example of the packing. The date and time go out as one token: year, month
            // and day, then T, then hour and minute with two digits each, so 9 and 5 become 0905.
            // The sum "3,456" gets a dot in place of the comma and is cut, not rounded, to 3.45.
            // The fn, i and fp fields follow in that order.
            assertEquals(Collections.singletonList("rpc hotStuff_checkQr 20261207T0905 3.45 9999 1234 5678"),
                    game.rpcs("rpc hotStuff_checkQr"));
            // Sending the hand-entered check closes the whole scanner container, not just the
            // form.
            assertNull(game.view(R.id.hot_stuff_scanner_container));
        }
    }

    @Test
    public void aScannedCodeIsReadAsQueryParameters() {
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        expected.put("b", "");
        expected.put("k", "p=q");
        // Pairs are split on & and each pair only at its first =, so k keeps "p=q". A pair with an
        // empty key (=x) or with no = at all (c) is dropped, while b= keeps an empty value.
        assertEquals(expected, HotStuffCamScannerFragment.splitQueryString("a=1&b=&=x&c&k=p=q"));
    }

    @Test
    public void anActivityPointsTheMap() {
        try (GameScreen game = open()) {
            game.tap(R.id.hot_stuff_header_activities_btn);
            assertEquals(Collections.singletonList("rpc hotStuff_getActivitiesData"), game.rpcs("rpc hotStuff_getActivitiesData"));
            // The activity's first value 4 is the id sent when its row button is tapped.
            game.engine("hotStuffActivities_setData", "[[4,\"Buy coffee\",\"At any cafe\"]]");
            game.pass(100);
            tapRow(game, R.id.ny_tasks_recycler, 0);
            assertEquals(Collections.singletonList("rpc hotStuff_ActivitySetMapPoint 4"), game.rpcs("rpc hotStuff_ActivitySetMapPoint"));
        }
    }

    @Test
    public void aShopItemIsBoughtOnceConfirmed() {
        try (GameScreen game = open()) {
            game.tap(R.id.hot_stuff_header_shop_btn);
            assertEquals(Collections.singletonList("rpc hotStuff_getShopData"), game.rpcs("rpc hotStuff_getShopData"));
            game.engine("hotStuffShop_setData", "[[9,\"Jacket\",\"accs_9\",50,3]]");
            game.pass(100);
            // The row tap only opens a confirmation showing the price 50. Nothing is sent until
            // the buy button is tapped, and that call carries the item id 9.
            tapRow(game, R.id.duchess_shop_recycler, 0);
            assertEquals("50", text(game, R.id.hot_stuff_buy_text));
            assertTrue(game.rpcs("rpc hotStuff_clickShopBtn").isEmpty());
            game.tap(R.id.hot_stuff_confirmation_s_buy_btn);
            assertEquals(Collections.singletonList("rpc hotStuff_clickShopBtn 9"), game.rpcs("rpc hotStuff_clickShopBtn"));
        }
    }

    @Test
    public void theRatingShowsThePlayerAPlacesPrizeAndAllPrizes() {
        try (GameScreen game = open()) {
            game.tap(R.id.hot_stuff_header_rating_btn);
            assertEquals(Collections.singletonList("rpc hotStuff_getRatingsData"), game.rpcs("rpc hotStuff_getRatingsData"));
            // The arguments are the player's place -1, then the player's own values including the
            // prize Cap that the present button shows, then the rating rows. With place -1 and two
            // rows, the player's place is expected to read "2+".
            game.engine("hotStuffRatings_setData", "-1", "Night_Rider", "12", "Cap", "accs_1", "2",
                    "[[1,\"Ann\",40,\"Car\",\"veh_2\",4],[2,\"Bob\",30,\"Cap\",\"accs_1\",2]]");
            game.pass(100);
            assertEquals("2+", text(game, R.id.ann_rating_my_cakes_top));
            game.tap(R.id.ann_rating_my_cakes_present);
            assertEquals("Cap", text(game, R.id.item_name));
            // Tapping a rating row shows that row's prize in the same item view that the player's
            // prize used.
            tapRow(game, R.id.ann_rating_cakes_rv, 0);
            assertEquals("Car", text(game, R.id.item_name));

            game.tap(R.id.ann_rating_all_prizes_btn);
            assertEquals(Collections.singletonList("rpc hotStuff_getRatingsPrizes"), game.rpcs("rpc hotStuff_getRatingsPrizes"));
            // Each reward row starts with two places; the second row's 2 and 5 are expected to
            // appear as "2-5" in its row text.
            game.engine("hotStuffRatingRewards_setData", "[[1,1,\"Car\",\"veh_2\",4],[2,5,\"Cap\",\"accs_1\",2]]");
            game.pass(100);
            ViewGroup prizes = game.view(R.id.recyclerView);
            assertEquals("2-5", ((TextView) prizes.getChildAt(1).findViewById(R.id.event_row_text)).getText().toString());
            // The prize list's confirmation is closed first; then the window's close button
            // removes the window and its header group.
            game.tap(R.id.hot_stuff_confirmation_close_btn);
            game.tap(R.id.hot_stuff_close_btn);
            assertNull(game.view(R.id.hot_stuff_header_group));
        }
    }

    @Test
    public void aSumEndingInItsSeparatorIsSentWithTwoZeros() {
        // The sum "212," ends in its separator and is expected to go out as 212.00, with the other
        // fields sent as typed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (GameScreen game = open()) {
            game.tap(R.id.hot_stuff_checks_scan_btn);
            game.tap(R.id.hot_stuff_cam_scanner_manual_btn);
            ((TextView) game.view(R.id.hot_stuff_sum)).setText("212,");
            ((TextView) game.view(R.id.hot_stuff_fn)).setText("9999");
            ((TextView) game.view(R.id.hot_stuff_i)).setText("1234");
            ((TextView) game.view(R.id.hot_stuff_fp)).setText("5678");
            game.tap(R.id.hot_stuff_manual_btn);
            List<String> sent = game.rpcs("rpc hotStuff_checkQr");
            // Only the end of the call is checked because no date or time was picked in this test;
            // if the assertion fails, its message lists the calls that were sent.
            assertTrue(sent.toString(), sent.size() == 1 && sent.get(0).endsWith(" 212.00 9999 1234 5678"));
        }
    }
}
