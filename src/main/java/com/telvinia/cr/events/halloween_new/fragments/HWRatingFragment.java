/*
 * Shows a Halloween event leaderboard. A host calls setData through the bridge registry in the
 * "halloweenRatings" namespace to fill the player's own row and a list of prize entries, and calls
 * setPrizes to open the all-prizes screen. Views are bound and the list adapter is built in
 * onViewCreated, so both bridge calls depend on that having run first. One prize detail panel is
 * shared by the player's own prize and by prizes tapped in the list: setPrizeData fills it,
 * updateShownPrize reveals it, and tapping the panel hides it. The player's prize is cached in
 * three fields so it can be shown again later.
 */
package com.telvinia.cr.events.halloween_new.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import handlers.PrizeClickHandler;

import adapters.PrizeListAdapter;

import analytics.Analytics;

import prizemodels.PrizePlace;

import prizes.HalloweenPrize;

import com.telvinia.cr.events.halloween_new.features.rating.GrandHalloweenAllPrizes;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import java.util.List;

import ui.ImageLoader;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "halloweenRatings")
public class HWRatingFragment extends Fragment {

    /**
     * ViewBinder fills the fields below in onViewCreated from the matching view ids, and they stay
     * null until then.
     */
    @BindView(R.id.image_view_user_prize)
    private AppCompatImageView ivUserPrize;
    @BindView(R.id.text_view_user_value)
    private AppCompatTextView tvUserValue;
    @BindView(R.id.text_view_user_name)
    private AppCompatTextView tvUserName;
    @BindView(R.id.text_view_user_place)
    private AppCompatTextView tvUserPlace;
    @BindView(R.id.recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.image_view_prize)
    private AppCompatImageView ivPrizeImg;
    @BindView(R.id.text_view_prize)
    private AppCompatTextView tvPrizeName;
    @BindView(R.id.prize_view_rarity)
    private View viewRarity;
    @BindView(R.id.view_prize)
    private View viewPrize;
    /**
     * Kept so onDestroyView can release the bindings made in onViewCreated.
     */
    private ViewBinder binding;
    private PrizeListAdapter adapter;
    /**
     * setData caches these so that tapping the player's prize can show it again after a list prize
     * has replaced the panel contents.
     */
    private String myPrizeName;
    private String myTextureName;
    private int myRarity;

    public HWRatingFragment() {
        super(R.layout.grand_halloween_rating);
    }

    @ClickHandler(value = R.id.button_all_prizes, anim = R.anim.button_click, cooldown = 1000)
    private void onShowAllPrizesBtnClick(View v) {
        // Only records an analytics event; the all-prizes screen is opened by setPrizes instead.
        Analytics.track("halloween_getRatingsPrizes");
    }

    @ClickHandler(value = R.id.text_view_user_prize, cooldown = 1000)
    private void onUserPrizeBtnClick(View v) {
        // Passing null selects the cached player prize rather than a list entry.
        updateShownPrize(null);
    }

    @ClickHandler(value = R.id.view_prize, cooldown = 1000)
    private void onShownPrizeBtnClick(View v) {
        // Hides the detail panel; only updateShownPrize makes it visible again.
        viewPrize.setVisibility(View.GONE);
    }

    /**
     * Bridge entry point that hands the event id and the full prize list directly to the
     * all-prizes screen singleton.
     */
    @Subscribe
    private void setPrizes(int eventId, List<PrizePlace> items) {
        GrandHalloweenAllPrizes.getInstance().open(eventId, items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracks the event before delegating; the layout itself is inflated from the id given to
        // the constructor.
        Analytics.track("halloween_getRatingsData");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this instance so that bridge calls in the "halloweenRatings" namespace reach
        // its annotated methods.
        EventBus.getInstance().register(this);

        ViewBinder binder = new ViewBinder();
        // Binding uses the activity from NvUtil together with this fragment's root view; the
        // fields and click handlers work only after this.
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        // The handler receives this fragment, and list clicks reach the detail panel through
        // showPrize.
        var clickHandler = new PrizeClickHandler(this, 10);

        adapter = new PrizeListAdapter(clickHandler);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Bridge entry point. The displayed place comes from position, and the prize list is replaced
     * in full rather than merged.
     */
    @Subscribe
    private void setData(int place, int position, String name, int points, String prizeName, String textureName, int rarity, List<HalloweenPrize> prizes) {
        myPrizeName = prizeName;
        myTextureName = textureName;
        myRarity = rarity;
        // Loads the player's prize into the detail panel without making the panel visible.
        setPrizeData(prizeName, textureName, rarity);

        tvUserPlace.setText(String.valueOf(position));
        tvUserValue.setText(String.valueOf(points));
        // String.valueOf turns a null name into the text "null" instead of throwing.
        tvUserName.setText(String.valueOf(name));

        // The prize icon is shown only while the player has a prize, and hidden otherwise.
        if (!prizeName.isEmpty()) {
            ivUserPrize.setVisibility(View.VISIBLE);
        } else {
            ivUserPrize.setVisibility(View.GONE);
        }

        adapter.items.clear();
        adapter.items.addAll(prizes);
        // A full refresh is needed because the item list was cleared and refilled in place.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the shared panel from the given prize, or from the cached player prize when given
     * null, and then shows it.
     */
    private void updateShownPrize(HalloweenPrize prize) {
        if (prize == null) {
            setPrizeData(myPrizeName, myTextureName, myRarity);
        } else {
            setPrizeData(prize.getPrizeName(), prize.getTextureName(), prize.getRarity());
        }
        viewPrize.setVisibility(View.VISIBLE);
    }

    private void setPrizeData(String prizeName, String textureName, int rarity) {
        ImageLoader.load(ivPrizeImg, textureName);
        tvPrizeName.setText(prizeName);
        // A rarity outside the known range is used as a raw color value
        if (rarity >= GrandCraft.rarityColors.length || rarity < 0) {
            // For example, a rarity of -1 gives ColorStateList.valueOf(-1), which as an ARGB int
            // is opaque white.
            viewRarity.setBackgroundTintList(ColorStateList.valueOf(rarity));
        } else {
            // An in-range value such as rarity 0 looks up its tint as GrandCraft.rarityColors[0].
            viewRarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[rarity]));
        }
    }

    // Called from the prize list's click callback
    public static void showPrize(HWRatingFragment fragment, HalloweenPrize item) {
        fragment.updateShownPrize(item);
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        super.onDestroyView();

        if (binding != null) {
            // Releases what ViewBinder bound; binding stays null if the view was never created.
            binding.unbind();
        }
    }
}
