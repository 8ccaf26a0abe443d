/*
 * Shows two leaderboards, cakes and postcards, each with the player's own row, a top list and
 * prize tooltips. The fragment registers on EventBus in the constructor and unregisters in
 * onDestroy, so messages can arrive while no view is bound. onViewCreated binds the views, sets up
 * both lists and sends the ratings and prizes requests. The subscribed setData and setPrizes route
 * by their rating argument: 0 means cakes and any other value means postcards. Tapping a top row
 * or the player's present button opens a tooltip for that prize, and only one tooltip is kept at a
 * time.
 */
package com.telvinia.cr.events.zombie.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.zombie.views.GrandZombieRatingAllPrizes;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import el.RatingRow;
import cases.CaseItem;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import jq.RatingTopAdapter;

import rpc.RpcMessage;
import rpc.RpcNamespace;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import inject.BindView;

@RpcNamespace(namespace = "zombieRatings")
public class ZombieRatingsFragment extends Fragment {
    private ViewBinder binding;
    private kv.SimpleTooltip presentTooltip;
    private List<RatingRow> cakesRating;
    private List<RatingRow> postcardsRating;
    /**
     * Prize lists from setPrizes, handed to the all-prizes dialog. Each stays null until its own
     * message arrives.
     */
    private List<CaseItem> cakesPrizes;
    private List<CaseItem> postcardsPrizes;
    @BindView(R.id.ann_rating_cakes_rv)
    private RecyclerView cakesRv;
    @BindView(R.id.ann_rating_postcards_rv)
    private RecyclerView postcardsRv;
    private RatingTopAdapter cakesAdapter;
    private RatingTopAdapter postcardsAdapter;
    @BindView(R.id.ann_rating_my_cakes_top)
    private AppCompatTextView myCakesTop;
    @BindView(R.id.ann_rating_my_cakes_name)
    private AppCompatTextView myCakesName;
    @BindView(R.id.ann_rating_my_cakes_value)
    private AppCompatTextView myCakesValue;
    /**
     * Prize fields of the player's own cakes row, kept from setData so the present button can
     * build a tooltip row from them. The three postcards fields below play the same role.
     */
    private String myCakesPrizeName;
    private String myCakesTextureName;
    private int myCakesRarity;
    @BindView(R.id.ann_rating_my_postcards_top)
    private AppCompatTextView myPostcardsTop;
    @BindView(R.id.ann_rating_my_postcards_name)
    private AppCompatTextView myPostcardsName;
    @BindView(R.id.ann_rating_my_postcards_value)
    private AppCompatTextView myPostcardsValue;
    private String myPostcardsPrizeName;
    private String myPostcardsTextureName;
    private int myPostcardsRarity;

