/*
 * Tests the paged quest dialogue that questDialog_open builds from an actor name, a sound path and
 * a JSON array of pages. It checks the page text, the page counters, and the Back and Next/Close
 * buttons across pages. The last Next must send questDialog_close and detach the dialogue. A new
 * dialogue, opened after or over another, must start at its first page and leave nothing behind.
 */
package com.telvinia.cr.hud.quest_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.hud.GameScreen;
import com.telvinia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** A quest dialogue with an NPC, paged. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandQuestDialogTest {

    /**
     * The cast throws if the view with this id is not a TextView.
     */
    private static String text(GameScreen game, int id) {
        return ((TextView) game.view(id)).getText().toString();
    }

    @Test
    public void pagesThroughTheDialogueAndTheLastNextClosesIt() {
        try (GameScreen game = new GameScreen()) {
            game.engine("questDialog_open", "Uncle Joe", "quest/joe.ogg", "[\"Hello there.\",\"Bring me the car.\"]");
            // The space in the name is shown as a line break.
            assertEquals("Uncle\nJoe", text(game, R.id.actor_name));
            assertEquals("Hello there.", text(game, R.id.page_content));
            assertEquals("1", text(game, R.id.current_page));
            assertEquals("2", text(game, R.id.all_pages));
            // On the first of two pages Back is GONE, unlike the INVISIBLE of a single page.
            assertEquals(View.GONE, game.view(R.id.back_btn).getVisibility());
            assertEquals("Next", text(game, R.id.next_btn));

            game.tap(R.id.next_btn);
            assertEquals("Bring me the car.", text(game, R.id.page_content));
            // On the last page Next reads Close and Back appears.
            assertEquals("Close", text(game, R.id.next_btn));
            assertTrue(game.view(R.id.back_btn).isShown());

            View dialog = game.view(R.id.page_content);
            // A second passes before the closing tap.
            game.pass(1000);
            game.tap(R.id.next_btn);
            // A single questDialog rpc shows that turning a page sent none.
            assertEquals(Collections.singletonList("rpc questDialog_close"), game.rpcs("rpc questDialog_"));
            assertFalse(dialog.isAttachedToWindow());
        }
    }

    @Test
    public void aSecondDialogueStartsAtItsFirstPage() {
        try (GameScreen game = new GameScreen()) {
            game.engine("questDialog_open", "Joe", "quest/joe.ogg", "[\"Hello!\",\"Bring me the car.\"]");
            game.tap(R.id.next_btn);
            game.pass(1000);
            game.tap(R.id.next_btn);
            // Opened after the first dialogue closed on page 2, this one must still start at page
            // 1.
            game.engine("questDialog_open", "Ann", "quest/ann.ogg", "[\"Hi.\"]");
            assertEquals("Hi.", text(game, R.id.page_content));
            assertEquals("1", text(game, R.id.current_page));
        }
    }

    @Test
    public void aDialogueOpenedOverAnotherLeavesNoneBehindOnClose() {
        try (GameScreen game = new GameScreen()) {
            game.engine("questDialog_open", "Joe", "", "[\"Hello!\"]");
            View first = game.view(R.id.page_content);
            // One Close on Ann's single page must also detach Joe's dialogue, opened first.
            game.engine("questDialog_open", "Ann", "", "[\"Hi.\"]");
            game.tap(R.id.next_btn);
            assertFalse(first.isAttachedToWindow());
        }
    }

    @Test
    public void aSinglePageKeepsBackInvisibleAndOffersClose() {
        try (GameScreen game = new GameScreen()) {
            game.engine("questDialog_open", "Ann", "", "[\"Only this.\"]");
            // A single page hides Back as INVISIBLE, and Next already reads Close.
            assertEquals(View.INVISIBLE, game.view(R.id.back_btn).getVisibility());
            assertEquals("Close", text(game, R.id.next_btn));
        }
    }
}
