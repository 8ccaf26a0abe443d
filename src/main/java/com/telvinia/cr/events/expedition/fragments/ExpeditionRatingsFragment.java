/*
 * Shows the expedition leaderboard: the player's own rank row, a ranked list in a RecyclerView, a
 * progress bar with prize icons, and a tooltip describing a prize. onViewCreated binds the views,
 * sets up the adapter and spacing, then requests the ratings data and the prize list over RPC. The
 * bridge calls setData, setPrizes and setProgress deliver the results and touch views only once
 * they are bound. Stored prize details feed the all-prizes view and the tooltip for the player's
 * own prize. Tapping a row's present or the player's own present opens one tooltip at a time,
 * anchored to the tapped view.
 */
package com.telvinia.cr.events.expedition.fragments;

import ak.RatingAdapter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import com.telvinia.cr.events.expedition.views.GrandExpeditionRatingAllPrizes;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import decorations.ItemOffsetDecoration;
import decorations.GridSpacingDecoration;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import qo.PrizeItem;
import qo.RatingItem;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import tooltip.Tooltip;

import models.PrizeReward;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionRatings")
public class ExpeditionRatingsFragment extends Fragment {

    /**
     * These views are set by ViewBinder in onViewCreated and are null before it runs, which the
     * bridge methods check for.
     */
    @BindView(R.id.ny_rating_progress_text)
    private AppCompatTextView progressText;
    @BindView(R.id.ny_rating_progress_bar)
    private ZzHorizontalProgressBar progressBar;
    @BindView(R.id.ny_rating_progress_container)
    private LinearLayoutCompat progressContainer;
    @BindView(R.id.ny_rating_prizes)
    private LinearLayoutCompat prizesLayout;
    @BindView(R.id.ny_rating_rv)
    private RecyclerView cakesRv;
    @BindView(R.id.ny_rating_my_cakes_top)
    private AppCompatTextView myTop;
    @BindView(R.id.ny_rating_my_cakes_name)
    private AppCompatTextView myName;
    @BindView(R.id.ny_rating_my_cakes_value)
    private AppCompatTextView myValue;

    /**
     * The player's own prize fields are filled by setData and stay null or 0 until a reply for
     * rating 0 arrives.
     */
    private List<RatingItem> ratingList;
    private String myPrizeName;
    private String myTextureName;
    private int myRarity;

    /**
     * Stored by setPrizes and handed to the all-prizes view; null until that reply arrives.
     */
    private List<PrizeReward> prizes;
    private RatingAdapter ratingAdapter;
    private ViewBinder binding;

    /**
     * Holds at most one tooltip. showPresentTooltip dismisses the previous one, and the tooltip's
     * listener nulls this field.
     */
    private Tooltip presentTooltip;

    /**
     * Registering in the constructor means it happens once per fragment object, not on every view
     * creation.
     */
    public ExpeditionRatingsFragment() {
        super(R.layout.grand_expedition_leaders_fragment);

        EventBus.getInstance().register(this);
    }

    public static void clearPresentTooltip(ExpeditionRatingsFragment erf) {
        erf.clearTooltipField();
    }

    public static void showTooltipView(ExpeditionRatingsFragment erf) {
        erf.showTooltipView();
    }

    /**
     * Passed as the RatingAdapter callback; the pair holds the tapped view, used as the anchor,
     * and its row.
     */
    public static void onRatingPresentSelected(ExpeditionRatingsFragment erf, Pair<View, RatingItem> viewRatingItemPair) {
        erf.selectRatingPresent(viewRatingItemPair);
    }

    /**
     * Sends two separate requests, one for the ranking and one for the prize list.
     */
    private void getData() {
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_getRatingsData"));
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_getRatingsPrizes"));
    }

    private void selectRatingPresent(Pair<View, RatingItem> viewRatingItemPair) {
        showPresentTooltip(viewRatingItemPair.first, viewRatingItemPair.second);
    }

    /**
     * Each icon is a 30sdp square with a 5sdp left margin, so icons added in order form a spaced
     * row.
     */
    private void addPrizeView(PrizeItem prize) {
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                ViewUtils.dimenToPx(R.dimen._30sdp),
                ViewUtils.dimenToPx(R.dimen._30sdp)
        );
        params.setMargins(
                ViewUtils.dimenToPx(R.dimen._5sdp),
                0,
                0,
                0
        );

