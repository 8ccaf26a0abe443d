/*
 * Chat screen for one support ticket. The constructor stores itself in a static field, and
 * onDestroy clears it, so other code can push incoming messages through addMessage(int, String,
 * Sender). init binds the views, attaches a ChatAdapter built on messagesList and follows keyboard
 * height. It then maps the ticket status to a label and colour and requests the message history. A
 * sent message is added to the list at once and posted to the server with a callback that ignores
 * the reply. Messages added from server callbacks switch to the UI thread for the adapter refresh
 * and scroll.
 */
package com.telvinia.cr.launcher.questions;

import handlers.JsonResponseHandler;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import strings.StringResources;

import http.HttpRequests;

import com.telvinia.cr.launcher.questions.adapters.ChatAdapter;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvUtil;

import tickets.ChatMessage;
import questions.Question;

import state.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import navigation.ScreenNavigator;

public class GrandQuestionChat implements Screen, HeightProvider.HeightListener {
    /**
     * Holds the most recently built chat and is null after onDestroy, so callers of getInstance
     * must handle null.
     */
    public static GrandQuestionChat instance = null;
    private final Question chatData;
    /**
     * This list is given to ChatAdapter in init, and changes to it only show after
     * notifyDataSetChanged.
     */
    private final LinkedList<ChatMessage> messagesList = new LinkedList<>();
    private final Runnable onCloseCallback;
    private ChatAdapter adapter;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.questions_chat_header)
    public AppCompatTextView headerView;
    @BindView(R.id.questions_chat_status)
    public AppCompatTextView statusView;
    @BindView(R.id.questions_chat_recycler)
    public RecyclerView chatRecycler;
    @BindView(R.id.questions_chat_et)
    public AppCompatEditText chatET;
    @BindView(R.id.questions_chat_send)
    public AppCompatImageView chatSend;

    public GrandQuestionChat(Question chatData, Runnable onCloseCallback) {
        // Creating a second chat replaces the reference to the first one.
        instance = this;
        this.chatData = chatData;
        this.onCloseCallback = onCloseCallback;
    }

    public static GrandQuestionChat getInstance() {
        return instance;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_chat;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        adapter = new ChatAdapter(messagesList);
        chatRecycler.setAdapter(adapter);

        // Keyboard height changes are sent to onHeightChanged.
        new HeightProvider(NvUtil.getInstance().getActivity()).init(view).setHeightListener(this);

        String status;
        int textColor;
        // Status ordinals 0 to 2 have their own label and colour, and any other ordinal shows the
        // closed label in red. All colours are ARGB with full alpha.
        switch (chatData.status.ordinal()) {
            case 0:
                status = StringResources.getString(R.string.questions_openned);
                textColor = 0xFF8B8B8B;
                break;
            case 1:
                status = StringResources.getString(R.string.questions_under_consideration);
                textColor = 0xFFF2DE00;
                break;
            case 2:
                status = StringResources.getString(R.string.questions_support);
                textColor = 0xFF7CFF4F;
                break;
            default:
                status = StringResources.getString(R.string.questions_closed);
                textColor = 0xFFFF4F4F;
                break;
        }

        headerView.setText(StringResources.getFormattedString(R.string.questions_id, chatData.id));
        statusView.setText(status);
        statusView.setTextColor(textColor);

        // Same header tint as the new-question screen: white and 0x66FFFFFF (alpha 102 = 255 * 0.4).
        ViewUtils.applyTextGradient(headerView, Color.WHITE, (int)(255 * 0.4f) << 24 | (255 << 16) | (255 << 8) | 255);

        loadMessages();
    }

    @ClickHandler(R.id.questions_topbar)
    public void onBackBtnClick(View view) {
        onDestroy();
    }

    @ClickHandler(R.id.questions_chat_send)
    @SuppressLint("NotifyDataSetChanged")
    public void onSendBtnClick(View view) {
        String message = chatET.getText().toString();
        // The timestamp uses the device locale and clock in the form year.month.day,
        // hours:minutes:seconds.
        String date = new SimpleDateFormat("yyyy.MM.dd, HH:mm:ss", Locale.getDefault()).format(new Date());

        JSONObject req = new JSONObject();

        // An empty message returns here, after the date and the request object have already been
        // built.
        if(message.equals("")) return;

        // The message is shown as USER right away; nothing here removes it if the server request
        // fails.
        messagesList.add(new ChatMessage(message, date, ChatMessage.Sender.USER));
        adapter.notifyDataSetChanged();
        chatET.setText("");
        // The scroll is posted so that it runs after the RecyclerView has handled the data change.
        chatRecycler.post(this::scrollToEndAfterSend);

        try {
            req.put("ticket_id", chatData.id);
            req.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply is thrown away by EmptyCallback.
        HttpRequests.requestArray(AppState.apiUrl+"/launcher/support/messages/create", new EmptyCallback(false), req);
    }

    private void loadMessages() {
        JSONObject req = new JSONObject();
        try {
            req.put("ticket_id", chatData.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequests.requestArray(AppState.apiUrl+"/launcher/support/messages", new JsonResponseHandler(false) {

            @Override
            public void onResponse(Object responseObject) throws Exception {
                JSONArray data = (JSONArray)responseObject;
                // The list is cleared inside the reply callback. If the reply is an empty array,
                // nothing in this method refreshes the adapter afterwards.
                messagesList.clear();
                for(int i = 0; i < data.length();i++) {
                    try {
                        // Entries are added one at a time, so an entry that fails is printed and
                        // the rest still load.
                        addMessage(data.getJSONObject(i));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, req);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addMessage(JSONObject data) {
        try {
            // The type field is uppercased and mapped to a Sender value. An unknown type throws
            // IllegalArgumentException, which this catch does not handle, so it reaches the caller
            // and skips the refresh.
            messagesList.add(new ChatMessage(data.getString("message"), data.getString("date"), ChatMessage.Sender.valueOf(data.getString("type").toUpperCase())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each added message queues its own refresh and scroll, so 20 history entries queue 20
        // refreshes on the UI thread.
        NvUtil.getInstance().getActivity().runOnUiThread(this::refreshAndPost);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addMessage(int ticketId, String message, ChatMessage.Sender sender) {
        // Messages for other tickets are dropped. The date is the device's time when the message
        // arrived, not a time from the server.
        if(ticketId != chatData.id) return;

        String date = new SimpleDateFormat("yyyy.MM.dd, HH:mm:ss", Locale.getDefault()).format(new Date());
        messagesList.add(new ChatMessage( message, date, sender));
        NvUtil.getInstance().getActivity().runOnUiThread(this::refreshAndPostLater);
    }

    private void scrollToEnd() {
        // Scrolls to the last item in the adapter's list.
        chatRecycler.smoothScrollToPosition(adapter.messages.size() - 1);
    }

    private void refreshAndPost() {
        adapter.notifyDataSetChanged();

        chatRecycler.post(this::scrollToEnd);
    }

    private void scrollToEndLater() {
        chatRecycler.smoothScrollToPosition(adapter.messages.size() - 1);
    }

    private void refreshAndPostLater() {
        adapter.notifyDataSetChanged();

        chatRecycler.post(this::scrollToEndLater);
    }

    private void scrollToEndAfterSend() {
        chatRecycler.smoothScrollToPosition(adapter.messages.size() - 1);
    }

    @Override
    public void onDestroy() {
        ScreenNavigator.removeScreen(getView());

        // Clearing the static field makes later getInstance calls return null, so pushed messages
        // stop reaching this closed screen.
        instance = null;

        if(binding != null) binding.unbind();

        // The close callback runs last, after the view is removed and unbound.
        onCloseCallback.run();
    }

    @Override
    public void onHeightChanged(int height, int keyboardHeight) {
        // The cast expects chatET to sit in a ConstraintLayout. The bottom margin is set to the
        // keyboard height so the input stays above the keyboard, and the other margins are reset
        // to zero.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)chatET.getLayoutParams();
        params.setMargins(0, 0, 0, keyboardHeight);
        chatET.setLayoutParams(params);
    }
}
