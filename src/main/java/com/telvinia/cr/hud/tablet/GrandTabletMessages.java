/*
 * Runs the tablet's messaging screen, with a searchable list of conversations and the chat of the
 * selected one. init binds the views and builds adapters over the shared dialogs and messages
 * lists. The server fills those lists through addDialog and addMessage, then calls complete to
 * refresh one of them. Picking a dialog calls getMessages, which records the selected number,
 * empties the chat and asks the server for that conversation. addMessage drops anything not
 * addressed to that number, and sending goes out as an RPC carrying the selected number and the
 * typed text.
 */
package com.telvinia.cr.hud.tablet;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.ChatMessage;
import br.Dialog;

import com.telvinia.cr.hud.tablet.adapters.messages.ChatAdapter;
import com.telvinia.cr.hud.tablet.adapters.messages.DialogsAdapter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

// tabletMessages screen
@RpcNamespace(namespace = "tabletMessages")
public class GrandTabletMessages implements Screen, HeightProvider.HeightListener {
    /**
     * The annotated views are injected by ViewBinder.bind in init and stay null until it runs.
     */
    @BindView(R.id.dialogs_list) private RecyclerView dialogsRecyclerView;
    @BindView(R.id.messages_list) private RecyclerView messagesRecyclerView;
    @BindView(R.id.tablet_sub_window_title) private AppCompatTextView subTitleView;
    @BindView(R.id.tablet_message) private AppCompatEditText messageView;
    @BindView(R.id.input_container) private LinearLayoutCompat inputContainerView;

    private View rootView;
    private ViewBinder binding;

    private DialogsAdapter dialogsAdapter;
    private ChatAdapter chatAdapter;

    /**
     * Number of the open conversation; -1 means none is selected, which blocks sending and makes
     * addMessage drop every incoming message.
     */
    private int selectedNumber = -1;
    /**
     * True between init and onDestroy; complete does nothing outside that window.
     */
    private boolean isShow = false;

    /**
     * Copy-on-write lists let forEach walk a snapshot while server callbacks append, so a change
     * during iteration does not throw ConcurrentModificationException.
     */
    private final List<Dialog> dialogs = new CopyOnWriteArrayList<>();
    /**
     * Holds the last non-empty search result; onDialogSelected indexes into it whenever it has
     * entries, because the adapter's positions then refer to the filtered list.
     */
    private List<Dialog> fileteredDialogs = new CopyOnWriteArrayList<>();
    private final List<ChatMessage> messages = new CopyOnWriteArrayList<>();

    /**
     * Matches dialog names by case-insensitive substring, e.g. "an" matches "Anna" and "Ivan".
     * When nothing matches, the adapter and fileteredDialogs keep their previous contents. An
     * empty query matches every dialog and so brings back the full list.
     */
    private void filter(String text) {
        ArrayList<Dialog> result = new ArrayList<>();

        for (Dialog d : dialogs) {
            if (d.name.toLowerCase().contains(text.toLowerCase())) {
                result.add(d);
            }
        }

        if (!result.isEmpty()) {
            dialogsAdapter.dialogs = result;
            dialogsAdapter.notifyDataSetChanged();
            fileteredDialogs = result;
        }
    }

    private void onDialogSelected(int position) {
        final Dialog dialog;
        if (!fileteredDialogs.isEmpty()) {
            dialog = fileteredDialogs.get(position);
        } else {
            dialog = dialogs.get(position);
        }

        subTitleView.setText(dialog.name);
        // The stored position lets the adapter highlight the row, and the full refresh redraws
        // both the old and the new selection.
        dialogsAdapter.selectedPosition = position;
        dialogsAdapter.notifyDataSetChanged();
        getMessages(dialog.number);
    }

    ////////////////////////////////////////////////////////
    // Text listeners
    ////////////////////////////////////////////////////////

    @OnTextChanged(R.id.tablet_messages_search)
    public void onInputSearch(CharSequence s, int start, int before, int count) {
        // Each text change reruns filter with the whole current query.
        filter(s.toString());
    }

    ////////////////////////////////////////////////////////
    // Click listeners
    ////////////////////////////////////////////////////////

    @ClickHandler(R.id.messages_back)
    private void onBackBtnClick(View view) {
        GrandTablet.instance.hide(GrandTablet.Section.MESSAGES);
    }

