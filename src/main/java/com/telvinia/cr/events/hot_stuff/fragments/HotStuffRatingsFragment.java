/*
 * Shows the player's own standing and a ranked list for the hot-stuff rating, plus a tooltip
 * describing a prize. Data arrives through the @Subscribe setData method while the fragment is
 * registered on the event bus, from onViewCreated until onDestroyView. setData always caches the
 * player's values, and it fills the labels and adapter only once those exist. showPresentTooltip
 * dismisses any tooltip still referenced before it builds a new one anchored to the tapped view.
 * The static d, e and f methods give outside code access to the private tooltip operations.
 */
package com.telvinia.cr.events.hot_stuff.fragments;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.hot_stuff.views.HotStuffRatingRewardsScreen;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import el.RatingRow;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import jq.RatingTopAdapter;

import rpc.Subscribe;
import rpc.RpcNamespace;

import l80.HotStuffTooltipDismissListener;

import binder.ViewBinder;

import inject.BindView;

@RpcNamespace(namespace = "hotStuffRatings")
public class HotStuffRatingsFragment extends Fragment
{
    private ViewBinder binding;
    /**
     * Created in onViewCreated. setData skips the screen update while this is still null.
     */
    private RatingTopAdapter checksAdapter;
    /**
     * The tooltip currently referenced. It is null before the first one is built and after
     * clearPresentTooltip.
     */
    private kv.SimpleTooltip presentTooltip;

    // ================================
    //            Attributes           
    // ================================

    @BindView(R.id.ann_rating_cakes_rv) @Nullable                      private RecyclerView checksRv;
    @BindView(R.id.ann_rating_my_cakes_top) @Nullable                  private AppCompatTextView myChecksTop;
    @BindView(R.id.ann_rating_my_cakes_name) @Nullable                 private AppCompatTextView myChecksName;
    @BindView(R.id.ann_rating_my_cakes_value) @Nullable                private AppCompatTextView myChecksValue;

    // MEMORY ONLY
    private int                                                     myPlace;
    private String                                                  myName;
    private int                                                     myValue;
    private String                                                  myPrizeName;
    private String                                                  myTextureName;
    private int                                                     myRarity;

    private List<RatingRow> ratings;

    // ================================
    //            Constructor           
    // ================================

    public HotStuffRatingsFragment()
    {
        super(R.layout.grand_hot_stuff_rating_fragment);
    }

    // ================================
    //          Default logic           
    // ================================

    @click.ClickHandler(value = R.id.ann_rating_all_prizes_btn,
            anim = 2130771986,
            cooldown = 1000)
    private void onAllPrizesBtnClick(View view)
    {
        new HotStuffRatingRewardsScreen();
    }

    @click.ClickHandler(value = R.id.ann_rating_my_cakes_present,
            anim = 2130771986,
            cooldown = 1000)
    private void onMyCakesPresentBtnClick(View view)
    {
        // showPresentTooltip reads only the prize name, texture and rarity, so the place, name and
        // value given here are placeholders. If setData has not run yet, the name and texture are
        // null and the rarity is 0.
        showPresentTooltip(view, new RatingRow(0, "", 0, this.myPrizeName, this.myTextureName, this.myRarity));
    }

    // ================================
    //          Default logic           
    // ================================

    public static void d(HotStuffRatingsFragment fragment)
    {
        fragment.clearPresentTooltip();
    }

    public static void e(HotStuffRatingsFragment fragment)
    {
        fragment.showTooltipView();
    }

    public static void f(HotStuffRatingsFragment fragment, Pair pair)
    {
        fragment.showPresentPairTooltip(pair);
    }

    private void clearPresentTooltip()
    {
        this.presentTooltip = null;
    }

    private void showTooltipView()
    {
        // Requires a tooltip that showPresentTooltip has built and that has not been cleared
        // since.
        this.presentTooltip.show();
    }

    private void showPresentPairTooltip(Pair<View, RatingRow> viewPair)
    {
        // The pair carries the anchor view first and the row data second.
        showPresentTooltip(viewPair.first, viewPair.second);
    }

