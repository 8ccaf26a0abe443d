/*
 * Tests of the donate auction lot screen. A helper builds a lot with an end time relative to now,
 * hands it to the screen and inflates the layout; the screen then asks the engine for the lot's
 * info. The bet path runs through the input, a toast for an empty amount, and a confirmation
 * panel. A bet goes out only when that panel is accepted, and cancel sends nothing. A lot without
 * a last bettor and one already past its end have their own texts, and an empty lot info list
 * fills the slots from the bottom.
 */
package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import auction.Lot;
import ui.ViewUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDonateAuctionInfoTest {

    /**
     * Builds lot 7 with a last bet of 25000 by the given nick, then sets the lot before init,
     * which inflates the screen's own layout.
     */
    private static GrandDonateAuctionInfo open(String nick, long secondsLeft) {
        Lot lot = new Lot();
        lot.id = 7;
        lot.title = "Bugatti";
        lot.textureName = "ic_gc";
        // Seconds since the epoch; for example, secondsLeft of 90000 puts the end 25 hours ahead.
        lot.endTimestamp = System.currentTimeMillis() / 1000 + secondsLeft;
        lot.lastBetNick = nick;
        lot.lastBetSum = 25000;
        GrandDonateAuctionInfo info = new GrandDonateAuctionInfo();
        info.setItemData(lot);
        info.init(ViewUtils.inflate(info.getLayoutId()));
        return info;
    }

    @Test
    public void aBetIsSentOnlyOnceConfirmedAndOnlyAboveZero() {
        try (DonateScreens shop = new DonateScreens()) {
            open("John", 90_000);
            assertEquals(DonateScreens.list("rpc donate_getLotInfo 7"), shop.rpcs());
            // 90000 seconds is 25 hours, which the label shows as "Ends in 1 day".
            assertEquals("Ends in 1 day", shop.text(R.id.last_bet_time));
            assertEquals("25 000 GC", shop.text(R.id.last_bet));

            // With an empty input the bet is refused with a toast, and no confirmation panel
            // opens.
            shop.tap(R.id.make_bet);
            assertEquals("Enter an amount", ShadowToast.getTextOfLatestToast());
            assertNull(shop.view(R.id.donate_bet_sum));

            ((EditText) shop.view(R.id.dai_bet_input)).setText("30000");
            shop.tap(R.id.make_bet);
            assertEquals("30 000 GC", shop.text(R.id.donate_bet_sum));
            // Cancelling the confirmation sends nothing.
            shop.tap(R.id.bp_cancel);
            assertEquals(DonateScreens.list(), shop.rpcs());

            // The input still holds 30000, so the second try reaches the confirmation with the
            // same amount, and accepting sends lot id 7 and 30000.
            shop.tap(R.id.make_bet);
            shop.tap(R.id.bp_take_inv);
            assertEquals(DonateScreens.list("rpc donate_setAuctionBet 7 30000"), shop.rpcs());
            assertNull(shop.view(R.id.donate_bet_sum));
        }
    }

    @Test
    public void aLotWithoutBetsSaysSoAndAnEndedOneSaysItEndsSoon() {
        try (DonateScreens shop = new DonateScreens()) {
            // An empty nick counts as no bet, and an end time 60 seconds in the past reads "Ends
            // soon".
            open("", -60);
            assertEquals(View.VISIBLE, shop.view(R.id.last_bet_not_placed).getVisibility());
            assertEquals(View.GONE, shop.view(R.id.last_bet_container).getVisibility());
            assertEquals("Ends soon", shop.text(R.id.last_bet_time));

            // An empty list leaves slot 5 shown and slot 1 hidden.
            shop.engine("donateAuctionInfo_setLotInfo", "[]");
            assertEquals(View.VISIBLE, shop.view(R.id.dai_slot_5).getVisibility());
            assertEquals(View.GONE, shop.view(R.id.dai_slot_1).getVisibility());
        }
    }
}
