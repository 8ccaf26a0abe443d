/*
 * Shows an energy rating board. A subscribed show call delivers the deadline, the player's own
 * place, name, value and prize, whether the take button is visible, and the player list, and init
 * builds a fresh layout from them. init also starts a one-second timer that counts endTime down on
 * a background thread and posts an EnergyEndTimeTask to the UI thread on each tick. It then
 * requests prize data with expedition_getEnergyRatingPrizesData. setPrizes stores a prize list,
 * which the all-prizes button passes on together with the deadline and description. Prize tooltips
 * opened from the own-row button or a list row are shown one at a time.
 */
package com.telvinia.cr.events.expedition.views;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.applovin.impl.EnergyEndTimeTask;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import adapters.RatingAdapter;
import inject.BindView;
import binder.ViewBinder;
import click.ClickHandler;
import decorations.GridSpacingDecoration;
import decorations.ItemOffsetDecoration;
import formatting.NumberFormatter;
import registry.ScreenRegistry;
import models.RatingPlace;
import models.RatingPlayer;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import tooltip.Tooltip;
import screen.Closeable;
import screens.Screen;
import ui.ImageLoader;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RpcNamespace(namespace = "expeditionEnergyRatings")
public class GrandExpeditionEnergyChallenge implements Screen, Closeable {
    @BindView(R.id.ny_rating_rv)
    private RecyclerView cakesRv;
    @BindView(R.id.ny_rating_title)
    private AppCompatTextView descView;
    @BindView(R.id.ny_rating_my_cakes_top)
    private AppCompatTextView myTopView;
    @BindView(R.id.ny_rating_my_cakes_name)
    private AppCompatTextView myNameView;
    @BindView(R.id.ny_rating_my_cakes_value)
    private AppCompatTextView myValueView;
    @BindView(R.id.expedition_take_prize)
    private View takeBtn;
    @BindView(R.id.to_end_event)
    public AppCompatTextView toEndEvent;

    /**
     * Replaced as a whole by show, and init hands it to a new adapter each time.
     */
    private List<RatingPlayer> players = new ArrayList<>();
    private RatingAdapter ratingAdapter;
    /**
     * Starts empty, so the all-prizes screen gets an empty list until setPrizes has run.
     */
    private List<RatingPlace> places = new ArrayList<>();
    private ViewBinder binding;
    /**
     * At most one tooltip is kept. The field is cleared when showPresentTooltip hides the tooltip
     * or when it is dismissed.
     */
    private Tooltip presentTooltip;
    private View rootView;

    private int myPlace;
    private String myName;
    private int myValue;
    private String myPrizeName;
    private String myTextureName;
    private int myRarity;
    private boolean showTakeBtn;
    private String ratingDesc;
    /**
     * Seconds left, shared with the timer thread. The write in show and the decrement both happen
     * under this object's lock.
     */
    public int endTime;
    /**
     * One timer per shown layout. init cancels any previous one and onDestroy stops it.
     */
    private Timer timer;

    public GrandExpeditionEnergyChallenge() {
        ScreenRegistry.instance.register(this);
        EventBus.get().register(this);
    }

    @ClickHandler(value = R.id.ny_rating_all_prizes_btn, cooldown = 1000, anim = 2130771986)
    private void onAllPrizesBtnClick(View view) {
        // Passes the current endTime by value, so later ticks here do not reach the new screen.
        new GrandExpeditionEnergyChallengeAllPrizes(endTime, ratingDesc, places);
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.ny_rating_my_cakes_present_btn, cooldown = 1000, anim = 2130771986)
    private void onMyCakesPresentBtnClick(View view) {
        // Builds a placeholder player carrying only the own prize fields, because
        // showPresentTooltip reads only the prize name, texture and rarity.
        showPresentTooltip(view, new RatingPlayer(0, "", 0, myPrizeName, myTextureName, myRarity));
    }

    @ClickHandler(value = R.id.expedition_take_prize, cooldown = 1000, anim = 2130771986)
    private void onTakeBtnClick(View view) {
        Analytics.track("expedition_takeEnergyRatingsReward");
    }

