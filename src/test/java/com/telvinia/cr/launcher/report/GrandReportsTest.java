/*
 * Drives the complaints screens against a mock web server and checks both what they show and what
 * they send. openList builds GrandReportsMain over the game and waits for three rows. Each test
 * then taps through one path: the list filters, a new complaint with screenshots, server refusals,
 * answering a complaint, reading an answered one, opening from the character screen, and an answer
 * with screenshots. Requests are read back one at a time with game.request(), so a test has to
 * read, or skip, earlier requests before it can reach the one it checks.
 */
package com.telvinia.cr.launcher.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.launcher.SupportGame;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.CharacterSelectorMenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import networking.Networking;
import okhttp3.mockwebserver.RecordedRequest;

/** Complaints: the player's list and its filters, a new complaint, one complaint and its answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GrandReportsTest {

    /** The complaints list, as the user menu's complaints item opens it over the game. */
    private static void openList(SupportGame game) {
        // The new object is not kept. The list is found afterwards by its id, which works because
        // constructing GrandReportsMain puts the list into the game's view tree.
        new GrandReportsMain(game.activity);
        RecyclerView list = game.view(R.id.reports_list);
        // Three rows is what the mocked list reply yields. Later tests click positions 0 and 1, so
        // they depend on this wait.
        game.await(() -> list.getAdapter().getItemCount() == 3);
        game.idle(100);
    }

    @Test
    public void listShowsOwnComplaintsAndFiltersThem() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openList(game);
            // rpcs filters the recorded engine calls by prefix. Comparing the whole list's text
            // checks both the count and the order.
            assertEquals("[rpc setAntiPause true]", game.rpcs("rpc setAntiPause").toString());
            // This is the list request that opening sent. It has to be read here so that the
            // filter taps below are matched with their own requests.
            JSONObject all = SupportGame.body(game.request());
            assertEquals(1, all.getInt("server"));
            assertEquals(1, all.getInt("page"));
            // With no filter chosen, the body leaves out the me and status keys altogether rather
            // than sending empty values.
            assertFalse(all.has("me") || all.has("status"));
            assertEquals("#15", game.text(R.id.report_item_id));
            assertEquals("Complaint against Oleg_Sidorov from Ivan_Petrov", game.text(R.id.report_item_title));
            assertEquals("Answered", game.text(R.id.report_item_status));

            // Each filter tap sends a new list request, which is read straight after the tap.
            game.tap(R.id.from_me_reports);
            assertEquals("from", SupportGame.body(game.request()).getString("me"));
            game.tap(R.id.pending_reports);
            JSONObject pending = SupportGame.body(game.request());
            assertEquals(0, pending.getInt("status"));
            // Choosing another filter starts again from page 1.
            assertEquals(1, pending.getInt("page"));

            game.tap(R.id.btn_close);
            assertNull(game.view(R.id.reports_list));
            // Closing adds setAntiPause false after the true sent on opening, so the pause set on
            // open is lifted.
            assertEquals("[rpc setAntiPause true, rpc setAntiPause false]", game.rpcs("rpc setAntiPause").toString());
        }
    }

    @Test
    public void newComplaintUploadsScreenshotsThenSendsThem() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openList(game);
            // Skips the list request so that the next request() returns the screenshot upload.
            game.request();
            game.tap(R.id.new_report);
            game.type(R.id.report_model_nick, "Oleg_Sidorov");
            game.type(R.id.report_model_rules, "2.1");
            game.type(R.id.report_model_msg, "Rammed my car at the spawn.");

            game.tap(R.id.report_model_send_btn);
            // Sending before any screenshot is present is refused with a toast. The later create
            // request is read only after the uploads, and it still carries the typed fields.
            assertEquals("Wait until the screenshots are uploaded", game.toast());

            game.tap(R.id.report_modal_pick_btn);
            game.pick("1.jpg", "2.jpg");
            // The label counts the picked screenshots, so waiting for "2" means both picks have
            // been taken in.
            game.await(() -> "Screenshots: 2".equals(game.text(R.id.report_modal_screenshots)));
            RecordedRequest upload = game.request();
            assertEquals("/3/image", upload.getPath());
            assertTrue(upload.getBody().readUtf8().contains("jpeg "));
            // Reads the next recorded request without checking it, so that the request after it is
            // the create call.
            game.request();

            game.tap(R.id.report_model_send_btn);
            RecordedRequest sent = game.request();
            assertEquals("/launcher/complaints/create", sent.getPath());
            JSONObject body = SupportGame.body(sent);
            assertEquals("Oleg_Sidorov", body.getString("to_name"));
            assertEquals("2.1", body.getString("rules"));
            assertEquals("Rammed my car at the spawn.", body.getString("text"));
            // org.json escapes "/" as "\/" in toString, so the expected text carries those
            // escapes. The array holds one URL for each of the two picked screenshots.
            assertEquals("[\"http:\\/\\/127.0.0.1:8780\\/imgur\\/upload1.png\",\"http:\\/\\/127.0.0.1:8780\\/imgur\\/upload1.png\"]",
                    body.getJSONArray("images").toString());
            // The send button going away means the form has closed. The toast and the list that
            // stays open confirm a successful send.
            game.await(() -> game.view(R.id.report_model_send_btn) == null);
            assertEquals("Complaint sent", game.toast());
            assertNotNull(game.view(R.id.reports_list));
        }
    }

    /**
     * answer sets the reply the mock server gives for a path. Each refusal reply is set before the
     * tap that sends the complaint. The "self-complaint" error gets its own message. The other
     * error text ("banned") is shown after a generic prefix. After both refusals the form stays
     * open for another try.
     */
    @Test
    public void serverRefusalsNameTheField() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openList(game);
            game.tap(R.id.new_report);
            game.tap(R.id.report_modal_pick_btn);
            game.pick("1.jpg");
            game.await(() -> "Screenshots: 1".equals(game.text(R.id.report_modal_screenshots)));

            game.answer("launcher/complaints/create", "{\"error\": \"self-complaint\"}");
            game.tap(R.id.report_model_send_btn);
            game.await(() -> "You cannot complain about yourself".equals(game.toast()));
            game.answer("launcher/complaints/create", "{\"error\": \"banned\"}");
            game.tap(R.id.report_model_send_btn);
            game.await(() -> "The complaint was not sent: banned".equals(game.toast()));
            // After refusals the form is still there, so the user's input is not lost.
            assertNotNull(game.view(R.id.report_model_send_btn));
        }
    }

    /**
     * Row 1 is complaint #21, which is still pending. The test types a reply and sends it. The
     * reply then shows in the comments, the send button is removed so only one reply can be sent,
     * and the comment request carries the complaint id and the text.
     */
    @Test
    public void reportedPlayerReadsComplaintAndAnswersOnce() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openList(game);
            RecyclerView list = game.view(R.id.reports_list);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            game.await(() -> "He insulted me in the chat.".equals(game.text(R.id.report_model_text)));
            assertEquals("#21", game.text(R.id.report_model_id));
            assertEquals("Pending", game.text(R.id.report_model_status));
            assertNotNull(game.view(R.id.report_modal_not_adm_comment));
            assertNotNull(game.view(R.id.report_modal_not_user_comment));

            game.type(R.id.report_modal_comment, "I did not write that.");
            game.tap(R.id.btnSend);
            game.await(() -> game.view(R.id.report_modal_comments_msg) != null);
            assertEquals("I did not write that.", game.text(R.id.report_modal_comments_msg));
            assertNull(game.view(R.id.btnSend));
            RecordedRequest comment;
            // Other requests, such as the list and the complaint fetch, come before the comment
            // one. The loop skips them by path.
            do {
                comment = game.request();
            } while (!comment.getPath().equals("/launcher/complaints/comment"));
            JSONObject body = SupportGame.body(comment);
            assertEquals(21, body.getInt("complaint_id"));
            assertEquals("I did not write that.", body.getString("text"));
        }
    }

    /**
     * Row 0 has an answer from an admin. It shows that answer with its author in the title and
     * offers neither a reply field nor a screenshot picker. btnClose closes the detail and leaves
     * the list visible.
     */
    @Test
    public void complaintAgainstAnotherPlayerShowsTheAnswerAndNoReply() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openList(game);
            RecyclerView list = game.view(R.id.reports_list);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            game.await(() -> "The player is jailed for 30 minutes.".equals(game.text(R.id.report_modal_adm_comment_text)));
            assertEquals("Answer of Admin_Kirill", game.text(R.id.report_modal_adm_comment_title));
            assertNull(game.view(R.id.report_modal_comment));
            assertNull(game.view(R.id.btnPick));
            game.tap(R.id.btnClose);
            assertNull(game.view(R.id.report_model_text));
            assertEquals(View.VISIBLE, list.getVisibility());
        }
    }

    /**
     * The same list opened from CharacterSelectorMenuActivity is placed into that activity's own
     * view tree. Closing it removes it again. Unlike the path over the game, it sends no
     * setAntiPause call at all.
     */
    @Test
    public void characterScreenOpensTheComplaintsOverItself() throws Exception {
        try (SupportGame game = new SupportGame()) {
            // A separate activity is built with Robolectric. Its views are looked up directly on
            // it rather than through game.view.
            CharacterSelectorMenuActivity characters =
                    Robolectric.buildActivity(CharacterSelectorMenuActivity.class).setup().get();
            characters.findViewById(R.id.complaints_button).performClick();
            RecyclerView list = characters.findViewById(R.id.reports_list);
            game.await(() -> list.getAdapter().getItemCount() == 3);
            assertTrue(list.isShown());
            characters.findViewById(R.id.btn_close).performClick();
            game.idle(0);
            assertNull(characters.findViewById(R.id.reports_list));
            assertTrue(game.rpcs("rpc setAntiPause").isEmpty());
        }
    }

    /**
     * A reply that includes a picked screenshot is shown with a screenshots view under the
     * message.
     */
    @Test
    public void answerWithScreenshotsShowsThem() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openList(game);
            RecyclerView list = game.view(R.id.reports_list);
            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            game.await(() -> "He insulted me in the chat.".equals(game.text(R.id.report_model_text)));
            game.tap(R.id.btnPick);
            game.pick("1.jpg");
            RecordedRequest upload;
            // Skips requests until the image upload is reached.
            do {
                upload = game.request();
            } while (!upload.getPath().equals("/3/image"));
            // Waits until OkHttp has no calls still running, so the upload is finished before the
            // reply is sent.
            game.await(() -> Networking.client.dispatcher().runningCallsCount() == 0);
            game.type(R.id.report_modal_comment, "Here is the chat.");
            game.tap(R.id.btnSend);
            game.await(() -> game.view(R.id.report_modal_comments_msg) != null);
            assertNotNull(game.view(R.id.report_modal_comments_screenshots));
        }
    }
}