    public ZombieRatingsFragment() {
        super(R.layout.grand_zombie_rating_fragment);
        // Registering here rather than in onViewCreated keeps the subscription across view
        // recreation until onDestroy.
        rpc.EventBus.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        cakesAdapter = new RatingTopAdapter(new ArrayList<>(), this::showCakesTooltipFromPair, R.drawable.ic_antidote);

        postcardsAdapter = new RatingTopAdapter(new ArrayList<>(), this::showPostcardsTooltipFromPair, R.drawable.ic_zc);

        cakesRv.setAdapter(cakesAdapter);
        cakesRv.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.TOP, ViewUtils.dimenToPx(R.dimen._2sdp)));
        cakesRv.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.dimenToPx(R.dimen._7sdp)));
        cakesRv.addItemDecoration(new decorations.SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));
        postcardsRv.setAdapter(postcardsAdapter);
        postcardsRv.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.TOP, ViewUtils.dimenToPx(R.dimen._2sdp)));
        postcardsRv.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.dimenToPx(R.dimen._7sdp)));
        postcardsRv.addItemDecoration(new decorations.SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));

        // The requests go out only after both adapters exist, although delivery was already open
        // from the constructor.
        getData();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only unbinds the views. The EventBus subscription outlives the view and lasts until
        // onDestroy.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        rpc.EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void getData() {
        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getRatingsData"));
        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getRatingsPrizes"));
    }

    @click.ClickHandler(value = R.id.ann_rating_all_prizes, cooldown = 1000, anim = R.anim.view_click)
    private void onAllPrizesBtnClick(View view) {
        // Either list may still be null here if its setPrizes message has not arrived yet.
        new GrandZombieRatingAllPrizes(cakesPrizes, postcardsPrizes);
    }

    @click.ClickHandler(value = R.id.ann_rating_my_cakes_present_btn, cooldown = 1000, anim = R.anim.view_click)
    private void onMyCakesPresentBtnClick(View view) {
        // The first three RatingRow fields are placeholders, and only the stored prize name,
        // texture and rarity reach the tooltip. Before setData arrives, these are null, null and
        // 0.
        showPresentTooltip(view, new RatingRow(0,
                "", 0, myCakesPrizeName, myCakesTextureName, myCakesRarity));
    }

    @click.ClickHandler(value = R.id.ann_rating_my_postcards_present_btn, cooldown = 1000, anim = R.anim.view_click)
    private void onMyPostcardsPresentBtnClick(View view) {
        showPresentTooltip(view, new RatingRow(0,
                "", 0, myPostcardsPrizeName, myPostcardsTextureName, myPostcardsRarity));
    }

    @rpc.Subscribe
    private void setData(int rating, int top, String nickname, int value, String prizeName,
                         String textureName, int rarity, List<RatingRow> topData) {
        // A rating of 0 updates the cakes side; any other value updates the postcards side.
        if (rating == 0) {
            // The whole update is skipped if any view or the adapter is missing. This can happen
            // because messages are delivered from construction on, before onViewCreated runs.
            if (myCakesTop != null && myCakesName != null && myCakesValue != null && cakesAdapter != null) {
                cakesRating = topData;
                // A top of -1 shows the row count followed by a plus, so 50 rows give "50+"; any
                // other value shows the rank itself.
                myCakesTop.setText(top == -1 ? topData.size() + "+" : String.valueOf(top));
                myCakesName.setText(nickname);
                myCakesValue.setText(formatting.NumberFormatter.format(value));

                myCakesPrizeName = prizeName;
                myCakesTextureName = textureName;
                myCakesRarity = rarity;

                cakesAdapter.setRows(topData);
            }
        } else {
            if (myPostcardsTop != null && myPostcardsName != null && myPostcardsValue != null && postcardsAdapter != null) {
                postcardsRating = topData;
                myPostcardsTop.setText(top == -1 ? topData.size() + "+" : String.valueOf(top));
                myPostcardsName.setText(nickname);
                myPostcardsValue.setText(formatting.NumberFormatter.format(value));

                myPostcardsPrizeName = prizeName;
                myPostcardsTextureName = textureName;
                myPostcardsRarity = rarity;

                postcardsAdapter.setRows(topData);
            }
        }
    }

    @rpc.Subscribe
    private void setPrizes(int rating, List<CaseItem> prizes) {
        // No views are touched here, so prizes are stored even before the view exists.
        if (rating == 0) {
            cakesPrizes = prizes;
        } else {
            postcardsPrizes = prizes;
        }
    }

    private void showPostcardsTooltipFromPair(Pair pair) {
        // Pair.first must be the anchor View and Pair.second a RatingRow, or the casts throw.
        showPresentTooltip((View) pair.first, (RatingRow) pair.second);
    }

    private void showCakesTooltipFromPair(Pair pair) {
        // Uses the same casts as the postcards handler but serves the cakes adapter.
        showPresentTooltip((View) pair.first, (RatingRow) pair.second);
    }

    private void clearTooltipReferenceInternal() {
        // Used as the dismiss listener. It drops the reference once the tooltip closes, for
        // example on an outside touch, so the next showPresentTooltip does not dismiss it again.
        presentTooltip = null;
    }

    private void showTooltipView() {
        presentTooltip.show();
    }

    private void showPresentTooltip(View anchor, RatingRow data) {
        // Only one tooltip is kept: an open one is dismissed before the new one is built.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }

        kv.SimpleTooltip.Builder builder = new kv.SimpleTooltip.Builder(NvUtil.getInstance().getActivity());
        builder.contentView(R.layout.grand_anniversary_rating_tooltip);
        builder.anchorView = anchor;
        builder.margin = ViewUtils.dimenToPx(R.dimen._3sdp);
        builder.dismissOnOutsideTouch = true;
        builder.onDismissListener = this::clearTooltipReferenceInternal;

        presentTooltip = new kv.SimpleTooltip(builder);
        AppCompatImageView iSlotImage = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView itemName = presentTooltip.contentView.findViewById(R.id.item_name);
        View itemRarity = presentTooltip.contentView.findViewById(R.id.item_rarity);

        itemName.setText(data.prizeName);
        // data.rarity indexes GrandInventory.rarityColors, so it must lie within that array, or
        // this line throws ArrayIndexOutOfBoundsException.
        itemRarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[data.rarity]));
        ui.ImageLoader.load(iSlotImage, data.textureName);

        // Posted, so it runs after this method returns. At that moment showTooltipView reads
        // whatever presentTooltip holds, which is not necessarily the tooltip built here.
        anchor.post(this::showTooltipView);
    }
}
