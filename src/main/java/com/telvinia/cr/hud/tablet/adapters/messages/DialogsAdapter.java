/*
 * Lists chat dialogs, each row showing the name, the last message and a time. The time is HH:mm
 * for a dialog from today and dd/MM for older ones. The row whose position equals selectedPosition
 * gets an opaque dark background and every other row a transparent one. Clicks go to a
 * DialogClickListener built with this adapter, the row position and its holder; the IntConsumer
 * from the constructor is stored in listener but not called in this class.
 */
package com.telvinia.cr.hud.tablet.adapters.messages;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import br.Dialog;

import layouts.ViewInflater;

import java.util.function.IntConsumer;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import binder.ViewBinder;

import inject.BindView;

import wq.DialogClickListener;

import utils.TimeFormatter;

public final class DialogsAdapter extends RecyclerView.Adapter
{
    /**
     * Public and not final, so the list can be replaced; positions index straight into whichever
     * list is current.
     */
    public List<Dialog> dialogs;
    public final IntConsumer listener;
    /**
     * NO_POSITION is -1 and matches no row, so nothing is highlighted until this is set.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public boolean selectable = false;

    public DialogsAdapter(List dialogs, IntConsumer clickListener)
    {
        this.dialogs = dialogs;
        this.listener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int p)
    {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.tablet_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int p)
    {
        int position = holder.getAbsoluteAdapterPosition();
        ViewHolder item = (ViewHolder) holder;
        Dialog dialog = dialogs.get(position);

        @SuppressLint("SimpleDateFormat")
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try
        {
            // Only the calendar day is compared. A dialog from 23:59 yesterday shows dd/MM even
            // one minute later.
            if (df.parse(dialog.format("yyyy-MM-dd")).equals(df.parse(TimeFormatter.now("yyyy-MM-dd"))))
            {
                item.time.setText(dialog.format("HH:mm"));
            }
            else
            {
                item.time.setText(dialog.format("dd/MM"));
            }
        }
        catch (ParseException e)
        {
            // An unparseable date ends the bind with an unchecked exception.
            throw new RuntimeException(e);
        }

        item.name.setText(dialog.name);
        item.message.setText(dialog.lastMessage);

        // Both branches set a colour because the holder may have been the highlighted row when it
        // was last bound.
        if (selectedPosition == position)
        {
            item.getView().setBackgroundColor(0xFF0B0B0B);
        }
        else
        {
            // Same colour, fully transparent
            item.getView().setBackgroundColor(0x000B0B0B);
        }

        // A new listener is attached on every bind and carries the position as it was at bind
        // time.
        item.getView().setOnClickListener(new DialogClickListener(this, position, item));
    }

    @Override
    public int getItemCount()
    {
        return dialogs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final View view;

        @BindView(R.id.dialog_name)
        public AppCompatTextView name;
        @BindView(R.id.dialog_message)
        public AppCompatTextView message;
        @BindView(R.id.dialog_time)
        public AppCompatTextView time;

        public ViewHolder(View view)
        {
            super(view);

            this.view = view;

            ViewBinder vh = new ViewBinder();
            vh.bind(NvUtil.getInstance().getActivity(), this, view);
        }

        public View getView()
        {
            return view;
        }
    }
}
