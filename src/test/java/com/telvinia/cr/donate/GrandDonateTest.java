/*
 * Each test opens the shop with the same account data, taps a menu item or button, feeds the
 * engine's replies, and compares the shop's calls with an expected list. The three helpers work
 * together. openShop waits one second so the menu is built. calls drops the anti-pause calls so
 * only shop requests are compared. tapRow scrolls before clicking so the row's holder exists. The
 * tests cover currency exchange, prime tiers, services, skins, vehicles, cases, exclusive offers,
 * the auction and exclusive plates.
 */
package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The donate shop as the engine opens it (grandDonate_initGrandDonateMenu) and the pages its menu opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandDonateTest {

    private static DonateScreens openShop() {
        DonateScreens shop = new DonateScreens();
        // Of the nine init values, the first is the balance, shown as "12 500 GC", and the third
        // is the donate level, shown as "7". The tests never read the others back.
        shop.engine("grandDonate_initGrandDonateMenu", "12500", "1", "7", "40", "100", "0", "0", "0", "false");
        // The one-second pass lets opening finish before any test looks up views.
        shop.pass(1000);
        return shop;
    }

    /** The shop's calls into the engine since the last look (the pause guard aside). */
    private static java.util.List<String> calls(DonateScreens shop) {
        // Copied into a new list so that removeIf works on this list alone.
        java.util.List<String> calls = new java.util.ArrayList<>(shop.rpcs());
        // Any call starting with "rpc setAntiPause" is dropped, whatever its arguments, so
        // expected lists name only shop requests.
        calls.removeIf(call -> call.startsWith("rpc setAntiPause"));
        return calls;
    }

    private static void tapRow(DonateScreens shop, int recyclerId, int position) {
        RecyclerView list = shop.view(recyclerId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Scrolling
        // first, then the 100 ms pass, brings that row into layout.
        list.scrollToPosition(position);
        shop.pass(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The 1100 ms pass lets whatever the click starts settle before the caller reads views or
        // calls.
        shop.pass(1100);
    }

    @Test
    public void menuShowsTheAccountAndExchangesCoinsForGameMoney() {
        try (DonateScreens shop = openShop()) {
            assertEquals("12 500 GC", shop.text(R.id.donate_header_balance));
            assertEquals("7", shop.text(R.id.donate_header_donate_level));

            // Menu item 3 opens the currency exchange, which asks for its data as it opens.
            shop.tap(R.id.donate_menu_item_3);
            assertEquals(DonateScreens.list("rpc grandDonateBuyCurrency_getCurrencyData"), calls(shop));
            // The buy call sends the typed count, 5, not a total worked out from setData's 1000.
            shop.engine("grandDonateBuyCurrency_setData", "1000");
            ((EditText) shop.view(R.id.donate_buy_currency_input)).setText("5");
            shop.tap(R.id.donate_buy_currency_buy_btn);
            assertEquals(DonateScreens.list("rpc grandDonateBuyCurrency_buyCurrency 5"), calls(shop));

            // The header follows grandDonate_setBalance: 12000 is shown as "12 000 GC".
            shop.engine("grandDonate_setBalance", "12000");
            assertEquals("12 000 GC", shop.text(R.id.donate_header_balance));
        }
    }

    @Test
    public void anEmptyExchangeAmountIsSentAsZero() {
        try (DonateScreens shop = openShop()) {
            shop.tap(R.id.donate_menu_item_3);
            shop.engine("grandDonateBuyCurrency_setData", "1000");
            // Drains the calls gathered so far, so the next assertion sees only the buy.
            calls(shop);
            // The input is left empty, and the buy call carries 0.
            shop.tap(R.id.donate_buy_currency_buy_btn);
            assertEquals(DonateScreens.list("rpc grandDonateBuyCurrency_buyCurrency 0"), calls(shop));
        }
    }

    @Test
    public void showingOrHidingAPageNeverOpenedLeavesTheMenuShown() {
        try (DonateScreens shop = openShop()) {
            // Page indexes 0 and 1 were never opened here. The header still reads the init
            // balance, so the menu stayed shown.
            shop.engine("grandDonate_showInterface", "0");
            shop.engine("grandDonate_hideInterface", "1");
            assertEquals("12 500 GC", shop.text(R.id.donate_header_balance));
        }
    }

    @Test
    public void primeIsBoughtOrExtendedByItsTier() {
        try (DonateScreens shop = openShop()) {
            shop.tap(R.id.donate_menu_item_4);
            assertEquals(DonateScreens.list("rpc grandDonateBuyPrime_getPrimeData"), calls(shop));
            // Once the prime data arrive, the silver tier reads "Active".
            shop.engine("grandDonateBuyPrime_setSubscriptionInfo", "1", "500", "400", "20", "1", "5_days");
            assertEquals("Active", shop.text(R.id.donate_prime_silver_status));
            shop.tap(R.id.donate_prime_silver_buy);
            shop.tap(R.id.donate_prime_gold_buy_more);
            // Silver's buy sends tier 1 through buySubscription, and gold's buy-more sends tier 2
            // through buyMoreSubscription. The tier comes from the button tapped.
            assertEquals(DonateScreens.list("rpc grandDonateBuyPrime_buySubscription 1",
                    "rpc grandDonateBuyPrime_buyMoreSubscription 2"), calls(shop));
        }
    }

    @Test
    public void servicesSkinsAndVehiclesAreBoughtByTheRowChosen() {
        try (DonateScreens shop = openShop()) {
            shop.tap(R.id.donate_menu_item_5);
            // The services have ids 3 and 4. Tapping row 1, the second row, makes the buy send 4,
            // the id stored on that row.
            shop.engine("grandDonateServices_addService", "3", "Name_change", "A_new_name", "150", "1");
            shop.engine("grandDonateServices_addService", "4", "Fine_amnesty", "No_fines", "300", "2");
            shop.pass(500);
            tapRow(shop, R.id.donate_services_list, 1);
            shop.tap(R.id.donate_service_buy);
            // The getServices request made on opening comes back together with the buy, because
            // nothing read the calls in between.
            assertEquals(DonateScreens.list("rpc grandDonateServices_getServices", "rpc grandDonateServices_buy 4"), calls(shop));

            shop.tap(R.id.donate_menu_item_2);
            shop.engine("grandDonateSkins_addSkin", "21", "900", "Biker", "skin_21", "0", "1");
            shop.pass(500);
            // No row is tapped: the only skin added is the one tried on and bought. Both calls
            // send its id 21, in tap order.
            shop.tap(R.id.donate_skin_try_on);
            shop.tap(R.id.donate_skin_buy);
            assertEquals(DonateScreens.list("rpc grandDonateSkins_getSkins", "rpc grandDonateSkins_tryOnSkin 21",
                    "rpc grandDonateSkins_buySkin 21"), calls(shop));

            shop.tap(R.id.donate_menu_item_0);
            // The vehicle's first value, 411, is the id the buy sends.
            shop.engine("grandDonateVehicles_addVehicle", "411", "5000", "6000", "Infernus", "veh_411");
            shop.pass(500);
            shop.tap(R.id.donate_vehicle_buy);
            assertEquals(DonateScreens.list("rpc grandDonateVehicles_getVehicles", "rpc grandDonateVehicles_buyVehicle 411"), calls(shop));
        }
    }

    @Test
    public void aServiceRowWhosePositionIsTheChosenIdIsChosenToo() {
        try (DonateScreens shop = openShop()) {
            shop.tap(R.id.donate_menu_item_5);
            // The first service's id, 1, equals the position tapped below. The buy must still send
            // 5, the id of the row at position 1.
            shop.engine("grandDonateServices_addService", "1", "Name_change", "A_new_name", "150", "0");
            shop.engine("grandDonateServices_addService", "5", "Fine_amnesty", "No_fines", "300", "0");
            shop.pass(500);
            tapRow(shop, R.id.donate_services_list, 1);
            shop.tap(R.id.donate_service_buy);
            assertEquals(DonateScreens.list("rpc grandDonateServices_getServices", "rpc grandDonateServices_buy 5"), calls(shop));
        }
    }

    @Test
    public void aCaseTheEngineOpensSpinsToItsItemAndIsTaken() {
        try (DonateScreens shop = openShop()) {
            // setCaseInfo names the case, and each addCaseItem adds an item in order. openCase
            // then starts the case view.
            shop.engine("grandDonate_setCaseInfo", "Gold_case", "case_gold");
            shop.engine("grandDonate_addCaseItem", "0", "ic_gc", "100_GC");
            shop.engine("grandDonate_addCaseItem", "4", "veh_411", "Infernus");
            shop.engine("grandDonate_openCase", "0");
            shop.pass(500);
            // The winning index arrives as a one-element JSON array.
            shop.engine("grandDonateOpenCase_setTrueItemId", "[1]");
            // After the 11 s spin the take button exists. Tapping it and waiting one second
            // removes the case view.
            shop.pass(11000);
            assertNotNull(shop.view(R.id.donate_open_case_take));
            shop.tap(R.id.donate_open_case_take);
            shop.pass(1000);
            assertNull(shop.view(R.id.donate_open_case_take));
        }
    }

    @Test
    public void anExclusiveOfferIsBoughtOnlyOnceConfirmed() {
        try (DonateScreens shop = openShop()) {
            shop.tap(R.id.donate_exclusive_btn);
            // The offer is a JSON object, and its productId, skin_pack_7, is what the confirmed
            // buy sends.
            shop.engine("donateExclusiveOffers_addOffer", "{\"productId\":\"skin_pack_7\",\"title\":\"Skin_pack\",\"image\":\"\",\"price\":700,\"discount\":900,\"pack\":false}");
            shop.engine("donateExclusiveOffers_complete");
            shop.pass(500);
            assertEquals(DonateScreens.list("rpc donate_getExclusiveOffers"), calls(shop));
            tapRow(shop, R.id.donate_eo_recycler, 0);
            // Cancelling the confirm dialog sends nothing, so the row has to be tapped again to
            // reopen the dialog.
            shop.tap(R.id.bp_cancel);
            assertEquals(DonateScreens.list(), calls(shop));
            tapRow(shop, R.id.donate_eo_recycler, 0);
            shop.tap(R.id.bp_take_inv);
            assertEquals(DonateScreens.list("rpc donate_buyExclusiveOffer skin_pack_7"), calls(shop));
        }
    }

    @Test
    public void theAuctionListsTheLotsAndOpensOneWithItsData() {
        try (DonateScreens shop = openShop()) {
            // nothing in the sources opens the lot list: it is made as a page of the shop
            GrandDonateSelectAuction auction = new GrandDonateSelectAuction();
            // Given a page view from the shop's instance, titled with donate_title_7, the way the
            // shop's own pages are set up.
            auction.init(GrandDonate.instance.createPageView(auction, R.string.donate_title_7));
            // Lot id 7 is what tapping the row sends to donate_getLotInfo, and the lot's title
            // fills auction_lot_title.
            shop.engine("donateSelectAuction_addLot", "{\"id\":7,\"title\":\"Bugatti\",\"textureName\":\"ic_gc\",\"endTimestamp\":1900000000,\"lastBetNick\":\"John\",\"lastBetSum\":25000}");
            shop.engine("donateSelectAuction_complete");
            shop.pass(500);
            assertEquals("Bugatti", shop.text(R.id.auction_lot_title));
            tapRow(shop, R.id.donate_auction_recycler, 0);
            assertEquals(DonateScreens.list("rpc donate_getLots", "rpc donate_getLotInfo 7"), calls(shop));
        }
    }

    @Test
    public void anExclusivePlateIsBoughtForTheVehicleAndRegionChosen() {
        try (DonateScreens shop = openShop()) {
            // Menu item 6 opens the plate shop, which asks the engine for vehicles first.
            shop.tap(R.id.donate_menu_item_6);
            assertEquals(DonateScreens.list("rpc donate_getVehicles"), calls(shop));
            shop.engine("selectRegion_addVehicle", "5", "Sultan");
            shop.tap(R.id.country_ru);
            // With the RU country chosen, row 18 of the list is the one whose region later fills
            // the region input as "77".
            tapRow(shop, R.id.select_country_recycler, 18);
            shop.tap(R.id.next_bg);
            tapRow(shop, R.id.vehicles_recycler, 0);
            assertEquals("77", ((EditText) shop.view(R.id.input_ru_region)).getText().toString());

            ((EditText) shop.view(R.id.input_ru_sign)).setText("a111bc");
            shop.pass(100);
            assertEquals("550 GC", shop.text(R.id.buy_price));
            shop.tap(R.id.bnp_buy);
            shop.tap(R.id.police_buy_btn);
            // After the leading 0, buyDonate carries the vehicle id 5, the sign and the region 77.
            assertEquals(DonateScreens.list("rpc grandSelectSign_buyDonate 0 5 A111BC 77"), calls(shop));
        }
    }
}
