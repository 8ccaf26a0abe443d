/*
 * Shows a chat as a scrolling list. Each row holds one message, on the left if incoming and on the
 * right otherwise, with its HH:mm time. A day header above a row reads today, yesterday or a
 * day-and-month date, and is hidden when the message above falls on the same day. Rows read
 * straight from the list given to the constructor, which this adapter never changes.
 */
package com.telvinia.cr.hud.tablet.adapters.messages;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.ChatMessage;

import layouts.ViewInflater;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import binder.ViewBinder;

import inject.BindView;

import utils.TimeFormatter;

public final class ChatAdapter extends RecyclerView.Adapter
{
    /**
     * Held as given, not copied, so changes the caller makes to the list show up on the next bind.
     */
    public final List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> chatMessages)
    {
        messages = chatMessages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.tablet_chat_item , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int p)
    {
        // Picks the message and its predecessor from the holder's own absolute position, not from
        // the p argument.
        int position = holder.getAbsoluteAdapterPosition();
        ViewHolder item = (ViewHolder) holder;
        ChatMessage message = messages.get(position);

        @SuppressLint("SimpleDateFormat")
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try
        {
            Date curr = df.parse(message.format("yyyy-MM-dd"));
            Date now = df.parse(TimeFormatter.now("yyyy-MM-dd"));

            // The day after the message, to tell whether it was sent yesterday
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTime(curr);
            nextDay.add(Calendar.DAY_OF_MONTH, 1);

            // Reset to visible first because rows are recycled; a row whose header was hidden for
            // an earlier message would otherwise stay hidden.
            item.timeText.setVisibility(VISIBLE);

            if (curr.equals(now))
            {
                item.timeText.setText(R.string.today);
            }
            else if (nextDay.getTime().equals(now))
            {
                // Reached when the message day plus one calendar day equals today. Calendar rolls
                // over month and year ends, so a message from the last day of a month still reads
                // as yesterday on the first.
                item.timeText.setText(R.string.yesterday);
            }
            else
            {
                // Any day that is neither today nor yesterday lands here, including a date after
                // today, and shows the day with the full month name.
                item.timeText.setText(message.format("dd MMMM"));
            }

            // The first row has no predecessor and so always keeps its header.
            if (position - 1 >= 0)
            {
                ChatMessage previous = messages.get(position - 1);
                Date prev = df.parse(previous.format("yyyy-MM-dd"));

                if (curr.equals(prev))
                {
                    // In a list kept in date order, this leaves the header only on the first
                    // message of each day.
                    item.timeText.setVisibility(GONE);
                }
            }
        }
        catch (ParseException e)
        {
            // A date string that fails to parse ends the bind with an unchecked exception instead
            // of drawing the row without a header.
            throw new RuntimeException(e);
        }

        boolean fromBusinessman = message.incoming;
        String text = message.text;

        // Both containers are set every time because a recycled holder may last have shown the
        // other side.
        if (fromBusinessman)
        {
            item.rightContainer.setVisibility(GONE);
            item.leftContainer.setVisibility(VISIBLE);

            item.leftText.setText(text);
            item.leftTime.setText(message.format("HH:mm"));
        }
        else
        {
            item.leftContainer.setVisibility(GONE);
            item.rightContainer.setVisibility(VISIBLE);

            item.rightText.setText(text);
            item.rightTime.setText(message.format("HH:mm"));
        }
    }

    @Override
    public int getItemCount()
    {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View view;

        @BindView(R.id.message_left_container)
        public LinearLayoutCompat leftContainer;
        @BindView(R.id.message_left_text)
        public AppCompatTextView leftText;
        @BindView(R.id.message_left_time)
        public AppCompatTextView leftTime;

        @BindView(R.id.message_right_container)
        public LinearLayoutCompat rightContainer;
        @BindView(R.id.message_right_text)
        public AppCompatTextView rightText;
        @BindView(R.id.message_right_time)
        public AppCompatTextView rightTime;

        @BindView(R.id.message_time_text)
        public AppCompatTextView timeText;

        public ViewHolder(View view)
        {
            super(view);

            this.view = view;

            ViewBinder vh = new ViewBinder();
            // Fills the @BindView fields from the inflated row, using the activity held by NvUtil.
            vh.bind(NvUtil.getInstance().getActivity(), this, view);
        }

        public View getView()
        {
            return view;
        }
    }
}
