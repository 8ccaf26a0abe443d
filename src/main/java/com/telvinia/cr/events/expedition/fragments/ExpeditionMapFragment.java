/*
 * Shows the expedition map tab. When the view is created, ViewBinder fills the annotated views and
 * click handlers, the promotions list gets its adapter, and the fragment registers itself with
 * GrandExpeditionPromotionsWrapper through a DiscountHolder. When the view is destroyed, the
 * registration is dropped only if it still points at this fragment, and the binding is undone.
 * updatePromotions replaces the list's contents, and the all-prizes button opens the prizes
 * window.
 */
package com.telvinia.cr.events.expedition.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.expedition.GrandExpeditionPromotionsWrapper;
import com.telvinia.cr.events.expedition.views.GrandExpeditionMapAllPrizes;
import com.telvinia.cr.hud.discount.DiscountHolder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import models.PromotionItem;
import utils.TimeFormatter;

/**
 * The expedition window's map tab (missing from the sources; written from its callers): the
 * promotions the engine sends while it shows (expeditionMapPromotions_setData reaches it through
 * GrandExpeditionPromotionsWrapper) and the map's prize list.
 */
public class ExpeditionMapFragment extends Fragment {
    /**
     * Assigned by ViewBinder's bind in onViewCreated; null before that.
     */
    @BindView(R.id.expedition_promotions_rv)
    private RecyclerView promotionsRv;

    /**
     * Created once per fragment, so its rows outlive a destroyed view and are attached to each new
     * RecyclerView.
     */
    private final PromotionsAdapter adapter = new PromotionsAdapter();
    /**
     * Kept so onDestroyView can undo the bind; stays null if no view was ever created.
     */
    private ViewBinder binding;

    public ExpeditionMapFragment() {
        super(R.layout.grand_expedition_map_fragment);
    }

    /**
     * Replaces the whole list with data and redraws every row, so an empty list clears it; data
     * must not be null, since addAll rejects null.
     */
    public static void updatePromotions(ExpeditionMapFragment fragment, List<PromotionItem> data) {
        fragment.adapter.items.clear();
        fragment.adapter.items.addAll(data);
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * ClickHandler ties this to the all-prizes button, with a press animation and a cooldown of
     * 1000 between taps.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.expedition_map_all_prizes_btn)
    private void onAllPrizesBtnClick(View view) {
        // Only the construction happens here; the new window is not kept.
        new GrandExpeditionMapAllPrizes();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding goes through the activity held by NvUtil, not the fragment's own context.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        // This must follow bind, since promotionsRv is only assigned there.
        promotionsRv.setAdapter(adapter);
        // Overwrites any earlier registration, so the newest view of this tab is the one reached.
        GrandExpeditionPromotionsWrapper.instance.promotions = new DiscountHolder(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a newer fragment's registration when an older view is destroyed
        // afterwards.
        if (GrandExpeditionPromotionsWrapper.instance.promotions != null
                && GrandExpeditionPromotionsWrapper.instance.promotions.fragment == this) {
            GrandExpeditionPromotionsWrapper.instance.promotions = null;
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty extras in place of the base class's default creation extras.
        return CreationExtras.Empty.INSTANCE;
    }

    /** The promotions: title and the time each still runs. */
    static final class PromotionsAdapter extends RecyclerView.Adapter<PromotionsAdapter.Holder> {
        /**
         * Package-visible so updatePromotions can change the contents in place; the list is never
         * swapped.
         */
        final List<PromotionItem> items = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull android.view.ViewGroup parent, int viewType) {
            return new Holder(android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grand_expedition_promotion_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PromotionItem item = items.get(position);
            holder.title.setText(item.title);
            // endTime is passed to TimeFormatter unchanged and formatted again on each bind.
            holder.time.setText(TimeFormatter.format(item.endTime));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up its two text views once per inflated row, so a bind only sets text.
         */
        static final class Holder extends RecyclerView.ViewHolder {
            final AppCompatTextView title;
            final AppCompatTextView time;

            Holder(View view) {
                super(view);
                title = view.findViewById(R.id.expedition_promotion_title);
                time = view.findViewById(R.id.expedition_promotion_time);
            }
        }
    }
}
