/*
 * Shows two event leaderboards, cakes and postcards, each with the player's own place, name and
 * score above a list of entries, and pops a tooltip describing a prize. Creating the view sends
 * two RPC requests, and the replies come back through the event bus to setData and setPrizes. In
 * both, type 0 selects the cakes side and any other value the postcards side. setData also keeps
 * the player's own prize name, texture and rarity for the two "my present" buttons, and setPrizes
 * keeps the full prize lists for the all-prizes view.
 */
package com.telvinia.cr.events.pirates.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.pirates.views.GrandPiratesRatingAllPrizes;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import ratings.Rating;
import rewards.RewardItem;

import ratinglist.RatingAdapter;

import formatting.NumberFormatter;

import tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.GridSpacingDecoration;
import decorations.ItemOffsetDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "piratesRatings")
public class PiratesRatingsFragment extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.ann_rating_my_cakes_top)
    private AppCompatTextView myCakesTop;
    @BindView(R.id.ann_rating_my_postcards_top)
    private AppCompatTextView myPostcardsTop;
    @BindView(R.id.ann_rating_my_cakes_name)
    private AppCompatTextView myCakesName;
    @BindView(R.id.ann_rating_my_postcards_name)
    private AppCompatTextView myPostcardsName;
    @BindView(R.id.ann_rating_my_cakes_value)
    private AppCompatTextView myCakesValue;
    @BindView(R.id.ann_rating_my_postcards_value)
    private AppCompatTextView myPostcardsValue;

    @BindView(R.id.ann_rating_cakes_rv)
    private RecyclerView cakesRv;
    @BindView(R.id.ann_rating_postcards_rv)
    private RecyclerView postcardsRv;

    private RatingAdapter cakesAdapter, postcardsAdapter;
    private List<Rating> cakesRating, postcardsRating;
    private List<RewardItem> cakesPrizes, postcardsPrizes;

    private String myCakesPrizeName, myPostcardsPrizeName;
    private String myCakesTextureName, myPostcardsTextureName;
    private int myCakesRarity, myPostcardsRarity;

    private Tooltip presentTooltip;

    /**
     * Registers with the bus as soon as the fragment exists, before any view is bound, so replies
     * can arrive while the view fields are still unset; setData guards against that.
     */
    public PiratesRatingsFragment() {
        super(R.layout.grand_pirates_rating_fragment);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView keeps the subscription alive across view
        // recreation for the whole fragment lifetime.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @BindView fields from the inflated view; cakesRv and postcardsRv are used
        // right after this, so it must come first.
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        // Both adapters start empty and forward an item tap as a (view, rating) pair to
        // showPresentTooltip; they differ only in the drawable passed last.
        cakesAdapter = new RatingAdapter(new ArrayList<>(), pair -> showPresentTooltip(pair.first, pair.second), R.drawable.ic_sc);
        postcardsAdapter = new RatingAdapter(new ArrayList<>(), pair -> showPresentTooltip(pair.first, pair.second), R.drawable.ic_pc);

        this.cakesRv.setAdapter(cakesAdapter);
        // Each list gets a small top offset, a larger bottom offset and grid spacing, sized from
        // the same dimension resources on both sides.
        this.cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.TOP, ViewUtils.getDimension(R.dimen._2sdp)));
        this.cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.BOTTOM, ViewUtils.getDimension(R.dimen._7sdp)));
        this.cakesRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimension(R.dimen._2sdp)));

        this.postcardsRv.setAdapter(postcardsAdapter);
        this.postcardsRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.TOP, ViewUtils.getDimension(R.dimen._2sdp)));
        this.postcardsRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Side.BOTTOM, ViewUtils.getDimension(R.dimen._7sdp)));
        this.postcardsRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimension(R.dimen._2sdp)));

        this.getData();
    }

    private void getData() {
        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getRatingsData"));
        NvEventQueueActivity.sendRPC(new RpcMessage("pirates_getRatingsPrizes"));
    }

    /**
     * Handles one leaderboard reply. If any of the four target fields is null, the reply is
     * dropped entirely, including the prize details that the present button relies on.
     */
    @Subscribe
    private void setData(int type, int myTop, String myName, int myValue, String presentName, String presentTexture, int presentRarity, List<Rating> data) {
        if (type == 0) {
            if (myCakesTop == null ||
                    myCakesName == null ||
                    myCakesValue == null ||
                    cakesAdapter == null)
                return;

            this.cakesRating = data;

            // A myTop of -1 shows the entry count followed by a plus sign, so 50 entries give
            // "50+"; any other value, such as 7, is shown as given.
            myCakesTop.setText(myTop == -1 ? String.valueOf(data.size()) + "+" : String.valueOf(myTop));
            myCakesName.setText(myName);
            myCakesValue.setText(NumberFormatter.format(myValue));

            this.myCakesPrizeName = presentName;
            this.myCakesTextureName = presentTexture;
            this.myCakesRarity = presentRarity;

            // The adapter's own list is cleared and refilled rather than replaced, so the adapter
            // keeps holding the same list object.
            cakesAdapter.items.clear();
            cakesAdapter.items.addAll(data);
            cakesAdapter.notifyDataSetChanged();
        } else {
            if (myPostcardsTop == null ||
                    myPostcardsName == null ||
                    myPostcardsValue == null ||
                    postcardsAdapter == null)
                return;

            this.postcardsRating = data;

            myPostcardsTop.setText(myTop == -1 ? String.valueOf(data.size()) + "+" : String.valueOf(myTop));
            myPostcardsName.setText(myName);
            myPostcardsValue.setText(NumberFormatter.format(myValue));

            this.myPostcardsPrizeName = presentName;
            this.myPostcardsTextureName = presentTexture;
            this.myPostcardsRarity = presentRarity;

            postcardsAdapter.items.clear();
            postcardsAdapter.items.addAll(data);
            postcardsAdapter.notifyDataSetChanged();
        }
    }

    private void resetPresentTooltip() {
        presentTooltip = null;
    }

    private void displayPresentTooltip() {
        presentTooltip.show();
    }

    /**
     * Stores the prize list for type 0 (cakes) or any other type (postcards). Each stays null
     * until its reply arrives and is handed as it is to the all-prizes view.
     */
    @Subscribe
    private void setPrizes(int type, List<RewardItem> prizes) {
        if (type == 0) {
            cakesPrizes = prizes;
        } else {
            postcardsPrizes = prizes;
        }
    }

    @ClickHandler(value = R.id.ann_rating_all_prizes_btn, anim = R.anim.anims_click, cooldown = 1000)
    private void onAllPrizesBtnClick(View v) {
        new GrandPiratesRatingAllPrizes(cakesPrizes, postcardsPrizes);
    }

    @ClickHandler(value = R.id.ann_rating_my_cakes_present, anim = R.anim.anims_click, cooldown = 1000)
    private void onMyCakesPresentBtnClick(View v) {
        // showPresentTooltip reads only prizeName, textureName and rarity from this Rating; before
        // any setData, the name and texture are null and the rarity is 0.
        showPresentTooltip(v, new Rating(0, "", 0, myCakesPrizeName, myCakesTextureName, myCakesRarity));
    }

    @ClickHandler(value = R.id.ann_rating_my_postcards_present, anim = R.anim.anims_click, cooldown = 1000)
    private void onMyPostcardsPresentBtnClick(View v) {
        showPresentTooltip(v, new Rating(0, "", 0, myPostcardsPrizeName, myPostcardsTextureName, myPostcardsRarity));
    }

    private void showPresentTooltip(View v, Rating rating) {
        // Dismissing the old tooltip first keeps at most one on screen when another item or button
        // is tapped.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }

        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_anniversary_rating_tooltip);
        builder.anchor = v;
        builder.offset = ViewUtils.getDimension(R.dimen._3sdp);
        builder.cancelable = true;
        // Clears the field when the user closes the tooltip, so the next call does not dismiss it
        // a second time.
        builder.dismissListener = this::resetPresentTooltip;

        presentTooltip = new Tooltip(builder);

        AppCompatImageView imageView = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView name = presentTooltip.contentView.findViewById(R.id.item_name);
        View rarity = presentTooltip.contentView.findViewById(R.id.item_rarity);

        name.setText(rating.prizeName);
        // The rarity value indexes rarityColors directly, so it must lie within that array's
        // bounds.
        rarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[rating.rarity]));

        ImageLoader.load(imageView, rating.textureName);

        // Showing is posted to the anchor view's queue instead of happening now.
        // displayPresentTooltip then shows whatever presentTooltip holds when the post runs.
        v.post(this::displayPresentTooltip);
    }

    /**
     * Supplies empty creation extras to view model factories instead of the default set.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