    @Subscribe
    private void setData(int myPlace, String myName, int myValue, String myPrizeName, String myTextureName, int rarity, List<RatingRow> ratings)
    {
        // The fields are stored before the null check, so the cached values are kept even when the
        // screen update is skipped.
        this.ratings = ratings;
        this.myPlace = myPlace;
        this.myName = myName;
        this.myValue = myValue;
        this.myPrizeName = myPrizeName;
        this.myTextureName = myTextureName;
        this.myRarity = rarity;

        if(this.myChecksTop == null || this.myChecksName == null || this.myChecksValue == null || this.checksAdapter == null)
            return;

        // A place of -1 is shown as the row count followed by "+": with 50 rows the label reads
        // 50+. Any other place is shown as the number itself.
        this.myChecksTop.setText(myPlace == -1 ? ratings.size() + "+" : String.valueOf(myPlace));
        this.myChecksName.setText(myName);
        this.myChecksValue.setText(NumberFormatter.format(myValue));
        this.checksAdapter.setRows(ratings);
    }

    private void showPresentTooltip(View anchor, RatingRow data)
    {
        // DELETE EXISTING
        if(this.presentTooltip != null)
        {
            // The earlier tooltip is dismissed before its reference is dropped. Otherwise it could
            // stay on screen with nothing left to dismiss it.
            this.presentTooltip.dismiss();
            this.presentTooltip = null;
        }

        // CREATE NEW
        kv.SimpleTooltip.Builder configBuilder = new kv.SimpleTooltip.Builder(NvUtil.getInstance().getActivity());
        configBuilder.contentView(R.layout.grand_anniversary_rating_tooltip);
        configBuilder.anchorView = anchor;
        configBuilder.margin = ViewUtils.dimenToPx(R.dimen._3sdp);
        configBuilder.dismissOnOutsideTouch = true;
        configBuilder.onDismissListener = new HotStuffTooltipDismissListener(this);

        this.presentTooltip = new kv.SimpleTooltip(configBuilder);

        // INITIALIZE VIEWS
        AppCompatImageView image = (AppCompatImageView) this.presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView name = (AppCompatTextView) this.presentTooltip.contentView.findViewById(R.id.item_name);
        View rarityBackground = this.presentTooltip.contentView.findViewById(R.id.item_rarity);

        // UPDATE VIEWS
        name.setText(data.prizeName);
        // The rarity is used as an index into the color table, so it must lie within that array's
        // bounds.
        rarityBackground.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[data.rarity]));

        // UPDATE ASSETS
        ui.ImageLoader.load(image, data.textureName);

        // RE-LAYOUT POST AFTER THIS IS SHOWN
        anchor.post(new aa0.HotStuffRatingTask(this, 5));
    }

    // ================================
    //          Library logic           
    // ================================

    @NonNull
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras()
    {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregistering here stops setData from being delivered to a fragment whose views are
        // gone.
        rpc.EventBus.getInstance().unregister(this);

        if(this.binding != null)
        {
            this.binding.unbind();
            this.binding = null;

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before the binding and adapter are set up, which is why setData
        // checks both the views and the adapter for null.
        rpc.EventBus.getInstance().register(this);

        // INITIALIZE VIEW BINDING
        ViewBinder viewBinding = new ViewBinder();
        viewBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = viewBinding;

        // INITIALIZE DATA
        this.checksAdapter = new RatingTopAdapter(new ArrayList<>(), new com.applovin.impl.sdk.ad.HotStuffRatingPresentListener(this, 4), R.drawable.ic_check_currency);

        analytics.Analytics.track("hotStuff_getRatingsData");

        // INITIALIZE RECYCLERVIEW
        this.checksRv.setAdapter(this.checksAdapter);
        // Each dimension resource is converted to pixels by ViewUtils.dimenToPx before it is
        // handed to the decorations.
        this.checksRv.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.TOP, ViewUtils.dimenToPx(R.dimen._2sdp)));
        this.checksRv.addItemDecoration(new decorations.ItemOffsetDecoration(decorations.ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.dimenToPx(R.dimen._7sdp)));
        this.checksRv.addItemDecoration(new decorations.SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));
    }
}
