/*
 * Shows support questions as list rows, each with a number, a name and nick, a date, a colored
 * status label and a button that opens the question. onBindViewHolder maps the question's status
 * ordinal to a string resource and a text color, then fills the holder's views. It also attaches a
 * CaseOpenClickListener built from the adapter and that question. Holders bind their annotated
 * views when created and unbind them when detached.
 */
package com.telvinia.cr.launcher.questions.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import coins.CoinsFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import questions.Question;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import listeners.CaseOpenClickListener;

import strings.StringResources;

public final class QuestionsAdapter extends RecyclerView.Adapter {

    public final View rootView;
    /**
     * Held by reference. The adapter reads it on every count and bind and does not change it.
     */
    public final List<Question> questions;

    public QuestionsAdapter(View rootView, List<Question> questions) {
        this.rootView = rootView;
        this.questions = questions;
    }

    @Override
    public final int getItemCount() {
        return questions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Question question = questions.get(position);
        // The closed label and its color are the defaults, so any status ordinal other than 0, 1
        // or 2 renders as closed. The colors are ARGB ints passed straight to setTextColor.
        String statusText = StringResources.getString(R.string.questions_closed);
        int statusColor = 0xFFFF4F4F;
        switch (question.status.ordinal()) {
            case 0:
                statusText = StringResources.getString(R.string.questions_openned);
                statusColor = 0xFF8B8B8B;
                break;
            case 1:
                statusText = StringResources.getString(R.string.questions_under_consideration);
                statusColor = 0xFFF2DE00;
                break;
            case 2:
                statusText = StringResources.getString(R.string.questions_support);
                statusColor = 0xFF7CFF4F;
                break;
        }
        // For example, question number 42 is shown as "# 42".
        vh.numberView.setText("# " + question.number);
        // The builder already holds the name followed by " (". The nick and the closing ")" are
        // passed to CoinsFormatter together with the target view.
        CoinsFormatter.appendAndSetText(new StringBuilder().append(question.name).append(" ("),
                question.nick, ")", vh.nickView);
        vh.dateView.setText(question.date);
        vh.statusView.setText(statusText);
        vh.statusView.setTextColor(statusColor);
        // A new listener is created on every bind, so a recycled row opens the question now at its
        // position, not the one it showed before.
        vh.goView.setOnClickListener(new CaseOpenClickListener(1, this, question));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.question_list_item, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ViewBinder binding = ((ViewHolder) holder).getBinding();
        if (binding != null) {
            binding.unbind();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final ViewBinder binding;

        @BindView(R.id.question_item_number)
        public AppCompatTextView numberView;

        @BindView(R.id.question_item_nick)
        public AppCompatTextView nickView;

        @BindView(R.id.question_item_date)
        public AppCompatTextView dateView;

        @BindView(R.id.question_item_go)
        public AppCompatImageView goView;

        @BindView(R.id.question_item_status)
        public AppCompatTextView statusView;

        /**
         * Binding runs once per holder, when RecyclerView creates it, not on each bind.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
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
