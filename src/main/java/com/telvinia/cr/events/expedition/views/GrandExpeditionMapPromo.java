/*
 * Shows a promo offer for an expedition map and is driven by RPC events in the expeditionMapPromo
 * namespace. The show event stores the offer data in fields, inflates the layout, and lets init
 * fill the texts, hide empty reward rows and start a countdown. The unlock button opens a
 * GrandExpeditionMapPromoConfirmation with the same data. Only that dialog's buy button sends the
 * purchase with the stored promo id. The hide event, the close button and close all end in
 * onDestroy, which unbinds the views, stops the timer and releases the root view.
 */
package com.telvinia.cr.events.expedition.views;

import formatting.NumberFormatter;

import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import utils.TimeFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "expeditionMapPromo")
public class GrandExpeditionMapPromo implements Screen, Closeable {

    @BindView(R.id.exp_timer) public AppCompatTextView timerView;
    @BindView(R.id.exp_title) private AppCompatTextView titleView;
    @BindView(R.id.expedition_unlock_cost) private AppCompatTextView costView;

    @BindView(R.id.exp_keys) private AppCompatTextView keysView;
    @BindView(R.id.exp_keys_container)  private View keysContainer;

    @BindView(R.id.exp_energy) private AppCompatTextView energyView;
    @BindView(R.id.exp_energy_container) private View energyContainer;

    @BindView(R.id.exp_coins) private AppCompatTextView goldCoinsView;
    @BindView(R.id.exp_coins_container) private View goldCoinsContainer;

    @BindView(R.id.exp_level) private AppCompatTextView energyBoosterView;
    @BindView(R.id.exp_energy_booster_container) private View energyBoosterContainer;

    @BindView(R.id.exp_skin_name) private AppCompatTextView prizeView;
    @BindView(R.id.exp_skin_container)  private View prizeContainer;

    private ViewBinder binding;

    private View rootView;

    /**
     * Offer data is set by show and read by init and buyMapPromo, so init expects show to have
     * filled it; for example, prizeName must be non-null for its isEmpty check.
     */
    private int promoId;
    private int costGC;
    /**
     * Remaining time in seconds, not a timestamp: init turns it into the length of the countdown.
     */
    private int endTime;
    private String title;
    private int keys;
    private int energy;
    private int goldCoins;
    private int boosterLevel;
    private String prizeName;

    /**
     * Only one countdown is kept: init cancels the previous one before starting another, and
     * onDestroy cancels and clears it.
     */
    private CountDownTimer timer;

    /**
     * Registering with the EventBus lets the show and hide handlers below receive RPC events.
     */
    public GrandExpeditionMapPromo() {
        ScreenRegistry.instance.register(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_map_promo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they don't pass through to views below
        rootView.setOnTouchListener((v, e) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        titleView.setText(title);
        costView.setText(NumberFormatter.format(costGC));

        keysView.setText(NumberFormatter.format(keys));
        energyView.setText(NumberFormatter.format(energy));
        goldCoinsView.setText(NumberFormatter.format(goldCoins));
        energyBoosterView.setText(String.valueOf(boosterLevel));
        prizeView.setText(prizeName);

        // A reward row is hidden when its amount is zero or negative; keys 0 gives GONE and keys 3
        // shows the row.
        keysContainer.setVisibility(keys <= 0 ? View.GONE : View.VISIBLE);
        energyContainer.setVisibility(energy <= 0 ? View.GONE : View.VISIBLE);
        goldCoinsContainer.setVisibility(goldCoins <= 0 ? View.GONE : View.VISIBLE);
        energyBoosterContainer.setVisibility(boosterLevel <= 0 ? View.GONE : View.VISIBLE);
        prizeContainer.setVisibility(prizeName.isEmpty() ? View.GONE : View.VISIBLE);


        // Cancelling first stops a second show from leaving an older timer writing into the same
        // text view.
        if (timer != null) {
            timer.cancel();
        }

        // endTime 90 gives 90000 ms, counted down in 1000 ms steps, and each tick shows the
        // remaining whole seconds. The cast to long comes before the multiplication, so large
        // values do not overflow int.
        final long finishTime = (long) endTime * 1000;
        timer = new CountDownTimer(finishTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                final String timeStr = TimeFormatter.format(millisUntilFinished / 1000 );
                if (timerView != null) {
                    // The text change is posted to the activity's UI thread instead of being
                    // applied directly in the timer callback.
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> timerView.setText(timeStr));
                }
            }

            @Override
            public void onFinish() {
                if (timerView != null) {
                    // Setting the formatted zero makes the display end at zero rather than at the
                    // last tick's value.
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> timerView.setText(TimeFormatter.format(0L)));
                }
            }
        }.start();

        ViewUtils.prepare(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    /**
     * Tears down in this order: unbind, stop the timer, release the root. The timer is nulled so a
     * later init starts fresh.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        ViewUtils.release(rootView);
    }

    @Subscribe
    private void hide() {
        close();
    }


    /**
     * RPC entry point. The arguments are stored before init because init reads these fields to
     * fill the views.
     */
    @Subscribe
    private void show(int promoId, int endTime, String title, int keys, int energy, int goldCoins, int energyBooster,
                      String prizeName, int costGC) {
        this.promoId = promoId;
        this.endTime = endTime;
        this.title = title;
        this.keys = keys;
        this.energy = energy;
        this.goldCoins = goldCoins;
        this.boosterLevel = energyBooster;
        this.prizeName = prizeName;
        this.costGC = costGC;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.expedition_modal_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.expedition_promo_unlock, anim = 2130771986, cooldown = 1000)
    private void onUnlockBtnClick(View v) {
        buyMapPromo(promoId);
    }

    /**
     * The id goes into the callback, which sends the purchase only when the confirmation's buy
     * button is pressed. This screen stays open behind the dialog.
     */
    private void buyMapPromo(int id) {
        new GrandExpeditionMapPromoConfirmation(title, keys, energy, goldCoins, boosterLevel, prizeName, costGC, () -> BetSender.send(id, "expedition_buyMapPromo"));
    }
}
