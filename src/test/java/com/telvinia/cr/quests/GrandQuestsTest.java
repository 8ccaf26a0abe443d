/*
 * Checks the quest start screen, which the engine fills with a title, a description and a button
 * label. The button asks the server to start the quest education only once per show, and
 * questsStart_hide takes the screen down either at once or after a fade. A later show can start
 * the education again. Braced colour tags are removed from the description before it is shown.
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

@RunWith(RobolectricTestRunner.class)
public class GrandQuestsTest {

    @Test
    public void theStartScreenStartsTheQuestEducationOnce() {
        try (HudScreen game = new HudScreen()) {
            // The braced colour tag is dropped from the shown description.
            game.engine("questsStart_show", "First steps", "Go to the {FFD554}mayor's office", "Let's go");

            assertTrue(game.shown(R.id.quest_start_title));
            assertEquals("First steps", game.text(R.id.quest_start_title));
            assertEquals("Go to the mayor's office", game.text(R.id.quest_start_desc));
            assertEquals("Let's go", game.text(R.id.quests_start_education));

            game.tap(R.id.quest_start_button);
            // A second tap on the same show must not send a second request.
            game.tap(R.id.quest_start_button);

            // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
            // counts every occurrence, even one at the very end.
            assertEquals(1, game.rpc().split("rpc questsStart_startEducation", -1).length - 1);

            game.engine("questsStart_hide", "true");
            assertFalse(game.shown(R.id.quest_start_title));

            // the animated hide leaves it gone too, once faded
            game.engine("questsStart_show", "First steps", "Go", "Let's go");
            game.engine("questsStart_hide", "false");
            HudScreen.pass(500);
            assertFalse(game.shown(R.id.quest_start_title));
        }
    }

    @Test
    public void theNextShowCanBeStartedAgain() {
        try (HudScreen game = new HudScreen()) {
            game.engine("questsStart_show", "First steps", "Go", "Let's go");
            game.tap(R.id.quest_start_button);
            game.engine("questsStart_hide", "true");
            // 1100 ms lets the hide finish before the next show.
            HudScreen.pass(1100);

            game.engine("questsStart_show", "Second steps", "Go", "Let's go");
            // The new show accepts a start again, so the total reaches two.
            game.touch(R.id.quest_start_button);

            assertEquals(2, game.rpc().split("rpc questsStart_startEducation", -1).length - 1);
        }
    }
}
