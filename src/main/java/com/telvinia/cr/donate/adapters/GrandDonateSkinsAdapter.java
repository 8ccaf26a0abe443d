/*
 * Shows skin items as RecyclerView rows with a 1-based position, name, GC price, an optional
 * struck-through old price and a preview image. It highlights the row whose id equals the selected
 * skin id from GrandDonate.instance.skins. Each new ViewHolder binds its fields with its own
 * ViewBinder and also hands that binder to GrandDonate.instance.skins. onBindViewHolder fills the
 * fields and attaches a click listener tied to the row position.
 */
package com.telvinia.cr.donate.adapters;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ViewInflater;

import com.applovin.impl.sdk.ad.RowTapListener;
import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.cr.donate.GrandDonateSkins;
import com.telvinia.launcher.R;

import hj.AdapterClickListener;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import inject.BindView;

import ui.ImageLoader;

public final class GrandDonateSkinsAdapter extends RecyclerView.Adapter {
    @Nullable
    public RowTapListener itemClickListener;
    public final List<GrandDonateSkins.SkinItem> items;
    /**
     * Every row view inflated by onCreateViewHolder is appended here, in creation order.
     */
    public final ArrayList views = new ArrayList();

    public GrandDonateSkinsAdapter(List<GrandDonateSkins.SkinItem> list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Recycled holders keep their previous background, so both branches set one explicitly.
        if (GrandDonate.instance.skins.getSelectedSkinId() == this.items.get(position).id) {
            viewHolder.bg.setBackgroundResource(R.drawable.donate_skins_selected_item_bg);
        } else {
            viewHolder.bg.setBackgroundResource(R.drawable.donate_skins_item_bg);
        }
        GrandDonateSkins.SkinItem skin = this.items.get(position);
        viewHolder.id.setText(String.valueOf(position + 1));
        viewHolder.title.setText(skin.name);
        viewHolder.price.setText(skin.gcPrice + " GC");
        int oldPrice = skin.oldPrice;
        // A zero old price hides the view with GONE instead of leaving it as is, because a
        // recycled holder may still show the previous row's old price. Otherwise, e.g. oldPrice
        // 1200 becomes the NumberFormatter text of 1200 plus " GC" inside <s> tags, which
        // Html.fromHtml renders struck through.
        if (oldPrice != 0) {
            viewHolder.oldPrice.setVisibility(View.VISIBLE);
            viewHolder.oldPrice.setText(Html.fromHtml("<s>" + NumberFormatter.format(oldPrice) + " GC</s>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            viewHolder.oldPrice.setVisibility(View.GONE);
        }
        // The preview is loaded again on every bind, so a recycled row is given the current skin's
        // image source.
        ImageLoader.load(viewHolder.preview, skin.image);
        viewHolder.getView().setOnClickListener(new AdapterClickListener(this, position, 3));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, R.layout.grand_donate_skins_item, viewGroup, false);
        this.views.add(view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bg)
        public AppCompatImageView bg;
        @BindView(R.id.donate_skin_item_id)
        public AppCompatTextView id;
        private final View mView;
        @BindView(R.id.donate_skin_item_old_price)
        public AppCompatTextView oldPrice;
        @BindView(R.id.donate_skin_item_preview)
        public AppCompatImageView preview;
        @BindView(R.id.donate_skin_item_price)
        public AppCompatTextView price;
        @BindView(R.id.donate_skin_item_title)
        public AppCompatTextView title;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.mView = view;
            ViewBinder viewBinder = new ViewBinder();
            viewBinder.bind(GrandDonate.instance.activity, this, view);
            // Each new holder passes its binder here, so after several rows are created the latest
            // call carries the binder of the most recently created holder.
            GrandDonate.instance.skins.setAdapterBinding(viewBinder);
        }

        public View getView() {
            return this.mView;
        }
    }
}
