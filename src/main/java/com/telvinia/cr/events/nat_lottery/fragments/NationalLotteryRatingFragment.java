/*
 * Shows the lottery rating page: the player's place, name, value and prize, plus a list of other
 * entries. Data arrives through the event bus handler setData(), which forwards to update().
 * update() remembers the player's own prize, fills the header and replaces the adapter list.
 * Tapping a list item or the player's prize button calls updateShownPrize(), which fills and
 * reveals a prize detail panel.
 */
package com.telvinia.cr.events.nat_lottery.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.nat_lottery.GrandNationalLotteryAllPrizes;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;

import pm.PrizeAdapter;

import model.LotteryRating;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

import binder.ViewBinder;

@RpcNamespace(namespace = "nationalLotteryRatings")
public class NationalLotteryRatingFragment extends Fragment {

    private ViewBinder binding;

    @BindView(R.id.text_view_user_place)
    private AppCompatTextView tvUserPlace;
    @BindView(R.id.text_view_user_name)
    private AppCompatTextView tvUserName;
    @BindView(R.id.text_view_user_value)
    private AppCompatTextView tvUserValue;
    @BindView(R.id.recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.view_prize)
    private View viewPrize;
    @BindView(R.id.text_view_prize)
    private AppCompatTextView tvPrizeName;
    @BindView(R.id.prize_view_rarity)
    private View viewRarity;
    @BindView(R.id.image_view_prize)
    private AppCompatImageView ivPrizeImg;

    @BindView(R.id.image_view_user_prize)
    private AppCompatImageView ivUserPrize;

    /**
     * The player's own prize is kept here so that updateShownPrize(null) can show it again after a
     * list item has replaced it in the panel.
     */
    private String myPrizeName;
    private String myTextureName;
    private int myRarity;

    private String myName;
    private int myValue;
    private int myPlace;


    private PrizeAdapter adapter;

    public NationalLotteryRatingFragment() {
        super(R.layout.grand_nloto_rating);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is undone in onDestroyView(), so events are handled only while a view
        // exists.
        EventBus.getDefault().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // The adapter calls back with the tapped entry, which is then shown in the prize panel.
        adapter = new PrizeAdapter(item -> updateShownPrize(item));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(value = R.id.btn_show_all_prizes, anim = R.anim.btn_click, cooldown = 1000)
    private void onShowAllPrizesBtnClick(View v) {
        // Requests the full prize list over RPC before opening the modal that will display it.
        NvEventQueueActivity.sendRPC(new RpcMessage("nationalLottery_getRatingsPrizes"));
        GrandNationalLotteryAllPrizes modal = GrandNationalLotteryAllPrizes.getInstance();
        modal.open();
    }

    @ClickHandler(value = R.id.btn_user_prize, cooldown = 1000)
    private void onUserPrizeBtnClick(View v) {
        // A null argument selects the player's own stored prize rather than a list entry.
        updateShownPrize(null);
    }

    @ClickHandler(value = R.id.btn_hide_prize, cooldown = 1000)
    private void onShownPrizeBtnClick(View v) {
        viewPrize.setVisibility(View.GONE);
    }


    @Subscribe
    private void setData(int place, String name, int value, String prizeName, String textureName, int rarity, List<LotteryRating> ratings) {
        update(place, name, value, prizeName, textureName, rarity, ratings);
    }

    private void updateShownPrize(LotteryRating item) {
        // A null item means "show my prize" and uses the fields stored by the last update().
        if (item == null) {
            setPrizeData(myPrizeName, myTextureName, myRarity);
        } else {
            setPrizeData(item.getPrizeName(), item.getTextureName(), item.getRarity());
        }

        viewPrize.setVisibility(View.VISIBLE);
    }


    public void update(int place, String name, int value, String prizeName, String textureName, int rarity, List<LotteryRating> ratings) {
        myPrizeName = prizeName;
        myTextureName = textureName;
        myRarity = rarity;
        setPrizeData(prizeName, textureName, rarity);

        tvUserPlace.setText(String.valueOf(place));
        tvUserName.setText(String.valueOf(name));
        tvUserValue.setText(String.valueOf(value));

        // The icon is only ever made visible here, so once shown it stays visible even if a later
        // update brings an empty prize name.
        if (!prizeName.isEmpty()) {
            ivUserPrize.setVisibility(View.VISIBLE);
        }

        // The adapter's own list is cleared and refilled in place, and notifyDataSetChanged() then
        // redraws every row.
        ArrayList<LotteryRating> items = adapter.items;
        items.clear();
        items.addAll(ratings);
        adapter.notifyDataSetChanged();
    }

    // ставим картинку приза, имя, редкость
    private void setPrizeData(String prizeName, String textureName, int rarity) {
        ImageLoader.load(ivPrizeImg, textureName);
        tvPrizeName.setText(prizeName);

        // A rarity inside the table bounds picks a colour from rarityColors. Anything outside
        // those bounds is used directly as an ARGB colour. For example, with a five-entry table, 2
        // selects rarityColors[2], while -1 becomes 0xFFFFFFFF, which is opaque white.
        if (rarity >= GrandCraft.rarityColors.length || rarity < 0) {
            viewRarity.setBackgroundTintList(
                    ColorStateList.valueOf(rarity)
            );
        } else {
            viewRarity.setBackgroundTintList(
                    ColorStateList.valueOf(GrandCraft.rarityColors[rarity])
            );
        }
    }

}
