/*
 * Drives the account screen through a Robolectric device that first signs in as a guest and then
 * opens the screen, reading its views and the session and character singletons. Each test closes
 * its device through try-with-resources. Some tests change the singletons' fields directly and
 * then reopen the screen or call updatePromoState, so the views are rebuilt from them. One test
 * checks that coming back from another screen does not add slots or prizes a second time.
 */
package com.telvinia.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.SessionManager;

import device.Device;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Sent;

/** The account screen: the characters with their details, and the promo code panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountMenuActivityTest {
    /** Signed in as a guest (which loads the characters and promo prizes), then on the account screen. */
    private static Device startAtAccount() throws Exception {
        // The printed output goes to a buffer that is never read; only the screen state matters
        // here.
        Device device = Device.start(new PrintStream(new ByteArrayOutputStream(), true), true);
        device.settle(500);
        device.step("tap button_guest");
        device.step("wait 1500");
        device.step("open AccountMenuActivity");
        return device;
    }

    private static String text(Device device, int id) {
        return ((TextView) device.current().findViewById(id)).getText().toString();
    }

    @Test
    public void eachCharacterShowsItsDetailsWhenItsSlotIsTapped() throws Exception {
        try (Device device = startAtAccount()) {
            assertEquals("Ivan_Petrov", text(device, R.id.account_name));
            assertEquals("$ 250 000", text(device, R.id.money_text));
            // Before any slot is tapped the first character is shown, and its first info line
            // reads an em dash rather than being empty.
            assertEquals("\u2014", text(device, R.id.info_block_text1));

            LinearLayout slots = device.current().findViewById(R.id.launcher_characters_list);
            assertEquals(2, slots.getChildCount());
            // Tapping the second slot switches every detail field to that character.
            slots.getChildAt(1).performClick();

            assertEquals("Anna_Volkova", text(device, R.id.account_name));
            // The level is shown with two digits, as 07.
            assertEquals("07", ((TextView) slots.getChildAt(1).findViewById(R.id.account_top_platform_level)).getText().toString());
            assertEquals("Arbat 5", text(device, R.id.info_block_text1));
            assertEquals("Car wash", text(device, R.id.info_block_text3));
            assertEquals(View.VISIBLE, slots.getChildAt(1).findViewById(R.id.account_top_select).getVisibility());
            // Only the chosen slot shows its select marker; the other uses INVISIBLE, so it keeps
            // its space in the row.
            assertEquals(View.INVISIBLE, slots.getChildAt(0).findViewById(R.id.account_top_select).getVisibility());
        }
    }

    @Test
    public void theBackButtonLeadsToTheMainMenu() throws Exception {
        try (Device device = startAtAccount()) {
            device.step("tap account_back_button");

            assertTrue(device.current() instanceof MainMenuActivity);
        }
    }

    @Test
    public void aNewPromoCodeGoesToModeration() throws Exception {
        try (Device device = startAtAccount()) {
            device.step("tap player_promo_button");
            device.step("type promo_edit TELVINIA");
            device.step("tap promo_edit_button");
            device.step("wait 1000");

            // The request body is JSON with the typed code under promocode.
            assertTrue(Sent.request(device, "/launcher/promocodes/create").getBody().readUtf8().contains("\"promocode\":\"TELVINIA\""));
            assertEquals("TELVINIA", text(device, R.id.promo_name));
            assertEquals("Your promo code is being checked", text(device, R.id.promo_help_text_bottom));
            // While the code is in moderation the field is disabled, so no other code can be
            // typed.
            assertFalse(device.current().findViewById(R.id.promo_edit).isEnabled());
        }
    }

    @Test
    public void aReadyPrizeIsTakenAndTheTrackShowsItReceived() throws Exception {
        try (Device device = startAtAccount()) {
            device.step("tap player_promo_button");
            LinearLayout track = device.current().findViewById(R.id.promo_progress_list);
            // two rows a prize: received (5), ready (10), not reached (25)
            TextView ready = (TextView) track.getChildAt(2);
            // Index 2 is the first row of the second prize, the ready one, which shows a Get
            // button.
            assertEquals("Get", ready.getText().toString());
            ready.performClick();
            device.step("wait 1000");

            assertNotNull(Sent.request(device, "/launcher/promocodes/prize"));
            // Index 1 in promoPrizes is that same ready prize, now marked activated.
            assertTrue(SessionManager.getInstance().promoPrizes.get(1).activated);
            // The track is rebuilt with the same 3 prizes times 2 rows = 6 children, and the taken
            // prize's first row is no longer the Get TextView.
            assertEquals(6, track.getChildCount());
            assertFalse(track.getChildAt(2) instanceof TextView);
        }
    }

    @Test
    public void anActiveCodeWinsOverOneInModerationAndNoCharactersShowsTheHint() throws Exception {
        try (Device device = startAtAccount()) {
            AccountMenuActivity account = (AccountMenuActivity) device.current();
            SessionManager.getInstance().accountInfo.promocode = "GRAND";
            SessionManager.getInstance().accountInfo.promoModer = "OTHER";
            // Both codes are set, then the panel is refreshed by hand; the active code must win
            // over the one in moderation.
            account.updatePromoState();
            assertEquals("Your promo code is active", text(device, R.id.promo_help_text_bottom));
            assertEquals("GRAND", text(device, R.id.promo_name));

            // With no character list the reopened screen shows the empty hint and hides the name
            // with INVISIBLE.
            CharacterManager.getInstance().characters = null;
            device.step("open AccountMenuActivity");
            assertEquals(View.VISIBLE, device.current().findViewById(R.id.account_empty_help).getVisibility());
            assertEquals(View.INVISIBLE, device.current().findViewById(R.id.account_name).getVisibility());
        }
    }

    @Test
    public void aScreenClosingOverTheAccountLeavesOneSlotACharacterAndOnePrizeAPrize() throws Exception {
        try (Device device = startAtAccount()) {
            AccountMenuActivity account = (AccountMenuActivity) device.current();
            int prizes = account.promoInfos.size();
            device.step("open ServerRulesMenuActivity");
            device.step("back");
            // Back returns to the same activity instance rather than a new one, so its already
            // filled lists must not be appended to again.
            assertSame(account, device.current());
            assertEquals(2, ((LinearLayout) account.findViewById(R.id.launcher_characters_list)).getChildCount());
            assertEquals(prizes, account.promoInfos.size());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theFirstPrizeSlotHasNoMarginAndItsLevelKeepsItsPixelSize() throws Exception {
        // Runs at xhdpi, where one dp is two pixels, so a level size scaled by density a second
        // time would not match the dimension's pixel size.
        try (Device device = startAtAccount()) {
            device.step("tap player_promo_button");
            LinearLayout track = device.current().findViewById(R.id.promo_progress_list);
            ViewGroup received = (ViewGroup) track.getChildAt(0);
            assertEquals(0, ((LinearLayout.LayoutParams) received.getLayoutParams()).leftMargin);
            // getTextSize returns pixels, and it must equal the _11sdp dimension in pixels within
            // half a pixel of rounding.
            assertEquals(device.current().getResources().getDimensionPixelSize(R.dimen._11sdp),
                    ((TextView) received.getChildAt(1)).getTextSize(), 0.5f);
        }
    }
}
