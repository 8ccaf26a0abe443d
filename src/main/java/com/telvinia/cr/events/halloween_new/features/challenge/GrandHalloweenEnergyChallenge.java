/*
 * Shows the player's energy rating: a leaderboard list, the player's own place, value and prize,
 * and a countdown to the end of the event. The native side calls show through the
 * halloweenEnergyRatings namespace, which stores the data and inflates the screen. init then
 * requests the prize table, which setPrizes stores. The all-prizes button opens
 * GrandHalloweenEnergyChallengeAllPrizes with the current endTime, description and places. Taps on
 * list rows and on the player's own prize open a tooltip, and only one tooltip exists at a time.
 */
package com.telvinia.cr.events.halloween_new.features.challenge;

import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import com.applovin.impl.adview.EnergyRatingCountdownTick;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import im.RatingAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jm.PrizeItem;
import jm.RatingPlace;

import decorations.GridSpacingDecoration;
import decorations.ItemOffsetDecoration;

import ui.ImageLoader;
import ui.ViewUtils;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import rv.Presentation;

@RpcNamespace(namespace = "halloweenEnergyRatings")
public class GrandHalloweenEnergyChallenge implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private RatingAdapter ratingAdapter;
    /**
     * Leaderboard rows. show replaces this list and init hands it to RatingAdapter.
     */
    private List<PrizeItem> players = new ArrayList<>();
    /**
     * Prize table. It stays empty until setPrizes runs and is passed unchanged to the all-prizes
     * screen.
     */
    private List<RatingPlace> places = new ArrayList<>();
    private Timer timer;
    /**
     * The tooltip currently shown, or null. Its dismiss listener clears it.
     */
    private Presentation presentTooltip;
    /**
     * Seconds left, decremented by the timer once per 1000 ms.
     */
    public int endTime;
    private int myPlace;
    private int myValue;
    private String myName;
    private String ratingDesc;
    private String myPrizeName;
    private String myTextureName;
    private int myRarity;
    private boolean showTakeBtn;
    @BindView(R.id.ny_rating_rv)
    private RecyclerView cakesRv;
    @BindView(R.id.ny_rating_my_cakes_top)
    private AppCompatTextView myTopView;
    @BindView(R.id.ny_rating_my_cakes_name)
    private AppCompatTextView myNameView;
    @BindView(R.id.ny_rating_my_cakes_value)
    private AppCompatTextView myValueView;
    @BindView(R.id.ny_rating_title)
    private AppCompatTextView descView;
    @BindView(R.id.to_end_event)
    public AppCompatTextView toEndEvent;
    @BindView(R.id.expedition_take_prize)
    private View takeBtn;

    public GrandHalloweenEnergyChallenge() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @ClickHandler(value = R.id.btn_close,
                anim = 2130771986,
                cooldown = 1000)
    private void onBtnClose(View view) {
        close();
    }

    @ClickHandler(value = R.id.expedition_take_prize,
                anim = 2130771986,
                cooldown = 1000)
    private void onTakeBtnClick(View view) {
        Analytics.logEvent("halloween_takeEnergyRatingsReward");
    }

    @ClickHandler(value = R.id.shop_all_prizes,
                anim = 2130771986,
                cooldown = 1000)
    private void onAllPrizesBtnClick(View view) {
        // endTime is passed by value, so the new screen counts down on its own copy. places is the
        // list reference at this moment, so a later setPrizes does not reach a screen that is
        // already open.
        new GrandHalloweenEnergyChallengeAllPrizes(endTime,
                                                   ratingDesc,
                                                   places);
    }

    @ClickHandler(value = R.id.my_cakes_present_btn,
                anim = 2130771986,
                cooldown = 1000)
    private void onMyCakesPresentBtnClick(View view) {
        // Builds a PrizeItem from the player's own prize fields stored by show, so the player's
        // prize uses the same tooltip as the list rows.
        showPresentTooltip(view, new PrizeItem(0,
                                               "",
                                               0,
                                               myPrizeName,
                                               myTextureName,
                                               myRarity));
    }

    @Subscribe
    private void setPrizes(List<RatingPlace> places) {
        // Replaces the list reference rather than changing its contents.
        this.places = places;
    }

    @Subscribe
    private void show(
            int endTime,
            String ratingDesc,
            int myPlace,
            String myName,
            int myValue,
            String prizeName,
            String prizeTexture,
            int rarity,
            boolean canTake,
            List<PrizeItem> places
    ) {
        this.endTime = endTime;
        this.ratingDesc = ratingDesc;
        this.myPlace = myPlace;
        this.myName = myName;
        this.myValue = myValue;
        this.myPrizeName = prizeName;
        this.myTextureName = prizeTexture;
        this.myRarity = rarity;
        this.showTakeBtn = canTake;
        this.players = places;

        // All fields are set before inflating because init reads every one of them.
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void showPresentTooltipFromPair(Pair<View, PrizeItem> pair) {
        showPresentTooltip(pair.first, pair.second);
    }

    private void clearPresentTooltip() {
        presentTooltip = null;
    }

    private void showPresentTooltip(View view, PrizeItem prizeItem) {
        // Any open tooltip is dismissed first, so at most one is on screen.
        if (presentTooltip != null) {
            presentTooltip.dismiss();
            presentTooltip = null;
        }

        Presentation.Builder builder = new Presentation.Builder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_new_year_rating_tooltip);
        builder.anchor = view;
        builder.offset = ViewUtils.getDimen(R.dimen._3sdp);
        builder.outsideTouchable = true;
        // Resets presentTooltip whenever the tooltip closes, including by an outside touch, so the
        // check above then sees null.
        builder.dismissListener = () -> clearPresentTooltip();

        presentTooltip = new Presentation(builder);

        AppCompatImageView image = presentTooltip.view.findViewById(R.id.i_slot_image);
        AppCompatTextView name = presentTooltip.view.findViewById(R.id.item_name);
        View rarity = presentTooltip.view.findViewById(R.id.item_rarity);

        name.setText(prizeItem.getPrizeName());
        rarity.setBackgroundTintList(ColorStateList.valueOf(
                GrandInventory.rarityColors[prizeItem.getRarity()]));
        ImageLoader.load(image,
                         prizeItem.getTextureName());

        // Showing is posted to the anchor view's queue instead of done inline; the lambda reads
        // the field at the moment it runs.
        view.post(() -> presentTooltip.show());
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_energy_challenge;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they do not reach the views below.
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(),
                     this,
                     rootView);

        // The adapter hands back the tapped row's view and prize together as a Pair.
        ratingAdapter = new RatingAdapter(players,
                                          pair -> showPresentTooltipFromPair(pair));
        myTopView.setText(String.valueOf(myPlace));
        myNameView.setText(myName);
        myValueView.setText(NumberFormatter.format(myValue));
        descView.setText(ratingDesc);
        takeBtn.setVisibility(showTakeBtn ? View.VISIBLE : View.GONE);

        // If init runs again, the old timer is cancelled so that only one countdown runs.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Count down the time left to the end of the event once a second.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Counting stops at 0. The task keeps firing every second but leaves endTime
                // unchanged; for example, an endTime of 90 reaches 0 after about 90 ticks.
                if (endTime > 0) {
                    endTime -= 1;

                    // TimerTask runs on the Timer's own background thread, so the work is handed
                    // to the UI thread.
                    NvUtil.getInstance().getActivity().runOnUiThread(new EnergyRatingCountdownTick(GrandHalloweenEnergyChallenge.this, 4));
                }
            }
        }, 0, 1000);

        cakesRv.setAdapter(ratingAdapter);
        // List spacing is 2sdp at the top, 7sdp at the bottom and 2sdp between grid cells.
        cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.TOP,
                                                        ViewUtils.getDimen(R.dimen._2sdp)));
        cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.BOTTOM,
                                                        ViewUtils.getDimen(R.dimen._7sdp)));
        cakesRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenToPx(R.dimen._2sdp)));
        ViewUtils.attach(rootView);

        // Asks for the prize table every time the screen opens; setPrizes is the method in this
        // class that stores it.
        RpcMessage message = new RpcMessage("halloween_getEnergyRatingPrizesData");
        NvEventQueueActivity.sendRPC(message);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
