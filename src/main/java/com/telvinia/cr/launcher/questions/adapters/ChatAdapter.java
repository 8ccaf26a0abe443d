/*
 * Binds a list of chat messages to rows of one shared item layout. Each row holds three view
 * groups, one per sender, and only the group matching the message's sender is shown. RecyclerView
 * asks getItemCount for the size of the shared message list, creates holders through
 * onCreateViewHolder and fills them in onBindViewHolder. Each holder binds its annotated views
 * once in its constructor and unbinds them when the row leaves the window.
 */
package com.telvinia.cr.launcher.questions.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.LinkedList;

import binder.ViewBinder;

import inject.BindView;

import tickets.ChatMessage;

public final class ChatAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference, so changes its owner makes show up only after the owner
     * notifies the adapter.
     */
    public final LinkedList<ChatMessage> messages;

    public ChatAdapter(LinkedList<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        ChatMessage message = messages.get(position);
        int sender = message.sender.ordinal();
        String text = message.text;
        String time = message.time;
        // 0 = user, 1 = admin, 2 = service
        switch (sender) {
            // Each branch shows one group and hides the other two, because a recycled holder may
            // still show the group of the message it last displayed. An ordinal outside 0 to 2
            // matches no case and leaves the holder as it was.
            case 0:
                holder.userGroup.setVisibility(View.VISIBLE);
                holder.admGroup.setVisibility(View.GONE);
                holder.serviceGroup.setVisibility(View.GONE);
                holder.userTimeView.setText(time);
                holder.userMsgView.setText(text);
                break;
            case 1:
                holder.admGroup.setVisibility(View.VISIBLE);
                holder.userGroup.setVisibility(View.GONE);
                holder.serviceGroup.setVisibility(View.GONE);
                holder.amdTimeView.setText(time);
                holder.admMsgView.setText(text);
                break;
            case 2:
                holder.serviceGroup.setVisibility(View.VISIBLE);
                holder.userGroup.setVisibility(View.GONE);
                holder.admGroup.setVisibility(View.GONE);
                holder.serviceTimeView.setText(time);
                holder.serviceMsgView.setText(text);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.questions_chat_item, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Releases the bindings the holder's constructor made, once the row leaves the window.
        ViewBinder binding = ((ViewHolder) holder).getBinding();
        if (binding != null) {
            binding.unbind();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final ViewBinder binding;

        @BindView(R.id.adm_group)
        public Group admGroup;

        @BindView(R.id.service_group)
        public Group serviceGroup;

        @BindView(R.id.user_group)
        public Group userGroup;

        @BindView(R.id.questions_chat_user_msg)
        public AppCompatTextView userMsgView;

        @BindView(R.id.questions_chat_user_time)
        public AppCompatTextView userTimeView;

        @BindView(R.id.questions_chat_adm_msg)
        public AppCompatTextView admMsgView;

        @BindView(R.id.questions_chat_adm_time)
        public AppCompatTextView amdTimeView;

        @BindView(R.id.questions_chat_service_msg)
        public AppCompatTextView serviceMsgView;

        @BindView(R.id.questions_chat_service_time)
        public AppCompatTextView serviceTimeView;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // Binds the @BindView fields against the inflated row using the activity from NvUtil,
            // so the fields are usable by the time onBindViewHolder runs. The binder is kept so
            // onViewDetachedFromWindow can unbind it.
            ViewBinder bind = new ViewBinder();
            bind.bind(NvUtil.getInstance().getActivity(), this, view);
            this.binding = bind;
        }

        public View getView() {
            return view;
        }

        public ViewBinder getBinding() {
            return binding;
        }
    }
}
