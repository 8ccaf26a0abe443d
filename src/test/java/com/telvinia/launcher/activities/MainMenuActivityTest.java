/*
 * Tests the main menu in landscape, each test opening a fresh MainMenuActivity after setup has
 * started the game server and given the session an account. The checks cover what the menu shows,
 * with thousands grouped, and where the play button and the two halves of the shop button lead.
 * They also cover the bonus coupon and sale countdowns, the timer across pause and resume, news
 * that open by themselves, and a menu with no current screen being torn down.
 */
package com.telvinia.launcher.activities;

import static com.telvinia.launcher.activities.LauncherScreens.started;
import static com.telvinia.launcher.activities.LauncherScreens.tap;
import static com.telvinia.launcher.activities.LauncherScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.NewsUtils;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;
import services.ServiceLocator;
import testing.Wait;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class MainMenuActivityTest {
    private GameServer server;

    @Before
    public void start() throws Exception {
        // startLauncher also resets the session, news and preferences, so the account fields set
        // below belong to a fresh account.
        server = LauncherScreens.startLauncher();
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        account.userName = "Tester";
        account.donate = 2500;
        GameServerManager.totalOnline = 1234;
        // Every test starts in the CIS region; one test switches to WW, and the next setup puts it
        // back.
        LocaleUtils.region = LocaleUtils.Region.CIS;
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    private MainMenuActivity open() {
        // setup() takes the activity through create, start and resume, so the returned menu is
        // laid out and showing.
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    private static String text(MainMenuActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void playEntersTheWayToTheGameAtTheGameFiles() {
        // Storing preset 1 under graphics_preset lets play go straight to the game files; the next
        // test leaves it unset and gets the preset screen.
        PreferencesHelper.getInstance().setInt(1, "graphics_preset");
        MainMenuActivity menu = open();
        assertEquals("Tester", text(menu, R.id.main_user_login));
        // 2500 coins and 1234 online are shown with a space between the thousands.
        assertEquals("2 500", text(menu, R.id.grand_coins));
        assertEquals("1 234", text(menu, R.id.online_text));

        View play = menu.findViewById(R.id.right_back);
        // Play is pressed with a real down and up touch at the view's centre rather than
        // performClick.
        touch(play, play.getWidth() / 2f, play.getHeight() / 2f);

        // started() reads the intent the menu launched, and the menu finishes itself as it goes.
        assertEquals(DownloadMenuActivity.class.getName(), started());
        assertEquals(true, menu.isFinishing());
    }

    @Test
    public void withoutAGraphicsPresetPlayOpensThePresetScreenFirst() {
        MainMenuActivity menu = open();
        View play = menu.findViewById(R.id.right_back);
        touch(play, play.getWidth() / 2f, play.getHeight() / 2f);
        assertEquals(SelectGraphicsPresetActivity.class.getName(), started());
    }

    @Test
    public void theShopFollowsThePaymentTypeAndTheButtonsHalves() {
        // Payment types 0 to 3 map one to one onto the four shop screens, and a touch 5 px in from
        // the top left corner of the shop button opens that screen.
        int[] types = {0, 1, 2, 3};
        AppState.AppScreen[] shops = {AppState.AppScreen.DONATE, AppState.AppScreen.DONATE_PACKS,
                AppState.AppScreen.DONATE_NEW, AppState.AppScreen.DONATE_PACKS_NEW};
        for (int i = 0; i < types.length; i++) {
            SessionManager.getInstance().accountInfo.paymentType = types[i];
            MainMenuActivity menu = open();
            assertEquals(shops[i], menu.donateMode);
            View halves = menu.findViewById(R.id.left_menu_button);
            touch(halves, 5, 5);
            assertEquals(shops[i].activityClass, started());
        }
        // Outside the CIS only the store's packs are sold.
        LocaleUtils.region = LocaleUtils.Region.WW;
        SessionManager.getInstance().accountInfo.paymentType = 0;
        MainMenuActivity menu = open();
        assertEquals(AppState.AppScreen.DONATE_PACKS, menu.donateMode);
        View halves = menu.findViewById(R.id.left_menu_button);
        touch(halves, halves.getWidth() - 5, 5);
        assertEquals(AppState.AppScreen.ACCOUNT.activityClass, started());
    }

    @Test
    public void aRunningBonusShowsItsCouponAndCountdown() {
        SessionManager.AccountInfo account = SessionManager.getInstance().accountInfo;
        // 3725 s ahead is 1 h 2 min 5 s; after 1.5 s of idling the countdown reads 01:02:03 to
        // 01:02:05, so only the prefix 01:02:0 is checked.
        account.bonusTime = (int) (System.currentTimeMillis() / 1000) + 3725;
        account.bonusFactor = 2;
        MainMenuActivity menu = open();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.coupon_image).getVisibility());
        assertEquals("Bonus x2", text(menu, R.id.coupon_image));
        LauncherScreens.idle(1500);
        assertEquals(true, text(menu, R.id.coupon_time).startsWith("01:02:0"));

        // A bonus time of 0 means no bonus: a menu opened afterwards hides the coupon and starts
        // no timer.
        account.bonusTime = 0;
        MainMenuActivity later = open();
        assertEquals(View.GONE, later.findViewById(R.id.coupon_image).getVisibility());
        assertNull(later.couponTimer);
    }

    @Test
    public void aSaleShowsItsBannerAndCountdownUntilItEnds() throws Exception {
        SessionManager.getInstance().accountInfo.paymentType = 2;
        // the sale comes with the donate info the launcher loads (donate/info: its banner, 5400 s left)
        ServiceLocator.get(DonateApi.class).fetchDonateInfo(info -> { });
        // The sale arrives after the fetch call returns, so the test waits until the session holds
        // it before reading it.
        Wait.until(() -> SessionManager.getInstance().saleInfo != null);
        SessionManager.SaleInfo sale = SessionManager.getInstance().saleInfo;
        assertEquals("la_donate_sale", sale.imageUrl);
        MainMenuActivity menu = open();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.view_sale).getVisibility());
        assertEquals("no coupon for this payment type", View.GONE, menu.findViewById(R.id.coupon_image).getVisibility());
        LauncherScreens.idle(1500);
        // 5400 s is 1 h 30 min, so after 1.5 s the timer shows 01:30:00 or 01:29:5x; the regex
        // accepts both, and the message shows what was read.
        assertTrue(text(menu, R.id.text_view_sale_timer), text(menu, R.id.text_view_sale_timer).matches("01:(29:5.|30:00)"));

        // Moving the end one second into the past lets the running countdown hide the banner and
        // drop its timer without reopening the menu.
        sale.endTime = (int) (System.currentTimeMillis() / 1000) - 1;
        Wait.until(() -> menu.findViewById(R.id.view_sale).getVisibility() == View.GONE);
        assertEquals(View.GONE, menu.findViewById(R.id.view_sale).getVisibility());
        assertNull(menu.saleCountdownTimer);
    }

    @Test
    public void unseenNewsOpenOnTheirOwnAndClosingMarksThemSeen() {
        NewsUtils.NewsInfo news = new NewsUtils.NewsInfo();
        news.title = "Summer update";
        news.lead = "New cars";
        NewsUtils.newsList = Arrays.asList(news);
        // A stored last_news of 1 leaves this news unseen, so the menu opens it on start.
        PreferencesHelper.getInstance().preferences.edit().putLong("last_news", 1L).commit();

        MainMenuActivity menu = open();
        assertEquals("Summer update", text(menu, R.id.news_content_header));
        tap(menu, R.id.news_back_button);
        // Closing removes the panel from the view tree, and a menu opened afterwards no longer
        // shows it.
        assertNull(menu.findViewById(R.id.news_content_header));

        MainMenuActivity again = open();
        assertNull(again.findViewById(R.id.news_content_header));
    }

    @Test
    public void theCouponCountdownStopsWhileAwayAndRunsAgainOnReturn() {
        SessionManager.getInstance().accountInfo.bonusTime = (int) (System.currentTimeMillis() / 1000) + 3725;
        // The controller keeps hold of the activity between lifecycle steps, so the timer field
        // can be read after pause and again after resume.
        ActivityController<MainMenuActivity> screen = Robolectric.buildActivity(MainMenuActivity.class).setup();
        screen.pause();
        assertNull(screen.get().couponTimer);
        screen.resume();
        assertNotNull(screen.get().couponTimer);
        screen.pause().stop().destroy();
    }

    @Test
    public void theWaitScreenCanBeLeft() {
        // With no current screen the menu must still go through pause, stop and destroy; the test
        // passes if nothing throws.
        AppState.getInstance().currentScreen = null;
        Robolectric.buildActivity(MainMenuActivity.class).setup().pause().stop().destroy();
    }
}
