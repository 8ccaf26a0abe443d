/*
 * Tests the support question screens against the SupportGame server: the list that the
 * questions_open engine call opens, the form for a new question and a question's chat. openList
 * opens the list, waits for its two entries from the server's stored answer and checks the list
 * request, so each test starts after exactly one request. The server's stored answers supply the
 * questions, messages and new question number that the tests expect.
 */
package com.telvinia.cr.launcher.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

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

/** Support questions: the list the engine opens, asking a new question, a question's chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class GrandListOfQuestionsTest {

    private static RecyclerView openList(SupportGame game) throws Exception {
        game.engine("questions_open");
        RecyclerView list = game.view(R.id.questions_list_recycler);
        // The server's stored answer holds two questions; the further 100 ms of main looper time
        // comes before the rows are read through row().
        game.await(() -> list.getAdapter().getItemCount() == 2);
        game.idle(100);
        RecordedRequest request = game.request();
        assertEquals("/launcher/support", request.getPath());
        // The list request names the chosen server, 1, set up by SupportGame.
        assertEquals(1, SupportGame.body(request).getInt("server"));
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position with no laid out holder, so
        // this only works on rows the list has placed.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void askingAQuestionOpensItsChat() throws Exception {
        try (SupportGame game = new SupportGame()) {
            RecyclerView list = openList(game);
            // text() returns the first shown match in the HUD, here the first row: question
            // number, the character's name with the account login, and the status.
            assertEquals("# 1", game.text(R.id.question_item_number));
            assertEquals("Ivan_Petrov (ivan.p)", game.text(R.id.question_item_nick));
            assertEquals("Support answered", game.text(R.id.question_item_status));

            game.tap(R.id.questions_list_new);
            game.type(R.id.question_msg, "Where is my car?");
            // "Where is my car?" is 16 characters, so the counter reads 16 of the 1000 allowed.
            assertEquals("16 / 1000", game.text(R.id.questions_symbols));
            game.tap(R.id.questions_new_send);
            RecordedRequest create = game.request();
            assertEquals("/launcher/support/create", create.getPath());
            JSONObject body = SupportGame.body(create);
            assertEquals("Where is my car?", body.getString("question"));
            // The new question goes out with the character's name rather than the login, and with
            // the chosen server.
            assertEquals("Ivan_Petrov", body.getString("user_name"));
            assertEquals(1, body.getInt("server"));

            // The answer to the create request opens the chat of the new question, number 12, in
            // place of the form; the list is then fetched again.
            game.await(() -> "Question #12".equals(game.text(R.id.questions_chat_header)));
            assertNull(game.view(R.id.question_msg));
            assertEquals("/launcher/support", game.request().getPath());
            game.tap(R.id.questions_topbar);
            assertNotNull(game.view(R.id.questions_list_recycler));
            game.tap(R.id.questions_list_close);
            assertNull(game.view(R.id.questions_list_recycler));
            // Opening the list sends setAntiPause true and closing it sends false, once each.
            assertEquals("[rpc setAntiPause true, rpc setAntiPause false]", game.rpcs("rpc setAntiPause").toString());
        }
    }

    @Test
    public void emptyQuestionIsNotSent() throws Exception {
        try (SupportGame game = new SupportGame()) {
            openList(game);
            game.tap(R.id.questions_list_new);
            game.tap(R.id.questions_new_send);
            assertNotNull(game.view(R.id.question_msg));
            // The empty question makes no request: the only one counted is the list fetch from
            // openList.
            assertEquals(1, game.server.web.getRequestCount());
        }
    }

    @Test
    public void chatShowsTheMessagesSendsOnesAndGetsSupportsAnswers() throws Exception {
        try (SupportGame game = new SupportGame()) {
            RecyclerView list = openList(game);
            row(list, 0, R.id.question_item_go).performClick();
            game.idle(0);
            assertEquals("Question #7", game.text(R.id.questions_chat_header));
            assertEquals("Support answered", game.text(R.id.questions_chat_status));
            RecyclerView chat = game.view(R.id.questions_chat_recycler);
            game.await(() -> chat.getAdapter().getItemCount() == 3);
            // Opening a chat fetches its messages by the question's ticket id, 7.
            assertEquals(7, SupportGame.body(game.request()).getInt("ticket_id"));
            game.idle(100);
            // Row 2 is an answer from support: in the shared row layout its admin text is shown
            // and the user text hidden.
            TextView answer = (TextView) row(chat, 2, R.id.questions_chat_adm_msg);
            assertEquals("Hello! The car is back in your garage.", answer.getText().toString());
            assertEquals(View.VISIBLE, answer.getVisibility());
            assertEquals(View.GONE, row(chat, 2, R.id.questions_chat_user_msg).getVisibility());

            game.type(R.id.questions_chat_et, "Thank you!");
            game.tap(R.id.questions_chat_send);
            // The sent message joins the chat at once and the field is emptied; the request then
            // carries the ticket id and the text.
            assertEquals(4, chat.getAdapter().getItemCount());
            assertEquals("", game.text(R.id.questions_chat_et));
            JSONObject sent = SupportGame.body(game.request());
            assertEquals(7, sent.getInt("ticket_id"));
            assertEquals("Thank you!", sent.getString("message"));

            // A message from the engine joins the chat only when its first argument, the ticket
            // id, is the open question's 7; the one for 9 leaves the count at 5.
            game.engine("questions_newMessage", "7", "You_are_welcome.", "admin");
            assertEquals(5, chat.getAdapter().getItemCount());
            game.engine("questions_newMessage", "9", "Another_question's_answer.", "admin");
            assertEquals(5, chat.getAdapter().getItemCount());
        }
    }

    @Test
    public void aMessageOfAnUnknownSenderLeavesTheOthersShown() throws Exception {
        try (SupportGame game = new SupportGame()) {
            RecyclerView list = openList(game);
            // Replaces the messages answer with one message of type "bot" and one of type "admin".
            game.answer("launcher/support/messages", "[{\"message\": \"Hi\", \"date\": \"2025.06.30, 20:15:03\", \"type\": \"bot\"},"
                    + " {\"message\": \"Hello!\", \"date\": \"2025.06.30, 20:40:10\", \"type\": \"admin\"}]");
            row(list, 0, R.id.question_item_go).performClick();
            RecyclerView chat = game.view(R.id.questions_chat_recycler);
            // The chat ends with one entry: the message of unknown type is skipped and the admin
            // message is still shown.
            game.await(() -> chat.getAdapter().getItemCount() == 1);
        }
    }
}
