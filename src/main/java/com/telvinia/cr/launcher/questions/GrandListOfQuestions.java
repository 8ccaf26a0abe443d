/*
 * Keeps the open list screen reachable through a static instance, so that engine calls and a
 * closing chat can refresh it. open inflates and binds the layout. init hands the shared questions
 * list to the adapter, and load refills that list from the server's response. rootView doubles as
 * the open flag: update, close and the response handler skip their work while it is null, and
 * onDestroy clears it together with the list and the anti-pause flag.
 */
package com.telvinia.cr.launcher.questions;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.launcher.questions.adapters.QuestionsAdapter;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;
import click.ClickHandler;
import handlers.JsonResponseHandler;
import http.HttpRequests;
import inject.BindView;
import navigation.ScreenNavigator;
import questions.Question;
import registry.ScreenRegistry;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import state.AppState;
import tickets.ChatMessage;
import ui.ViewUtils;

/**
 * The player's support questions: the engine opens the list (questions_open); a row opens the
 * question's chat, the new-question button the form. The list is read from the game's API
 * (/launcher/support) when it opens and again when a question is asked or a chat closes. The engine
 * also hands over support's answers as they come (questions_newMessage ticketId text sender), which
 * reach the chat when that question's chat is open.
 */
@RpcNamespace(namespace = "questions")
public class GrandListOfQuestions implements Screen, Closeable {
    /**
     * Set by each constructor and kept after close. The rootView check in update is what stops a
     * closed screen from reloading.
     */
    private static GrandListOfQuestions instance;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<Question> questions = new ArrayList<>();
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.questions_list_header)
    public AppCompatTextView headerView;
    @BindView(R.id.questions_list_recycler)
    public RecyclerView listView;
    @BindView(R.id.questions_list_empty)
    public AppCompatTextView emptyView;

    public GrandListOfQuestions() {
        instance = this;
        ScreenRegistry.instance.register(this);
    }

    /** Reads the list again, when it is open. */
    public static void update() {
        if (instance != null && instance.rootView != null) {
            instance.load();
        }
    }

    /** Opens the question's chat over the list; closing the chat reads the list again. */
    public static void openChat(Question question) {
        ScreenNavigator.showScreen(new GrandQuestionChat(question, GrandListOfQuestions::update));
    }

    @Subscribe
    public void open() {
        // A second questions_open while the list is shown does nothing. That way anti-pause is set
        // once per open and paired with its reset in onDestroy.
        if (rootView == null) {
            init(ViewUtils.inflate(getLayoutId()));
            NvEventQueueActivity.setAntiPause(true);
        }
    }

    @Subscribe
    public void newMessage(int ticketId, String text, String sender) {
        GrandQuestionChat chat = GrandQuestionChat.getInstance();
        if (chat != null) {
            // The ticket id goes along so the open chat can match the message to its question. The
            // sender is upper-cased to a constant name; text with no matching constant makes
            // valueOf throw.
            chat.addMessage(ticketId, text, ChatMessage.Sender.valueOf(sender.toUpperCase()));
        }
        // Runs whether or not a chat is open, so the list reflects the new message either way.
        update();
    }

    @Override
    public int getLayoutId() {
        return R.layout.questions_list;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Returning true takes every touch, so taps on the list do not reach the game under it.
        rootView.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        ViewUtils.applyGradient(headerView, Color.WHITE, 0x66FFFFFF);
        listView.setAdapter(new QuestionsAdapter(rootView, questions));
        load();
    }

    private void load() {
        JSONObject request = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request still goes out without
            // the server field.
            request.put("server", GameServerManager.onlineServers.get(SessionManager.getInstance().pendingAuthMethod).server);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequests.requestArray(AppState.apiUrl + "/launcher/support", new JsonResponseHandler(false) {
            @Override
            public void onResponse(Object data) throws Exception {
                // The response can arrive after the screen closed. A null rootView means the views
                // are gone, so nothing is touched.
                if (rootView == null) {
                    return;
                }
                JSONArray array = (JSONArray) data;
                // Cleared first, so a reload replaces the rows instead of appending duplicates.
                questions.clear();
                for (int i = 0; i < array.length(); i++) {
                    questions.add(Question.fromJson(array.getJSONObject(i)));
                }
                listView.getAdapter().notifyDataSetChanged();
                emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, request);
    }

    @ClickHandler(value = R.id.questions_list_new, cooldown = 1000)
    public void onNewQuestionClick(View view) {
        // The form gets this list's root view.
        ScreenNavigator.showScreen(new GrandNewQuestion(rootView));
    }

    @ClickHandler(value = R.id.questions_list_close, cooldown = 1000)
    public void onCloseClick(View view) {
        close();
    }

    @Override
    public void close() {
        // Closing twice is harmless: after the first close rootView is null and onDestroy is
        // skipped.
        if (rootView != null) {
            onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        // Removed while rootView still holds the view that removeScreen needs.
        ScreenNavigator.removeScreen(rootView);
        rootView = null;
        if (binding != null) {
            binding.unbind();
        }
        questions.clear();
        NvEventQueueActivity.setAntiPause(false);
    }
}
