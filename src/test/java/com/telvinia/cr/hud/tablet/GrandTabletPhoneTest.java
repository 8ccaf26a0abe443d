/*
 * Drives the tablet's phone app: opening app 1 also asks for the contacts with tablet_openApp 4,
 * and the phone matches the dialled number against them to show a contact's name. Keypad taps
 * build the number; call and add refuse an empty number or one with star or hash, showing a toast
 * and sending nothing.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletPhoneTest {

    @Test
    public void dialledNumberIsCalledAndAKnownOneShowsItsContact() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "1");
            assertEquals(TabletGame.list("rpc setAntiPause true", "rpc tablet_openApp 4"), game.rpcs());
            game.engine("tabletContacts_addContact", "Anna", "", "5551");
            game.engine("tabletContacts_complete");

            // At 55 nothing matches yet; only the whole 5551 equals Anna's number and turns the
            // label to her name.
            game.tap(R.id.phone_key_5);
            game.tap(R.id.phone_key_5);
            assertEquals("Add contact", game.text(R.id.phone_add_contact));
            game.tap(R.id.phone_key_5);
            game.tap(R.id.phone_key_1);
            assertEquals("5551", game.text(R.id.phone_number));
            assertEquals("Contact: Anna", game.text(R.id.phone_add_contact));

            game.tap(R.id.phone_call);
            assertEquals(TabletGame.list("rpc tabletContacts_call 5551"), game.rpcs());

            // Back from a phone the engine opened closes the tablet and sends setAntiPause false.
            game.tap(R.id.phone_back);
            assertNull(game.view(R.id.phone_number));
            assertEquals(TabletGame.list("rpc setAntiPause false"), game.rpcs());
        }
    }

    @Test
    public void numbersStopAtEightDigitsEraseTakesTheLastAndNoNumberCallsNobody() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "1");
            // Calling with no number toasts; nine taps of 7 leave eight digits because the ninth
            // is dropped, and erase takes off the last.
            game.tap(R.id.phone_call);
            assertEquals("Dial a number first", ShadowToast.getTextOfLatestToast());
            for (int i = 0; i < 9; i++) {
                game.tap(R.id.phone_key_7);
            }
            assertEquals("77777777", game.text(R.id.phone_number));
            game.tap(R.id.phone_remove);
            assertEquals("7777777", game.text(R.id.phone_number));
            game.rpcs();
        }
    }

    @Test
    public void aNumberWithStarOrHashMatchesNoContactAndIsNeitherCalledNorAdded() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "1");
            game.engine("tabletContacts_addContact", "Anna", "", "5551");
            game.engine("tabletContacts_complete");
            // Discards the calls from opening, so the final check sees only what the taps sent.
            game.rpcs();

            game.tap(R.id.phone_key_star);
            game.tap(R.id.phone_key_5);
            game.tap(R.id.phone_key_hash);
            assertEquals("*5#", game.text(R.id.phone_number));
            assertEquals("Add contact", game.text(R.id.phone_add_contact));
            // Both taps are refused: two toasts in all, the last one the no-number text, no
            // contact form and no call.
            game.tap(R.id.phone_call);
            game.tap(R.id.phone_add);

            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Dial a number first", ShadowToast.getTextOfLatestToast());
            assertNull(game.view(R.id.edit_number));
            assertEquals(TabletGame.list(), game.rpcs());
        }
    }

    @Test
    public void addWithNoNumberAsksForOne() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "1");
            game.tap(R.id.phone_add);
            assertEquals("Dial a number first", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anUnknownNumberIsAddedAsAContactAndTheContactsOpen() {
        try (TabletGame game = new TabletGame()) {
            game.engine("tablet_openApp", "1");
            game.tap(R.id.phone_key_4);
            game.tap(R.id.phone_key_2);
            // Add with an unmatched number opens the contact form with 42 filled in; after the
            // engine's tabletAddContacts_complete the phone is gone and the contacts app opens.
            game.tap(R.id.phone_add);
            assertEquals("42", game.text(R.id.edit_number));
            game.type(R.id.edit_name, "Grace");
            game.tap(R.id.contacts_ok);
            game.rpcs();

            game.engine("tabletAddContacts_complete");
            assertNull(game.view(R.id.phone_number));
            assertEquals(TabletGame.list("rpc tablet_openApp 4"), game.rpcs());
        }
    }
}
