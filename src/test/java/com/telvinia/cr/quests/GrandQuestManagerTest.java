/*
 * Drives the quest dialog and the quest modal through a HudScreen, which is opened in
 * try-with-resources and closed after each test. Each test sends named engine calls with string
 * arguments, taps views by id, and checks the texts on screen and the rpc lines the HUD sends
 * back. Dialog content is split into pages at "page:" markers, and accept appears only on the last
 * page. The screen sends setAntiPause true while the dialog is open and false once it is accepted.
 */
package com.telvinia.cr.quests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvinia.cr.HudScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class GrandQuestManagerTest {

    @Test
    public void aPagedQuestDialogIsReadToTheEndAndAccepted() {
        try (HudScreen game = new HudScreen()) {
            // The content holds two pages split at "page:" and the last argument matches that
            // count, so the counter reads 1/2 when the dialog opens.
            game.engine("quests_showDialog", "The mayor", "Welcome!page:Bring the papers", "2");

            assertEquals("The mayor", game.text(R.id.quest_dialog_title));
            assertEquals("Welcome!", game.text(R.id.quest_dialog_content));
            assertEquals("1/2", game.text(R.id.quest_dialog_pages_count));
            // Accept stays hidden until the last page, and opening the dialog has already sent
            // setAntiPause true.
            assertFalse(game.shown(R.id.quest_dialog_accept));
            assertTrue(game.rpc().contains("rpc setAntiPause true"));

            game.tap(R.id.quest_dialog_next_page);
            assertEquals("Bring the papers", game.text(R.id.quest_dialog_content));
            assertEquals("2/2", game.text(R.id.quest_dialog_pages_count));

            game.tap(R.id.quest_dialog_accept);
            // Lets 300 ms of frames run so the closing animation ends before the dialog is checked
            // gone.
            HudScreen.pass(300);

            assertTrue(game.rpc().contains("rpc quests_accept"));
            assertTrue(game.rpc().contains("rpc setAntiPause false"));
            assertFalse(game.shown(R.id.quest_dialog_title));
        }
    }

    @Test
    public void pagingStopsAtBothEndsAndASinglePageCanBeAcceptedAtOnce() {
        try (HudScreen game = new HudScreen()) {
            game.engine("quests_showDialog", "T", "onepage:twopage:three", "3");
            // Going back from the first page keeps the counter at 1/3 instead of going below one.
            game.tap(R.id.quest_dialog_prev_page);
            assertEquals("1/3", game.text(R.id.quest_dialog_pages_count));

            // A second show replaces the open dialog; with a single page, accept is offered at
            // once and next is hidden.
            game.engine("quests_showDialog", "T", "only", "1");
            HudScreen.pass(300);
            game.layout();
            assertTrue(game.shown(R.id.quest_dialog_accept));
            assertFalse(game.shown(R.id.quest_dialog_next_page));
        }
    }

    @Test
    public void anInstantCloseTakesTheDialogDownAtOnce() {
        try (HudScreen game = new HudScreen()) {
            game.engine("quests_showDialog", "The mayor", "Welcome!", "1");
            HudScreen.pass(300);

            // delivered with no frame let pass: an instant close needs none
            Engine.deliver("quests_closeDialog", "true");

            // The title is gone with no pass between, because the "true" argument asks for an
            // instant close.
            assertFalse(game.shown(R.id.quest_dialog_title));
        }
    }

    @Test
    public void theModalTellsWhichButtonWasPressedAndCanBlockClosing() {
        try (HudScreen game = new HudScreen()) {
            // With these arguments the close button is hidden, and the 3 comes back in the rpc
            // when the button is tapped.
            game.engine("quests_showModal", "New quest", "Find the car", "Go", "to the map", "", "3", "true");

            assertEquals("Find the car", game.text(R.id.quest_modal_message));
            assertFalse(game.shown(R.id.quest_modal_close));

            game.tap(R.id.quest_modal_button);

            assertTrue(game.rpc().contains("rpc quests_modalButton 3"));
            assertFalse(game.shown(R.id.quest_modal_message));
        }
    }
}
