/*
 * Shows auction lots in a list; each row shows the lot name, a nickname, an end text and the
 * current bet followed by a currency label. The adapter keeps the list and an IntConsumer it is
 * given, and on every bind attaches an AuctionClickListener built from the adapter and the row
 * position. Each holder binds its four text views once, when it is created.
 */
package com.telvinia.cr.hud.tablet.adapters;

import strings.StringResources;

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

import actions.AuctionClickListener;

import inject.BindView;

import auction.AuctionItem;

public final class AuctionAdapter extends RecyclerView.Adapter {
    public final List<AuctionItem> items;
    public final IntConsumer listener;

    /**
     * The raw list is stored as given, not copied, so the caller's later changes show after a
     * notify call.
     */
    public AuctionAdapter(List list, IntConsumer onItemClickListener) {
        super();
        this.items = list;
        this.listener = onItemClickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        AuctionItem auctionItem = this.items.get(position);
        holder.nameView.setText(auctionItem.name);
        holder.nickView.setText(auctionItem.nick);
        holder.endView.setText(auctionItem.end);
        // A bet of 1500, for example, becomes "1500", a space and the currency_0 string.
        holder.betView.setText(auctionItem.bet + " " + StringResources.getString(R.string.currency_0));
        // Rebuilt on every bind, so the listener carries the position at which this row was last
        // bound.
        holder.getView().setOnClickListener(new AuctionClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ViewInflater.inflate(viewGroup, R.layout.tablet_auctions_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.auc_item_bet)
        public AppCompatTextView betView;

        @BindView(R.id.auc_end)
        public AppCompatTextView endView;

        @BindView(R.id.auc_name)
        public AppCompatTextView nameView;

        @BindView(R.id.auc_nick)
        public AppCompatTextView nickView;
        private final View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // The binder is not kept, so it cannot be unbound later through this holder.
            new ViewBinder().bind(NvUtil.getInstance().getActivity(), this, view);
        }

        public View getView() {
            return this.view;
        }
    }
}