    @Subscribe
    private void setPrizes(List<RatingPlace> items) {
        places = items;
    }

    @Subscribe
    private void show(int time, String ratingDesc, int place, String name, int value, String prizeName, String textureName, int rarity, boolean showTakeButton, List<RatingPlayer> items) {
        // Locked because the timer thread may be decrementing endTime at the same moment.
        synchronized (this) {
            endTime = time;
        }
        this.ratingDesc = ratingDesc;
        myPlace = place;
        myName = name;
        myValue = value;
        myPrizeName = prizeName;
        myTextureName = textureName;
        myRarity = rarity;
        showTakeBtn = showTakeButton;
        players = items;

        // All fields must be set before init, which reads them to fill the own-row views.
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void showPresentTooltip(View anchor, RatingPlayer item) {
        // Hides any open tooltip first, so tapping another row replaces it instead of stacking.
        if (presentTooltip != null) {
            presentTooltip.hide();
            presentTooltip = null;
        }

        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.grand_new_year_rating_tooltip);
        builder.anchor = anchor;
        builder.offset = ViewUtils.getDimen(R.dimen._3sdp);
        builder.cancelable = true;
        // Clears the field on dismissal so the next call does not hide a tooltip that is already
        // gone.
        builder.dismissListener = () -> presentTooltip = null;
        presentTooltip = new Tooltip(builder);

        AppCompatImageView image = presentTooltip.contentView.findViewById(R.id.i_slot_image);
        AppCompatTextView name = presentTooltip.contentView.findViewById(R.id.item_name);
        View rarity_matr = presentTooltip.contentView.findViewById(R.id.item_rarity);

        name.setText(item.prizeName);
        // Uses the same palette lookup as the inventory, so rarity must be a valid index into
        // rarityColors.
        rarity_matr.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[item.rarity]));
        ImageLoader.load(image, item.textureName);

        // Show once the anchor has been laid out
        anchor.post(() -> presentTooltip.show());
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_energy_challenge;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = binder;

        // Row taps pass the tapped view and its player as a pair, used as the tooltip's anchor and
        // content.
        ratingAdapter = new RatingAdapter<>(players, pair -> showPresentTooltip(pair.first, pair.second));

        myTopView.setText(String.valueOf(myPlace));
        myNameView.setText(myName);
        myValueView.setText(NumberFormatter.format(myValue));
        descView.setText(ratingDesc);

        takeBtn.setVisibility(showTakeBtn ? View.VISIBLE : View.GONE);

        // Cancelled first because show can run again while an earlier timer is still ticking.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (GrandExpeditionEnergyChallenge.this) {
                    // The count stops at zero. With an initial delay of 0, a show with time 3
                    // ticks to 2 at once, to 1 after a second and to 0 after two. After that the
                    // task keeps firing with no effect until it is cancelled.
                    if (endTime > 0) {
                        endTime--;
                        // TimerTask runs off the UI thread, so the view work is posted to the UI
                        // thread.
                        NvUtil.getInstance().getActivity().runOnUiThread(new EnergyEndTimeTask(GrandExpeditionEnergyChallenge.this, 5));
                    }
                }
            }
        }, 0L, 1000L);

        cakesRv.setAdapter(ratingAdapter);

        // These decorations go on the recycler of the newly inflated layout, so they do not pile
        // up across shows.
        cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.TOP, ViewUtils.getDimen(R.dimen._2sdp)));
        cakesRv.addItemDecoration(new ItemOffsetDecoration(ItemOffsetDecoration.Edge.BOTTOM, ViewUtils.getDimen(R.dimen._7sdp)));
        cakesRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimen(R.dimen._2sdp)));

        ViewUtils.attach(rootView);

        // Sent after attaching, once per show.
        NvEventQueueActivity.sendRPC(new RpcMessage("expedition_getEnergyRatingPrizesData"));
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        // Stops the countdown so no more UI-thread tasks are posted after the screen is detached.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        ViewUtils.detach(rootView);
    }
}
