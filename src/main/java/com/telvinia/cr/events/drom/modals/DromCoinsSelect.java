/*
 * Shows the four-pack top-up screen and keeps each pack's countdown running. getInstance reuses
 * the static instance while one is open and pushes new data into it through updateData; otherwise
 * it builds a new screen. The constructor only inflates and registers itself when it gets exactly
 * four packs. init binds the views, fills each slot through loadPack1 to loadPack4, and starts a
 * one-second Handler loop that decrements every positive timer and redraws all four slots.
 * onDestroy stops that loop and clears the static instance, so the next getInstance call builds a
 * fresh screen. Each buy card opens a DromCoinsConfirm for its pack.
 */
package com.telvinia.cr.events.drom.modals;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;
import java.util.Locale;

import models.DromPack;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import formatting.NumberFormatter;

import strings.StringResources;

import click.ClickHandler;

import inject.BindView;

public class DromCoinsSelect implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.cons0_image)
    private AppCompatImageView cons0Image;
    @BindView(R.id.cons1_image)
    private AppCompatImageView cons1Image;
    @BindView(R.id.cons2_image)
    private AppCompatImageView cons2Image;
    @BindView(R.id.cons3_image)
    private AppCompatImageView cons3Image;


    @BindView(R.id.cons0_amount)
    private AppCompatTextView cons0Amount;
    @BindView(R.id.cons1_amount)
    private AppCompatTextView cons1Amount;
    @BindView(R.id.cons2_amount)
    private AppCompatTextView cons2Amount;
    @BindView(R.id.cons3_amount)
    private AppCompatTextView cons3Amount;

    @BindView(R.id.cons0_title)
    private AppCompatTextView cons0Title;
    @BindView(R.id.cons1_title)
    private AppCompatTextView cons1Title;
    @BindView(R.id.cons2_title)
    private AppCompatTextView cons2Title;
    @BindView(R.id.cons3_title)
    private AppCompatTextView cons3Title;

    @BindView(R.id.button0)
    MaterialCardView buyButton0;

    @BindView(R.id.button0_timer)
    MaterialCardView timerButton0;

    @BindView(R.id.button1)
    MaterialCardView buyButton1;

    @BindView(R.id.button1_timer)
    MaterialCardView timerButton1;

    @BindView(R.id.button2)
    MaterialCardView buyButton2;

    @BindView(R.id.button2_timer)
    MaterialCardView timerButton2;

    @BindView(R.id.button3)
    MaterialCardView buyButton3;

    @BindView(R.id.button3_timer)
    MaterialCardView timerButton3;

    @BindView(R.id.container0_currency)
    AppCompatImageView container0Currency;

    @BindView(R.id.container1_currency)
    AppCompatImageView container1Currency;

    @BindView(R.id.container2_currency)
    AppCompatImageView container2Currency;

    @BindView(R.id.container3_currency)
    AppCompatImageView container3Currency;


    @BindView(R.id.container0_currency_r)
    private AppCompatTextView currencyR0;

    @BindView(R.id.container1_currency_r)
    private AppCompatTextView currencyR1;

    @BindView(R.id.container2_currency_r)
    private AppCompatTextView currencyR2;

    @BindView(R.id.container3_currency_r)
    private AppCompatTextView currencyR3;


    @BindView(R.id.container0_price)
    AppCompatTextView container0Price;
    @BindView(R.id.container1_price)
    AppCompatTextView container1Price;
    @BindView(R.id.container2_price)
    AppCompatTextView container2Price;
    @BindView(R.id.container3_price)
    AppCompatTextView container3Price;

    /**
     * The caller's list and DromPack objects are stored as given, and updateTimers decrements
     * their timer fields in place. Anyone else holding these packs sees the countdown change.
     */
    private List<DromPack> packs;

    @BindView(R.id.container0_time)
    private AppCompatTextView timerText0;

    @BindView(R.id.container1_time)
    private AppCompatTextView timerText1;
    @BindView(R.id.container2_time)
    private AppCompatTextView timerText2;
    @BindView(R.id.container3_time)
    private AppCompatTextView timerText3;

    /**
     * The no-argument Handler uses the looper of the thread that builds the screen. The countdown
     * ticks therefore run on the same thread that created the views.
     */
    private final Handler timerHandler = new Handler();

    /**
     * The one open screen that getInstance reuses. It is set only after a successful four-pack
     * init and cleared in onDestroy.
     */
    private static DromCoinsSelect instance;

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_deposit;
    }

    public DromCoinsSelect(List<DromPack> packs) {
        this.packs = packs;
        // With any other count the object is left with no view, no binding and no static
        // registration, so getView returns null. Returning here also stops init from calling
        // packs.get(3) on a short list.
        if (packs.size() != 4) return;
        init(ViewUtils.inflate(getLayoutId()));
        instance = this;
    }

    /**
     * Example: while the screen is open, a second call with a new list refreshes the open screen
     * through updateData and returns it. No second modal is stacked on top.
     */
    public static DromCoinsSelect getInstance(List<DromPack> packs) {
        if (instance != null) {
            instance.updateData(packs);
            return instance;
        }
        return new DromCoinsSelect(packs);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // consume touches so they don't reach the views behind the modal
        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;


        for (DromPack pack : packs) {
            Log.d("DromCoinsSelect", "Pack ID: " + pack.id + ", Timer: " + pack.timer);
        }

        loadPack1(packs.get(0));
        loadPack2(packs.get(1));
        loadPack3(packs.get(2));
        loadPack4(packs.get(3));

        // This uses post rather than postDelayed, so the first tick runs right after init. A pack
        // loaded with timer 60 is redrawn as 00:00:59 almost at once.
        timerHandler.post(timerRunnable);

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks first stops timerRunnable from re-posting itself. Otherwise the
        // loop would keep ticking and keep this detached screen in memory.
        timerHandler.removeCallbacks(timerRunnable);
        if (binding != null) {
            binding.unbind();
        }
        // Clearing the static reference lets the next getInstance call build a new screen instead
        // of updating this closed one.
        instance = null;
        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.btn_close, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void onClose(View v) {
        close();
    }

    /**
     * Fills slot 0 from the pack. updateTimers calls it again every second, so everything here is
     * redrawn on each tick.
     */
    private void loadPack1(DromPack pack) {
        cons0Title.setText(StringResources.getFormatted(R.string.drom_coin_s,NumberFormatter.format(pack.dromCoins)));
        cons0Amount.setText(NumberFormatter.format(pack.dromCoins));
        // Type 0 hides the text currency label and type 1 hides the image icon. Any other type
        // leaves both visible.
        switch (pack.type) {
            case 0:
                currencyR0.setVisibility(View.GONE);
                break;
            case 1:
                container0Currency.setVisibility(View.GONE);
                break;
        }
        container0Price.setText(NumberFormatter.format(pack.cost));

        // While a timer is running, the timer card replaces the buy card. The tick that brings the
        // timer to 0 swaps the buy card back in.
        if (pack.timer > 0) {
            timerButton0.setVisibility(View.VISIBLE);
            buyButton0.setVisibility(View.GONE);
        } else {
            timerButton0.setVisibility(View.GONE);
            buyButton0.setVisibility(View.VISIBLE);
        }

        // The text is only written while the timer is positive, so the hidden timer card keeps its
        // last value after the timer reaches zero.
        if (pack.timer > 0) {
            timerText0.setText(formatTime(pack.timer));
        }
    }


    /**
     * Same steps as loadPack1, applied to the slot 1 views.
     */
    private void loadPack2(DromPack pack) {
        cons1Title.setText(StringResources.getFormatted(R.string.drom_coin_s,NumberFormatter.format(pack.dromCoins)));
        cons1Amount.setText(NumberFormatter.format(pack.dromCoins));
        switch (pack.type) {
            case 0:
                currencyR1.setVisibility(View.GONE);
                break;
            case 1:
                container1Currency.setVisibility(View.GONE);
                break;
        }
        container1Price.setText(NumberFormatter.format(pack.cost));

        if (pack.timer > 0) {
            timerButton1.setVisibility(View.VISIBLE);
            buyButton1.setVisibility(View.GONE);
        } else {
            timerButton1.setVisibility(View.GONE);
            buyButton1.setVisibility(View.VISIBLE);
        }
        if (pack.timer > 0) {
            timerText1.setText(formatTime(pack.timer));
        }
    }

    /**
     * Same steps as loadPack1, applied to the slot 2 views.
     */
    private void loadPack3(DromPack pack) {
        cons2Title.setText(StringResources.getFormatted(R.string.drom_coin_s,NumberFormatter.format(pack.dromCoins)));
        cons2Amount.setText(NumberFormatter.format(pack.dromCoins));
        switch (pack.type) {
            case 0:
                currencyR2.setVisibility(View.GONE);
                break;
            case 1:
                container2Currency.setVisibility(View.GONE);
                break;
        }
        container2Price.setText(NumberFormatter.format(pack.cost));

        if (pack.timer > 0) {
            timerButton2.setVisibility(View.VISIBLE);
            buyButton2.setVisibility(View.GONE);
        } else {
            timerButton2.setVisibility(View.GONE);
            buyButton2.setVisibility(View.VISIBLE);
        }

        if (pack.timer > 0) {
            timerText2.setText(formatTime(pack.timer));
        }
    }

    /**
     * Same steps as loadPack1, applied to the slot 3 views.
     */
    private void loadPack4(DromPack pack) {
        cons3Title.setText(StringResources.getFormatted(R.string.drom_coin_s,NumberFormatter.format(pack.dromCoins)));
        cons3Amount.setText(NumberFormatter.format(pack.dromCoins));
        switch (pack.type) {
            case 0:
                currencyR3.setVisibility(View.GONE);
                break;
            case 1:
                container3Currency.setVisibility(View.GONE);
                break;
        }
        container3Price.setText(NumberFormatter.format(pack.cost));

        if (pack.timer > 0) {
            timerButton3.setVisibility(View.VISIBLE);
            buyButton3.setVisibility(View.GONE);
        } else {
            timerButton3.setVisibility(View.GONE);
            buyButton3.setVisibility(View.VISIBLE);
        }

        if (pack.timer > 0) {
            timerText3.setText(formatTime(pack.timer));
        }
    }

    //////////////////buyButton///////////////////


    @ClickHandler(value = R.id.button0, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void buyPack0(View v) {
        // This guards against a list swapped in by updateData that holds fewer than four packs,
        // since updateData stores the list before its own size check.
        if (packs.size() < 4) return;
        // The confirm modal shows itself from its constructor, and this screen stays open
        // underneath it.
        new DromCoinsConfirm(packs.get(0));
    }

    @ClickHandler(value = R.id.button1, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void buyPack1(View v) {
        if (packs.size() < 4) return;
        new DromCoinsConfirm(packs.get(1));
    }

    @ClickHandler(value = R.id.button2, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void buyPack2(View v) {
        if (packs.size() < 4) return;
        new DromCoinsConfirm(packs.get(2));
    }

    @ClickHandler(value = R.id.button3, anim = R.anim.grand_button_click_anim, cooldown = 1000)
    private void buyPack3(View v) {
        if (packs.size() < 4) return;
        new DromCoinsConfirm(packs.get(3));
    }



    /**
     * Example: 3725 seconds gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, shown as 01:02:05.
     * Hours are not wrapped, so 90000 seconds shows as 25:00:00.
     */
    private String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * Every pack is decremented before the size check, so timers keep counting whatever the list
     * length. The slots are redrawn only when there are at least four packs.
     */
    private void updateTimers() {
        for (DromPack pack : packs) {
            if (pack.timer > 0) {
                pack.timer--;
            }
        }
        if (packs.size() < 4) return;
        loadPack1(packs.get(0));
        loadPack2(packs.get(1));
        loadPack3(packs.get(2));
        loadPack4(packs.get(3));
    }




    /**
     * The runnable re-posts itself after each tick, so the loop only ends when onDestroy removes
     * the callbacks.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimers();
            timerHandler.postDelayed(this, 1000); // Вызов каждую секунду
        }
    };

    /**
     * A list that is not four long is still stored. In that case the slots keep showing the old
     * values, while ticks and buy clicks act on the new list.
     */
    public void updateData(List<DromPack> newPacks) {
        this.packs = newPacks;
        if (packs.size() != 4) return;

        loadPack1(packs.get(0));
        loadPack2(packs.get(1));
        loadPack3(packs.get(2));
        loadPack4(packs.get(3));
    }

}