        AppCompatImageView prizeView = new AppCompatImageView(NvUtil.getInstance().getActivity(), null);
        prizeView.setLayoutParams(params);
        ImageLoader.load(prizeView, prize.textureName);
        prizesLayout.addView(prizeView);
    }

    private void clearTooltipField() {
        presentTooltip = null;
    }

    private void showTooltipView() {
        presentTooltip.show();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.ny_rating_all_prizes_btn)
    private void onAllPrizesBtnClick(View ignoredView) {
        GrandExpeditionRatingAllPrizes allPrizes = new GrandExpeditionRatingAllPrizes(prizes);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.ny_rating_my_cakes_present)
    private void onMyCakesPresentBtnClick(View v) {
        // Builds a RatingItem only so the tooltip can read the player's own prize name, texture
        // and rarity; its other slots get zero or empty values.
        showPresentTooltip(v, new RatingItem(0, "",  0, myPrizeName, myTextureName, myRarity));
    }

    @Subscribe
    private void setData(int rating, int top, String myName, int myValue,
                         String prizeName, String textureName, int rarity, List<RatingItem> list) {
        // Only rating 0 is handled; any other value is ignored.
        switch (rating) {
            case 0: {
                // Returns without storing anything if the views or the adapter are not set up yet.
                if (this.myTop == null || this.myName == null ||
                        this.myValue == null || ratingAdapter == null) {
                    return;
                }
                this.ratingList = list;
                // A top of -1 means no rank and is shown as the list size with a plus; for
                // example, 50 rows give "50+".
                this.myTop.setText(top == -1 ? ratingList.size() + "+" : String.valueOf(top));
                this.myName.setText(myName);
                this.myValue.setText(NumberFormatter.format(myValue));
                this.myPrizeName = prizeName;
                this.myTextureName = textureName;
                this.myRarity = rarity;
                // Replaces all rows and redraws the whole list.
                ratingAdapter.items.clear();
                ratingAdapter.items.addAll(ratingList);
                ratingAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    private void setPrizes(int ratingId, List<PrizeReward> list) {
        this.prizes = list;
    }

    @Subscribe
    private void setProgress(int current, int max, List<PrizeItem> prizes) {
        if (progressText == null || progressBar == null ||
                prizesLayout == null || progressContainer == null) {
            return;
        }
        progressContainer.setVisibility(View.VISIBLE);
        // The text reads current over max; for example, 3 and 10 give "3/10".
        progressText.setText(String.format(Locale.getDefault(), "%d/%d", current, max));
        progressBar.setMax(max);
        progressBar.setProgress(current);
        progressBar.invalidate();
        // Old icons are removed first so that repeated calls do not stack them.
        prizesLayout.removeAllViews();
        prizes.forEach(this::addPrizeView);
    }

    private void showPresentTooltip(View v, RatingItem ratingItem) {
        // Keeps one tooltip open at a time: the previous one is dismissed and dropped before the
        // new one is built.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }
        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_new_year_rating_tooltip);
        builder.anchor = v;
        builder.offset = ViewUtils.dimenToPx(R.dimen._3sdp);
        builder.cancelable = true;
        // When the tooltip's listener fires, the field is cleared so a later call does not dismiss
        // a stale tooltip.
        builder.dismissListener = () -> clearPresentTooltip(this);

        presentTooltip = new Tooltip(builder);
        AppCompatImageView prizeImage = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView prizeNameText = presentTooltip.contentView.findViewById(R.id.item_name);
        View rarityView = presentTooltip.contentView.findViewById(R.id.item_rarity);

        prizeNameText.setText(ratingItem.prizeName);
        // rarity indexes GrandInventory.rarityColors directly, so it must lie within that array's
        // bounds.
        rarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[ratingItem.rarity]));

        ImageLoader.load(prizeImage, ratingItem.textureName);

        // The show is posted to the anchor view's queue, so it runs after this call returns and
        // after the content above has been filled.
        v.post(() -> showTooltipView(this));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.binding != null) {
            this.binding.unbind();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // A tap on a row's present goes through onRatingPresentSelected to open the tooltip for
        // that row.
        ratingAdapter = new RatingAdapter(new ArrayList<>(), pair -> onRatingPresentSelected(this, pair));
        cakesRv.setAdapter(ratingAdapter);
        // Adds 2sdp of space at the top edge, 7sdp at the bottom edge and 2sdp between grid cells.
        cakesRv.addItemDecoration(
                new ItemOffsetDecoration(ItemOffsetDecoration.Edge.TOP,
                        ViewUtils.dimenToPx(R.dimen._2sdp)));
        cakesRv.addItemDecoration(
                new ItemOffsetDecoration(ItemOffsetDecoration.Edge.BOTTOM,
                        ViewUtils.dimenToPx(R.dimen._7sdp)));
        cakesRv.addItemDecoration(
                new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));

        // Requested last so that replies find the adapter and bound views in place; otherwise
        // setData and setProgress return early.
        this.getData();
    }
}