    @ClickHandler(value = R.id.tablet_message_send, cooldown = 2000)
    private void onSendBtnClick(View view) {
        // Checks run in order: empty text gives error 0, fewer than three characters gives error
        // 1, e.g. "ab" is rejected and "abc" passes.
        String text = Objects.requireNonNull(messageView.getText()).toString();
        if (text.isEmpty()) {
            ToastHelper.show(R.string.tablet_messages_error_0, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);

            return;
        }

        if (text.length() < 3) {
            ToastHelper.show(R.string.tablet_messages_error_1, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);

            return;
        }

        // With no dialog open, the text is kept and nothing is sent, with no message shown.
        if (this.selectedNumber == -1) return;

        // The field is cleared before sending, and the sent text is not added to the chat here;
        // this screen adds it only when it arrives through addMessage.
        messageView.setText("");
        sendMessage(this.selectedNumber, text);
    }

    ////////////////////////////////////////////////////////
    // RPC from UI
    ////////////////////////////////////////////////////////

    private void sendMessage(int number, String message) {
        // The payload is the conversation number followed by the text, and the receiving side
        // reads it in that order.
        RpcMessage stream = new RpcMessage("tablet_sendMessage");
        stream.writeInt(number);
        stream.writeString(message);
        NvEventQueueActivity.sendRPC(stream);
    }

    ////////////////////////////////////////////////////////
    // RPC from server
    ////////////////////////////////////////////////////////

    @Subscribe
    public void addDialog(int number, String name, String lastMessage, int unreadCount) {
        // Only appends, with no refresh; the list is redrawn when complete(0) arrives. Entries
        // with the same number are added as separate dialogs.
        dialogs.add(new Dialog(number, unreadCount, name, lastMessage));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void addMessage(int number, int type, String message, boolean isCounter, boolean isLast) {
        // Messages for any other conversation are discarded, so late replies for a previously
        // opened dialog do not mix into the current chat.
        if (!(number == this.selectedNumber)) return;

        messages.add(new ChatMessage(isCounter, message, type));
        // Only the final message of a batch updates the matching dialog's preview and triggers
        // refreshes; the preview's time field takes the type value.
        if (!isLast) return;

        dialogs.forEach(conversation -> {
            if (conversation.number == number) {
                conversation.lastMessage = message;
                conversation.time = type;
            }
        });

        // The adapters are null until init runs.
        if (this.chatAdapter != null) this.chatAdapter.notifyDataSetChanged();
        if (this.dialogsAdapter != null) this.dialogsAdapter.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint({"NotifyDataSetChanged"})
    public void complete(int tabb) {
        // Ignored before init and after onDestroy.
        if (this.rootView == null || !this.isShow)
            return;

        // tabb 0 refreshes the dialog list, and 1 refreshes the chat and scrolls to its newest
        // message; any other value does nothing.
        if (tabb == 0) {
            this.dialogsAdapter.notifyDataSetChanged();
        } else if (tabb == 1) {
            this.chatAdapter.notifyDataSetChanged();
            messagesRecyclerView.scrollToPosition(this.messages.size() - 1);
        }
    }

    ////////////////////////////////////////////////////////
    // Main
    ////////////////////////////////////////////////////////

    @Override
    public int getLayoutId() {
        return R.layout.tablet_messages;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void getMessages(int number) {
        // The number is set before the request goes out so that replies for it pass addMessage's
        // filter. The chat is cleared at once so the old conversation disappears while the new one
        // loads.
        selectedNumber = number;
        messages.clear();
        chatAdapter.notifyDataSetChanged();

        // The title is found by number; if several dialogs share it, the last one wins.
        dialogs.forEach(conversation -> {
            if (conversation.number == number)
                setTitle(conversation.name);
        });

        // send stream
        RpcMessage stream = new RpcMessage("tablet_getMessages");
        stream.writeInt(number);
        NvEventQueueActivity.sendRPC(stream);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public void init(View view) {
        this.rootView = view;
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinder;

        this.selectedNumber = -1;
        this.dialogs.clear();
        this.messages.clear();
        this.fileteredDialogs.clear();

        this.dialogsAdapter = new DialogsAdapter(this.dialogs, this::onDialogSelected);
        dialogsRecyclerView.setAdapter(this.dialogsAdapter);

        this.chatAdapter = new ChatAdapter(this.messages);
        messagesRecyclerView.setAdapter(this.chatAdapter);

        // Registers this screen so onHeightChanged can move the input box when the reported height
        // changes.
        HeightProvider heightProvider = new HeightProvider(NvUtil.getInstance().getActivity()).init(view);
        heightProvider.setHeightListener(this);
        this.isShow = true;
        GrandTablet.show(GrandTablet.Section.MESSAGES);
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
        // Clearing the flag makes later complete calls no-ops.
        this.isShow = false;
    }

    @Override
    public void onHeightChanged(int orientation, int info) {
        // Sets only the bottom margin, to the reported value in pixels, e.g. info 600 lifts the
        // input container 600 px above its bottom constraint.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.inputContainerView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, info);

        this.inputContainerView.setLayoutParams(layoutParams);
    }

    public void setTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }
}
