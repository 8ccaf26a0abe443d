/*
 * Drives the tablet's contacts app through TabletGame under Robolectric: contacts() opens app 4
 * and feeds three contacts as the engine sends them, then each test taps, types and reads views.
 * rpcs() forgets what it returns, so each call-list assertion covers only what happened since the
 * previous read. Toasts are read from ShadowToast, which keeps the latest one, and
 * try-with-resources puts System.out back after each test.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletContactsTest {

    /**
     * The two calls from opening are read here so tests start with none pending. Zed, anna and
     * Alex arrive in that order, each as name, note, number, and tabletContacts_complete follows
     * them.
     */
    private static TabletGame contacts() {
        TabletGame game = new TabletGame();
        game.engine("tablet_openApp", "4");
        assertEquals(TabletGame.list("rpc setAntiPause true", "rpc tablet_openApp 4"), game.rpcs());
        game.engine("tabletContacts_addContact", "Zed", "", "222");
        game.engine("tabletContacts_addContact", "anna", "gym", "111");
        game.engine("tabletContacts_addContact", "Alex", "work", "333");
        game.engine("tabletContacts_complete");
        return game;
    }

    @Test
    public void contactsAreListedByNameAndOneIsRemovedOnceConfirmed() {
        try (TabletGame game = contacts()) {
            // Alex, anna, Zed shows the sort ignores case, since a plain String sort would put Zed
            // before anna; each alphabet header is the first letter upper-cased, so anna gets A.
            assertEquals(TabletGame.list("Alex", "anna", "Zed"), game.column(R.id.contacts_list, R.id.contact_title));
            assertEquals(TabletGame.list("A", "A", "Z"), game.column(R.id.contacts_list, R.id.alphabet_title));
            assertEquals("Alex", game.text(R.id.contacts_name));

            // Row 2 is Zed, whose note came empty and shows as None; calling sends his number 222.
            game.tapRow(R.id.contacts_list, 2);
            assertEquals("Zed", game.text(R.id.contacts_name));
            assertEquals("None", game.text(R.id.contacts_note));
            game.tap(R.id.contacts_call);
            assertEquals(TabletGame.list("rpc tabletContacts_call 222"), game.rpcs());

            // The engine hears of the removal only after confirming, by number, and the row leaves
            // the list without waiting for a new list from the engine.
            game.tap(R.id.contacts_remove);
            assertEquals("Remove Zed from your contacts?", game.text(R.id.contacts_remove_text));
            game.tap(R.id.contacts_remove_complete);
            assertEquals(TabletGame.list("rpc tabletContacts_remove 222"), game.rpcs());
            assertEquals(TabletGame.list("Alex", "anna"), game.column(R.id.contacts_list, R.id.contact_title));
            assertNull(game.view(R.id.contacts_remove_container));
        }
    }

    @Test
    public void aContactIsAddedAndTheListComesBackWhenTheEngineHasIt() {
        try (TabletGame game = contacts()) {
            // The three-letter Bob is refused with a toast and no call, so the only call read
            // afterwards is create, with name, note and number in that order.
            game.tap(R.id.tablet_contacts_add);
            assertEquals("New contact", game.text(R.id.tablet_window_title));
            game.type(R.id.edit_name, "Bob");
            game.type(R.id.edit_number, "444");
            game.tap(R.id.contacts_ok);
            assertEquals("The name needs at least 4 characters", ShadowToast.getTextOfLatestToast());
            game.type(R.id.edit_name, "Boris");
            game.type(R.id.edit_note, "neighbour");
            game.tap(R.id.contacts_ok);
            assertEquals(TabletGame.list("rpc tabletContacts_create Boris neighbour 444"), game.rpcs());

            // The form stays until tabletAddContacts_complete; then the list is back and the app
            // asks for the contacts again.
            game.engine("tabletAddContacts_complete");
            assertNull(game.view(R.id.edit_name));
            assertNotNull(game.view(R.id.contacts_list));
            assertEquals(TabletGame.list("rpc tablet_openApp 4"), game.rpcs());
        }
    }

    @Test
    public void aNewNumberTooLongForAnIntIsAskedForAgain() {
        // 99999999999 exceeds Integer.MAX_VALUE (2147483647), so it is refused like a missing
        // number and nothing is sent.
        try (TabletGame game = contacts()) {
            game.tap(R.id.tablet_contacts_add);
            game.type(R.id.edit_name, "Boris");
            game.type(R.id.edit_number, "99999999999");
            game.tap(R.id.contacts_ok);
            assertEquals("Enter the number", ShadowToast.getTextOfLatestToast());
            assertEquals(TabletGame.list(), game.rpcs());
        }
    }

    @Test
    public void aContactIsEditedAndMessaged() {
        try (TabletGame game = contacts()) {
            // Row 1 is anna. Unlike create, edit returns to the list at once, and the name with a
            // space goes out quoted.
            game.tapRow(R.id.contacts_list, 1);
            game.tap(R.id.contacts_edit);
            assertEquals("Edit contact", game.text(R.id.tablet_window_title));
            assertEquals("anna", game.text(R.id.edit_name));
            assertEquals("111", game.text(R.id.edit_number));
            game.type(R.id.edit_name, "Anna Lee");
            game.tap(R.id.contacts_ok);
            assertEquals(TabletGame.list("rpc tabletContacts_edit \"Anna Lee\" gym 111", "rpc tablet_openApp 4"), game.rpcs());
            assertNull(game.view(R.id.edit_name));

            // Message leaves contacts for app 2 and asks for the conversation by the contact's
            // number 111, titled with its name.
            game.engine("tabletContacts_addContact", "Anna Lee", "gym", "111");
            game.engine("tabletContacts_complete");
            game.tap(R.id.contacts_message);
            assertNull(game.view(R.id.contacts_list));
            assertEquals("Anna Lee", game.text(R.id.tablet_sub_window_title));
            assertEquals(TabletGame.list("rpc tablet_openApp 2", "rpc tablet_getMessages 111"), game.rpcs());
        }
    }

    @Test
    public void anEditedNumberTooLongForAnIntIsAskedForAgain() {
        try (TabletGame game = contacts()) {
            game.tapRow(R.id.contacts_list, 1);
            game.tap(R.id.contacts_edit);
            game.type(R.id.edit_number, "99999999999");
            game.tap(R.id.contacts_ok);
            assertEquals("Enter the number", ShadowToast.getTextOfLatestToast());
            assertEquals(TabletGame.list(), game.rpcs());
        }
    }

    @Test
    public void searchKeepsTheMatchingNamesAndNoMatchKeepsTheList() {
        try (TabletGame game = contacts()) {
            // AN keeps only anna, since Alex and Zed hold no "an" in any case; a query matching
            // nothing keeps the last shown rows instead of emptying the list.
            game.type(R.id.tablet_contacts_search, "AN");
            assertEquals(TabletGame.list("anna"), game.column(R.id.contacts_list, R.id.contact_title));
            game.type(R.id.tablet_contacts_search, "xyz");
            assertEquals(TabletGame.list("anna"), game.column(R.id.contacts_list, R.id.contact_title));
        }
    }

    @Test
    public void aRowStillShownAfterASearchWithNoMatchIsTheOneCalled() {
        try (TabletGame game = contacts()) {
            // ANx matches nothing, so row 0 is still anna and the call goes to 111, not to Alex's
            // 333, which row 0 holds in the full list.
            game.type(R.id.tablet_contacts_search, "AN");
            game.type(R.id.tablet_contacts_search, "ANx");
            game.tapRow(R.id.contacts_list, 0);
            assertEquals("anna", game.text(R.id.contacts_name));
            game.tap(R.id.contacts_call);
            assertEquals(TabletGame.list("rpc tabletContacts_call 111"), game.rpcs());
        }
    }
}
