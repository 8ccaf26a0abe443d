/*
 * Tests the bug report form against the SupportGame server: the notice that must be read before
 * the form opens, the order in which the form refuses to send, the upload of picked screenshots
 * and the request it sends. Each test builds the report directly with the activity and an empty
 * callback, then gets past the notice through openForm.
 */
package com.telvinia.cr.launcher.bug_reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.launcher.SupportGame;
import com.telvinia.launcher.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.mockwebserver.RecordedRequest;

/** The bug report (nothing in the program opens it yet): its notice, type, description and screenshots, sending. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GrandBugReportTest {
    /**
     * Longer than 50 characters, so the tests can cut it to 49 and to 50 to reach both sides of
     * the length rule.
     */
    private static final String TEXT = "The car falls through the road at the bridge near the station, every time.";

    private static void openForm(SupportGame game) {
        new GrandBugReport(game.activity, () -> { });
        game.idle(0);
        // OK stays disabled until the notice is scrolled to its end; scrolling by the height of
        // the scroll view's single child reaches the bottom.
        assertFalse(game.view(R.id.button_ok).isEnabled());
        NestedScrollView notice = game.view(R.id.dialog_scroll);
        notice.scrollTo(0, notice.getChildAt(0).getHeight());
        game.idle(0);
        assertTrue(game.view(R.id.button_ok).isEnabled());
        game.tap(R.id.button_ok);
        // After OK the notice is gone, so view() now finds the form underneath.
        assertNull(game.view(R.id.bugs_attemption));
    }

    @Test
    public void bugReportWithScreenshotsIsSent() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openForm(game);
            game.tap(R.id.bugs_rb_map);
            game.type(R.id.bugs_text, TEXT);
            game.tap(R.id.bugs_pin_btn);
            // SupportGame.pick answers the chooser that the pin button started; the screenshot is
            // uploaded at once, so the first request the server gets is the image upload at
            // /3/image.
            game.pick("bridge.jpg");
            RecyclerView screens = game.view(R.id.bugs_screen_recycler);
            game.await(() -> screens.getAdapter().getItemCount() == 1);
            assertEquals("/3/image", game.request().getPath());

            game.tap(R.id.bugs_send);
            RecordedRequest sent = game.request();
            assertEquals("/launcher/bugs", sent.getPath());
            // The login and server come from the session and online server that SupportGame sets
            // up, the media link from the server's answer to the upload.
            JSONObject body = SupportGame.body(sent);
            assertEquals("ivan.p", body.getString("login"));
            assertEquals("Map", body.getString("type"));
            assertEquals(TEXT, body.getString("text"));
            assertEquals(1, body.getInt("server"));
            assertEquals("http://127.0.0.1:8780/imgur/upload1.png", body.getJSONArray("media").getString(0));
            // The form closes once the server has accepted the report, and only then does the
            // success toast show.
            game.await(() -> game.view(R.id.bugs_send) == null);
            assertEquals("Bug report sent", game.toast());
        }
    }

    @Test
    public void formIsCheckedInOrderAndStaysOpenOnRefusal() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openForm(game);
            game.tap(R.id.bugs_send);
            // The checks run in a fixed order, the type first, then the text length, then a
            // screenshot, each with its own toast while the send button stays usable.
            assertEquals("Choose the type of bug", game.toast());
            assertTrue(game.view(R.id.bugs_send).isEnabled());

            game.tap(R.id.bugs_rb_crash);
            // 49 characters fail the length rule; exactly 50 pass it and move on to the screenshot
            // check.
            game.type(R.id.bugs_text, TEXT.substring(0, 49));
            game.tap(R.id.bugs_send);
            assertEquals("Describe the bug in at least 50 characters", game.toast());

            game.type(R.id.bugs_text, TEXT.substring(0, 50));
            game.tap(R.id.bugs_send);
            assertEquals("Attach at least one screenshot", game.toast());

            game.tap(R.id.bugs_pin_btn);
            game.pick("crash.jpg");
            RecyclerView screens = game.view(R.id.bugs_screen_recycler);
            game.await(() -> screens.getAdapter().getItemCount() == 1);
            // An answer whose "bugs" field is null counts as a refusal: the toast says so and the
            // form stays open to send again.
            game.answer("launcher/bugs", "{\"bugs\": null}");
            game.tap(R.id.bugs_send);
            game.await(() -> "The report was not sent".equals(game.toast()));
            assertTrue(game.view(R.id.bugs_send).isEnabled());

            game.tap(R.id.bugs_back);
            assertNull(game.view(R.id.bugs_send));
            // A fresh report shows the notice again, so having read it once is not remembered.
            new GrandBugReport(game.activity, () -> { });
        game.idle(0);
            assertNotNull(game.view(R.id.bugs_attemption));
        }
    }

    @Test
    public void pickingAgainTakesTheEarlierScreenshotsOffTheList() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openForm(game);
            game.tap(R.id.bugs_pin_btn);
            game.pick("bridge.jpg");
            RecyclerView screens = game.view(R.id.bugs_screen_recycler);
            game.await(() -> screens.getChildCount() == 1);
            // Tapping the pin again clears the shown screenshots before any new pick is made, so
            // the list is empty at once.
            game.tap(R.id.bugs_pin_btn);
            assertEquals(0, screens.getChildCount());
        }
    }
}
