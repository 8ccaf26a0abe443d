/*
 * Shows each SIM card in a RecyclerView row with its owner, a dash-split number and a price. The
 * row layout is inflated in onCreateViewHolder. Its text views are filled in through ViewBinder in
 * ViewHolder's constructor. onBindViewHolder reads the card at the row's position and writes the
 * text into those views. A row click is passed to SimCardItemClickListener along with the position
 * and this adapter.
 */
package com.telvinia.cr.businesses.sim_card_terminal.adapters;

import formatting.NumberFormatter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ClickListener;

import layouts.ViewInflater;

import com.applovin.impl.StringLabels;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.SimCardItemClickListener;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import model.SimCard;

public final class SimCardTerminalAdapter extends RecyclerView.Adapter<SimCardTerminalAdapter.ViewHolder> {
    /**
     * Kept by reference as passed in, so rows and getItemCount always reflect the caller's current
     * list contents.
     */
    public final List<SimCard> items;
    public final ClickListener selectionListener;

    public SimCardTerminalAdapter(List<SimCard> items, ClickListener selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;
    }

    @Override
    public SimCardTerminalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.grand_sim_card_terminal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SimCardTerminalAdapter.ViewHolder holder, int position) {
        SimCard sim = items.get(position);
        // The number's decimal digits must be at least three characters long, or the insert below
        // throws StringIndexOutOfBoundsException.
        String number = String.valueOf(sim.number);
        StringBuilder formattedNumber = new StringBuilder(number);
        // Puts a dash after the first three digits, e.g. 5551234 becomes "555-1234".
        formattedNumber.insert(3, "-");

        holder.ownerView.setText(sim.owner);
        holder.numberView.setText(formattedNumber.toString());
        TextView priceView = holder.priceView;
        StringBuilder price = new StringBuilder();
        // The currency string resource and a space are handed to StringLabels.startLabel to fill
        // the builder, and the formatted price is then appended to it.
        StringLabels.startLabel(R.string.currency_0, " ", price);
        priceView.setText(price.append(NumberFormatter.format(sim.price)).toString());
        // The position is captured when the row is bound, so the listener reports the row's
        // position as of that bind.
        holder.getView().setOnClickListener(new SimCardItemClickListener(position, 4, this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewBinder binding;
        private final View view;
        @BindView(R.id.item_number)
        public AppCompatTextView numberView;
        @BindView(R.id.item_owner)
        public AppCompatTextView ownerView;
        @BindView(R.id.item_price)
        public AppCompatTextView priceView;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // Binding fills the @BindView fields, so onBindViewHolder can only use them after this
            // constructor has run; the activity comes from NvUtil's shared instance.
            ViewBinder binding = new ViewBinder();
            binding.bind(NvUtil.getInstance().getActivity(), this, view);
            this.binding =binding;
        }

        public View getView() {
            return view;
        }

        public ViewBinder getBinding() {
            return binding;
        }
    }
}
