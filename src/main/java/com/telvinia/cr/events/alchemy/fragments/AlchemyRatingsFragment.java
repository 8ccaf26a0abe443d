/*
 * Shows the alchemy leaderboard: the player's own place, the ranked rows, a progress bar with
 * prize icons and a tooltip that previews a prize. The fragment subscribes to the event bus in its
 * constructor and unsubscribes in onDestroy, so handlers can run while no view is bound. setData
 * and setProgress therefore check their views first and return until binding is done.
 * onViewCreated binds the views, builds the rating adapter and then sends both data requests. One
 * field holds the tooltip, and showPresentTooltip replaces it each time. Static forwarders let
 * code outside the class show it, clear it, or open it from a view-and-row pair.
 */
package com.telvinia.cr.events.alchemy.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.RatingTooltipTask;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyRatingAllPrizes;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import io.AlchemyRatingRow;
import io.AlchemyPrize;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rpc.RpcMessage;
import rpc.RpcNamespace;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "alchemyRatings")
public class AlchemyRatingsFragment extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.ny_rating_my_cakes_name)
    private AppCompatTextView myName;
    @BindView(R.id.ny_rating_my_cakes_top)
    private AppCompatTextView myTop;
    @BindView(R.id.ny_rating_my_cakes_value)
    private AppCompatTextView myValue;
    @BindView(R.id.ny_rating_my_cakes_pname)
    private AppCompatTextView myPrizeNameView;

    @BindView(R.id.ny_rating_rv)
    private RecyclerView cakesRv;
    @BindView(R.id.ny_rating_progress_text)
    private AppCompatTextView progressText;
    @BindView(R.id.ny_rating_progress_bar)
    private ZzHorizontalProgressBar progressBar;

    @BindView(R.id.ny_rating_prizes)
    private LinearLayoutCompat prizesLayout;
    @BindView(R.id.ny_rating_progress_container)
    private LinearLayoutCompat progressContainer;

    private xk.AlchemyRatingAdapter ratingAdapter;
    private kv.SimpleTooltip presentTooltip;
    /**
     * Last list from setData; when the player is unranked, its size supplies the "N+" place.
     */
    private List<AlchemyRatingRow> ratingList;
    /**
     * Kept for the all-prizes dialog; null until setPrizes runs.
     */
    private List<uj.AlchemyPlacePrize> prizes;
    /**
     * Together with myPrizeName and myRarity, holds the player's own prize from setData for the
     * my-present tooltip.
     */
    private String myTextureName;
    private String myPrizeName;
    private int myRarity;


    public AlchemyRatingsFragment() {
        super(R.layout.grand_alchemy_event_leaders_fragment);
        rpc.EventBus.getInstance().register(this);
    }

    /**
     * Static forwarders to the private instance methods, for callers outside the class.
     */
    public static void resetPresentTooltip(AlchemyRatingsFragment fragment) {
        fragment.resetPresentTooltip();
    }

    public static void showTooltipView(AlchemyRatingsFragment fragment) {
        fragment.showTooltipView();
    }

    public static void showPresentTooltipFromPair(AlchemyRatingsFragment fragment, Pair<?, ?> pair) {
        fragment.showPresentTooltipFromPair(pair);
    }

    private void getData() {
        NvEventQueueActivity.sendRPC(new RpcMessage("alchemy_getRatingsData"));
        NvEventQueueActivity.sendRPC(new RpcMessage("alchemy_getRatingsPrizes"));
    }

    /**
     * The anchor view must be in first and the row in second; any other types fail the casts.
     */
    private void showPresentTooltipFromPair(Pair<?, ?> pair) {
        showPresentTooltip((View) pair.first, (AlchemyRatingRow) pair.second);
    }

    private void resetPresentTooltip() {
        presentTooltip = null;
    }

    /**
     * Assumes a tooltip has been built; with the field null this throws.
     */
    private void showTooltipView() {
        presentTooltip.show();
    }

    @ClickHandler(value = R.id.ny_all_prizes_button, anim = R.anim.btn_click, cooldown = 1000)
    private void onAllPrizesBtnClick(View view) {
        // Passes whatever setPrizes last stored, which is null before the prize reply arrives.
        new GrandAlchemyRatingAllPrizes(prizes);
    }

    @ClickHandler(value = R.id.ny_rating_my_cakes_present, anim = R.anim.btn_click, cooldown = 1000)
    private void onMyCakesPresentBtnClick(View view) {
        // Builds a placeholder row with zero place, zero points and an empty name; the tooltip
        // reads only the prize name, texture and rarity.
        AlchemyRatingRow data = new AlchemyRatingRow(0, "", 0, myPrizeName, myTextureName, myRarity);
        showPresentTooltip(view, data);
    }

    @rpc.Subscribe
    private void setData(int startingTopRating, int myTopPlace, String myName, int myPoints, String prizeName, String cakePresentTexture, int rarity, List<AlchemyRatingRow> ratingList) {
        // Only messages with startingTopRating 0 are applied, and only once the views and the
        // adapter exist; all others are ignored.
        if (startingTopRating == 0) {
            if (this.myTop == null || this.myName == null || this.myValue == null || ratingAdapter == null) return;
            this.ratingList = ratingList;
            // -1 means unranked and shows the list size plus "+", e.g. 50 rows give "50+".
            this.myTop.setText(myTopPlace == -1 ? (ratingList.size() + "+") : String.valueOf(myTopPlace));
            this.myName.setText(myName);
            this.myValue.setText(formatting.NumberFormatter.format(myPoints));
            myPrizeNameView.setText(prizeName);

            myPrizeName = prizeName;
            myTextureName = cakePresentTexture;
            myRarity = rarity;

            ratingAdapter.items.clear();
            ratingAdapter.items.addAll(ratingList);
            ratingAdapter.notifyDataSetChanged();
        }
    }

    @rpc.Subscribe
    private void setPrizes(int isRefresh, List<uj.AlchemyPlacePrize> prizes) {
        this.prizes = prizes;
    }

    @rpc.Subscribe
    private void setProgress(int current, int max, List<AlchemyPrize> prizes) {
        // Returns without drawing while any of these views is unbound.
        if (progressText == null || progressBar == null || prizesLayout == null || progressContainer == null) return;

        progressContainer.setVisibility(View.VISIBLE);

        // Uses the default locale's digits, e.g. current 3 and max 10 show "3/10".
        progressText.setText(String.format(Locale.getDefault(), "%d/%d", current, max));
        progressBar.setMax(max);
        progressBar.setProgress(current);
        progressBar.invalidate();

        // The icons are rebuilt from scratch on each call: one 30sdp square image per prize, each
        // with a 5sdp left margin.
        prizesLayout.removeAllViews();

        prizes.forEach(p -> {
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewUtils.dimenToPx(R.dimen._30sdp), ViewUtils.dimenToPx(R.dimen._30sdp));
            layoutParams.setMargins(ViewUtils.dimenToPx(R.dimen._5sdp), 0, 0, 0);

            AppCompatImageView imageView = new AppCompatImageView(NvUtil.getInstance().getActivity(), null);
            imageView.setLayoutParams(layoutParams);

            ui.ImageLoader.load(imageView, p.textureName);

            prizesLayout.addView(imageView);
        });
    }

    private void showPresentTooltip(View notify, AlchemyRatingRow item) {
        // Only one tooltip exists at a time; the old one is dismissed before the new one is built.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }

        kv.SimpleTooltip.Builder builder = new kv.SimpleTooltip.Builder(NvUtil.getInstance().getActivity());
        builder.contentView(R.layout.grand_new_year_rating_tooltip);
        builder.anchorView = notify;
        builder.margin = ViewUtils.dimenToPx(R.dimen._3sdp);
        builder.dismissOnOutsideTouch = true;
        builder.onDismissListener = new c8.RatingTooltipDismissListener(this, 7);

        presentTooltip = new kv.SimpleTooltip(builder);

        AppCompatImageView image = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView tooltipState = (AppCompatTextView) presentTooltip.contentView.findViewById(R.id.item_name);
        View itemRarityView = presentTooltip.contentView.findViewById(R.id.item_rarity);

        tooltipState.setText(item.prizeName);
        // item.rarity indexes the inventory color table, so it must lie within that array.
        itemRarityView.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));

        ui.ImageLoader.load(image, item.textureName);

        // Showing is deferred by posting a task to the anchor's message queue rather than done
        // inline.
        notify.post(new RatingTooltipTask(this, 10));
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregisters here, matching the registration in the constructor, so events can still
        // arrive between view teardown and destruction.
        rpc.EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // The adapter is created before getData, so setData's adapter check passes when the reply
        // comes. The decorations add 2sdp above, 7sdp below and 2sdp between rows.
        ratingAdapter = new xk.AlchemyRatingAdapter(new ArrayList<>(), new bu.AlchemyRatingPresentListener(this, 11), R.drawable.ic_alchemy_currency);
        cakesRv.setAdapter(ratingAdapter);
        cakesRv.addItemDecoration(new dv.SideOffsetDecoration(dv.SideOffsetDecoration.Side.TOP, ViewUtils.dimenToPx(R.dimen._2sdp)));
        cakesRv.addItemDecoration(new dv.SideOffsetDecoration(dv.SideOffsetDecoration.Side.BOTTOM, ViewUtils.dimenToPx(R.dimen._7sdp)));
        cakesRv.addItemDecoration(new dv.OrientedSpaceDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));

        getData();
    }
}
