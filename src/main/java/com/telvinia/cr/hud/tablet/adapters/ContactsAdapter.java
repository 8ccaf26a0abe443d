/*
 * Shows contacts as a list with a one-letter header at the start of each new initial, and marks
 * one selected row with its own background colour. The list and the callback are kept as given;
 * selectedPosition starts at 0, so the first row is marked until something changes it. Each bind
 * attaches a ContactClickListener holding the adapter, the position and the holder.
 */
package com.telvinia.cr.hud.tablet.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import java.util.function.IntConsumer;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import contacts.Contact;

import lists.ContactClickListener;

public final class ContactsAdapter extends RecyclerView.Adapter {
    public final IntConsumer callback;
    public List<Contact> contacts;
    /**
     * Public and mutable; after changing it, the affected rows must be rebound for their colours
     * to update.
     */
    public int selectedPosition = 0;

    public ContactsAdapter(List list, IntConsumer callback) {
        super();
        this.contacts = list;
        this.callback = callback;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Uses the holder's own adapter position, not the position argument, to pick the contact.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        final Contact contactItem = this.contacts.get(adapterPosition);
        int previousPosition = adapterPosition - 1;
        // The letter header is shown only for the first contact of each initial
        if (previousPosition >= 0) {
            // The comparison is on the uppercased first character, so every name must be non-empty
            // or charAt(0) throws. For "anna", "Alex", "Bob", row 1 hides its header because A
            // equals A, and row 2 shows B.
            if (contactItem.name.toUpperCase().charAt(0) == this.contacts.get(previousPosition).name.toUpperCase().charAt(0)) {
                holder.alphabetTitle.setVisibility(View.GONE);
            } else {
                holder.alphabetTitle.setVisibility(View.VISIBLE);
            }
        }

        // Row 0 has no previous contact, and a recycled holder may still carry GONE from an
        // earlier bind, so the header is forced visible here.
        if (adapterPosition == 0) {
            holder.alphabetTitle.setVisibility(View.VISIBLE);
        }

        // The letter is set even when the header is hidden, so it is already correct if a later
        // bind shows it.
        holder.alphabetTitle.setText(String.valueOf(contactItem.name.toUpperCase().charAt(0)));

        holder.contactTitle.setText(contactItem.name);

        if (adapterPosition == this.selectedPosition) {
            // The first colour marks the selected row and the second marks every other row. Both
            // are set on each bind, so recycled rows never keep a stale highlight.
            holder.contactTitle.setBackgroundColor(-13926145);
        } else {
            holder.contactTitle.setBackgroundColor(-15329770);
        }
        holder.getView().setOnClickListener(new ContactClickListener(this, adapterPosition, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ViewInflater.inflate(viewGroup, R.layout.tablet_contacts_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.contacts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alphabet_title)
        public AppCompatTextView alphabetTitle;

        @BindView(R.id.contact_title)
        public AppCompatTextView contactTitle;

        private final View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            new ViewBinder().bind(NvUtil.getInstance().getActivity(), this, view);
        }

        public View getView() {
            return this.view;
        }
    }
}
