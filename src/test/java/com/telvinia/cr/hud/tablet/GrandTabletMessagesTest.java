/*
 * Drives the tablet's messages app: conversations() opens app 2 and feeds two conversations, then
 * tests open one, read and send messages, and search. Times are Unix seconds relative to now,
 * taken once for each test instance, and expected times are formatted with the same
 * SimpleDateFormat patterns and default locale, so the checks hold whatever the clock or locale.
 */
package com.telvinia.cr.hud.tablet;

import static org.junit.Assert.assertEquals;

import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandTabletMessagesTest {
    /**
     * Seconds in a day, as times here are in seconds.
     */
    private static final int DAY = 86400;
    private final int now = (int) (System.currentTimeMillis() / 1000);

    /**
     * time * 1000L multiplies in long, because seconds near 1.7e9 times 1000 overflow int.
     */
    private static String at(String pattern, int time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time * 1000L));
    }

    private TabletGame conversations() {
        TabletGame game = new TabletGame();
        game.engine("tablet_openApp", "2");
        assertEquals(TabletGame.list("rpc setAntiPause true", "rpc tablet_openApp 2"), game.rpcs());
        // Each dialog is id, name, last message and time; complete follows with 0 here and with 1
        // after a conversation's messages below.
        game.engine("tabletMessages_addDialog", "100", "Anna", "Hi", String.valueOf(now));
        game.engine("tabletMessages_addDialog", "200", "Bob", "Yo", String.valueOf(now - 3 * DAY));
        game.engine("tabletMessages_complete", "0");
        return game;
    }

    @Test
    public void aConversationIsReadAndAnswered() {
        try (TabletGame game = conversations()) {
            assertEquals(TabletGame.list("Anna", "Bob"), game.column(R.id.dialogs_list, R.id.dialog_name));
            // Today's time shows as HH:mm, one three days old as dd/MM.
            assertEquals(TabletGame.list(at("HH:mm", now), at("dd/MM", now - 3 * DAY)), game.column(R.id.dialogs_list, R.id.dialog_time));

            game.tapRow(R.id.dialogs_list, 1);
            assertEquals("Bob", game.text(R.id.tablet_sub_window_title));
            assertEquals(TabletGame.list("rpc tablet_getMessages 200"), game.rpcs());
            // Each message is dialog id, time, text and two flags; with true,false Hello lands in
            // the left column, with false,true Bye in the right. Bye, added last, also becomes
            // Bob's preview in the dialog list.
            game.engine("tabletMessages_addMessage", "200", String.valueOf(now - DAY), "Hello", "true", "false");
            game.engine("tabletMessages_addMessage", "200", String.valueOf(now), "Bye", "false", "true");
            game.engine("tabletMessages_complete", "1");
            assertEquals(TabletGame.list("Yesterday", "Today"), game.column(R.id.messages_list, R.id.message_time_text));
            assertEquals("Hello", game.column(R.id.messages_list, R.id.message_left_text).get(0));
            assertEquals("Bye", game.column(R.id.messages_list, R.id.message_right_text).get(1));
            assertEquals("Bye", game.column(R.id.dialogs_list, R.id.dialog_message).get(1));

            // A text with a space goes out quoted, and the field is emptied once sent.
            game.type(R.id.tablet_message, "See you");
            game.tap(R.id.tablet_message_send);
            assertEquals(TabletGame.list("rpc tablet_sendMessage 200 \"See you\""), game.rpcs());
            assertEquals("", game.text(R.id.tablet_message));
        }
    }

    @Test
    public void aMessageNeedsThreeCharactersAndAnOpenConversation() {
        try (TabletGame game = conversations()) {
            // Two letters get a toast; four letters with no conversation opened are neither sent
            // nor cleared.
            game.type(R.id.tablet_message, "ok");
            game.tap(R.id.tablet_message_send);
            assertEquals("The message needs at least 3 characters", ShadowToast.getTextOfLatestToast());
            game.type(R.id.tablet_message, "okay");
            game.tap(R.id.tablet_message_send);
            assertEquals(TabletGame.list(), game.rpcs());
            assertEquals("okay", game.text(R.id.tablet_message));
        }
    }

    @Test
    public void searchKeepsTheMatchingConversations() {
        try (TabletGame game = conversations()) {
            // bo matches Bob ignoring case, so row 0 of the filtered list opens dialog 200.
            game.type(R.id.tablet_messages_search, "bo");
            assertEquals(TabletGame.list("Bob"), game.column(R.id.dialogs_list, R.id.dialog_name));
            game.tapRow(R.id.dialogs_list, 0);
            assertEquals(TabletGame.list("rpc tablet_getMessages 200"), game.rpcs());
        }
    }

    @Test
    public void aRowStillShownAfterASearchWithNoMatchOpensItsConversation() {
        try (TabletGame game = conversations()) {
            // box matches nothing and the bo result stays, so row 0 still opens Bob.
            game.type(R.id.tablet_messages_search, "bo");
            game.type(R.id.tablet_messages_search, "box");
            game.tapRow(R.id.dialogs_list, 0);
            assertEquals("Bob", game.text(R.id.tablet_sub_window_title));
            assertEquals(TabletGame.list("rpc tablet_getMessages 200"), game.rpcs());
        }
    }
}
