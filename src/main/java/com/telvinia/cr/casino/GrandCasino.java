/*
 * Hosts the casino mini-games as full-screen overlays in the game HUD and exposes their lifecycle
 * to the native side through bridge methods in the grandCasino namespace. Each game follows the
 * same path: an init call inflates its layout into the HUD content container, registers the game
 * object on the shared EventBus, wires its buttons and installs a TouchBlocker on its root; a show
 * call makes it visible; a close call detaches the view, unregisters the object and clears the
 * field. A non-null field is the only record that a game is open, and close() relies on it to tear
 * down everything at once. The init methods read the chip count through the static instance to
 * fill their labels, so setCoins must run before a game is initialised for the label to be
 * current.
 */
package com.telvinia.cr.casino;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import actions.SlotBuyListener;
import actions.SlotLossCloseListener;

import animation.AnimationHelper;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

import callbacks.RussianRepeatLossListener;

import casinoevents.RussianRoundSelectedListener;
import casinoevents.SlotEndListener;
import casinoevents.SlotExitListener;
import casinoevents.SlotPriceListener;

import com.google.android.material.datepicker.ScreenClickListener;
import com.telvinia.cr.family.RussianCloseListener;
import com.telvinia.cr.family.RussianWinCloseListener;
import com.telvinia.game.hud.pause.GrandClickListener;
import com.telvinia.game.hud.pause.SlotWinCloseListener;
import com.telvinia.cr.jobs.mail.RussianBetListener;
import com.telvinia.cr.jobs.mail.RussianSlotClickListener;
import com.telvinia.cr.mail_warehouse.SlotHelpListener;
import com.telvinia.cr.mail_warehouse.SlotLossRepeatListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import handlers.RussianRepeatWinListener;

import java.util.ArrayList;

import listeners.RussianExitListener;

import strings.StringResources;


import screen.Closeable;

import touch.ConsumeTouchListener;

import ui.SlotWinRepeatListener;

import ui.ViewUtils;

import wheel.WheelItem;

@RpcNamespace(namespace = "grandCasino")
public class GrandCasino implements Closeable {
    /**
     * Supplies the inflater service and the HUD container that every game view is added to, so it
     * must be set before any init call.
     */
    public NvEventQueueActivity activity;
    public GrandNewBlackJack blackJack;
    public GrandBlackJackSetBet blackJackSetBet;

    /**
     * Shared instance whose coins field the init methods here and GrandRoulette read for their
     * chip labels.
     */
    public static GrandCasino instance;

    public GrandSlotMachine slotMachine;
    public GrandRussianRoulette russianRoulette;
    public GrandBonesStart bonesStart;
    public GrandRoulette roulette;

    /**
     * Chip count last pushed by setCoins; labels only pick it up when a game is initialised or,
     * for the roulette, when updateCoins runs.
     */
    public int coins;

    /** Made by the game screen when it starts: the games read the screen and the chips through it. */
    public GrandCasino() {
        instance = this;
        activity = com.nvidia.devtech.NvUtil.getInstance().getActivity();
    }

    /**
     * Inflates without a parent, so the layout's own root params are ignored, then adds the view
     * to the HUD content container with match-parent params, placing each game on top of whatever
     * that container already holds. Returns the attached root.
     */
    public final View inflateLayout(int layout) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(NvEventQueueActivity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layout, null, false);
        ConstraintLayout constraintLayout = activity.findViewById(R.id.hud_content);
        constraintLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The view must currently be attached to a ViewGroup; if it has no parent, getParent() returns
     * null and the call throws.
     */
    public static void detachView(View root) {
        ((ViewGroup) root.getParent()).removeView(root);
    }

    /**
     * Closes every game whose field is set, whatever mix of games is open. The two blackjack
     * screens only start their animation here and are removed when it ends; the other games are
     * removed at once.
     */
    @Override
    public final void close() {
        if(blackJack != null) {
            closeBlackJack();
        }
        if(blackJackSetBet != null) {
            closeBlackJackSetBet();
        }
        if(slotMachine != null) {
            closeSlotMachine();
        }
        if(bonesStart != null) {
            closeDicesStart();
        }
        if(roulette != null) {
            closeRoulette();
        }
        if(russianRoulette != null) {
            closeRussianRoulette();
        }
    }

    /**
     * Always creates a new blackjack object, without checking for one already open. The object is
     * registered on the EventBus, the layout id it reports is inflated and handed to its init,
     * then a TouchBlocker is set on its root.
     */
    @Subscribe
    public void initBlackJack()
    {
        blackJack = new GrandNewBlackJack();
        EventBus.getDefault().register(blackJack);

        blackJack.init(inflateLayout(blackJack.getLayoutId()));
        blackJack.getRootView().setOnTouchListener(new ConsumeTouchListener(2));
    }

    @Subscribe
    public void closeBlackJack()
    {
        // Cleared before the null check, so it happens even when no blackjack screen is open.
        NvEventQueueActivity.setAntiPause(false);
        if(blackJack == null || blackJack.getRootView() == null) {
            return;
        }

        // Removal waits until the animation on the root view ends; until then the field stays set
        // and the view stays attached.
        final GrandNewBlackJack closing = blackJack;
        AnimationHelper.animate(blackJack.getRootView(), 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Checked again because by the time the animation ends another callback may
                // already have detached this view.
                if(closing.getRootView() == null || closing.getRootView().getParent() == null) {
                    return;
                }

                detachView(closing.getRootView());
                EventBus.getDefault().unregister(closing);
                closing.getBinding().unbind();
                if(blackJack == closing) {
                    blackJack = null;
                }
            }
        });
    }

    @Subscribe
    public void initBlackJackSetBet()
    {
        // Unlike initBlackJack, a call while the bet screen is open does nothing, so the existing
        // view and its registration are kept.
        if(blackJackSetBet == null)
        {
            blackJackSetBet = new GrandBlackJackSetBet();
            EventBus.getDefault().register(blackJackSetBet);

            blackJackSetBet.init(inflateLayout(blackJackSetBet.getLayoutId()));
            blackJackSetBet.getRootView().setOnTouchListener(new ConsumeTouchListener(2));
        }
    }

    /**
     * Same deferred teardown as closeBlackJack: anti-pause is cleared at once, and the view is
     * detached, unregistered and unbound only when the animation ends, after re-checking the
     * field.
     */
    @Subscribe
    public void closeBlackJackSetBet()
    {
        NvEventQueueActivity.setAntiPause(false);
        if(blackJackSetBet == null || blackJackSetBet.getRootView() == null) {
            return;
        }

        AnimationHelper.animate(blackJackSetBet.getRootView(), 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if(blackJackSetBet == null || blackJackSetBet.getRootView() == null) {
                    return;
                }

                detachView(blackJackSetBet.getRootView());
                EventBus.getDefault().unregister(blackJackSetBet);
                blackJackSetBet.getBinding().unbind();
                blackJackSetBet = null;
            }
        });
    }

    /**
     * Only stores the value; screens already open keep their old chip label until they refresh it.
     */
    @Subscribe
    public void setCoins(int coins)
    {
        this.coins = coins;
    }

    /**
     * Builds the slot machine hidden; its view stays GONE until showSlotMachine is called.
     */
    @Subscribe
    public void initSlotMachine() {
        slotMachine = new GrandSlotMachine();
        EventBus.getDefault().register(slotMachine);

        View view = inflateLayout(R.layout.grand_slot_machine);
        slotMachine.rootView = view;
        view.setVisibility(View.GONE);
        // The three reels are kept on the game object, which the listeners wired below all
        // receive.
        slotMachine.reelLeft = view.findViewById(R.id.slot_machine_view1);
        slotMachine.reelMiddle = view.findViewById(R.id.slot_machine_view2);
        slotMachine.reelRight = view.findViewById(R.id.slot_machine_view3);
        ((TextView) view.findViewById(R.id.slot_machine_coins_full)).setText(StringResources.getString(R.string.casino_chips) + instance.coins);

        // Every reel gets the same six drawables in the same order.
        int[] symbols = {R.drawable.slot_machine_7, R.drawable.slot_machine_bell, R.drawable.slot_machine_crown,
                R.drawable.slot_machine_ruby, R.drawable.slot_machine_rub, R.drawable.slot_machine_cherry};
        for (int symbol : symbols) {
            slotMachine.reelLeft.addSymbol(symbol);
            slotMachine.reelMiddle.addSymbol(symbol);
            slotMachine.reelRight.addSymbol(symbol);
        }
        // Only the right reel gets an end listener, so the end-of-spin handling is tied to that
        // reel stopping.
        slotMachine.reelRight.setEndListener(new SlotEndListener(slotMachine, view));

        // The win and loss panels each contain their own repeat and close buttons, so each lookup
        // first finds the panel and then the button inside it.
        view.findViewById(R.id.grand_victory_loss).findViewById(R.id.grand_repeat_button)
                .setOnClickListener(new GrandClickListener(view, 2));
        view.findViewById(R.id.grand_victory_win).findViewById(R.id.grand_repeat_button)
                .setOnClickListener(new ScreenClickListener(view, 4));
        view.findViewById(R.id.grand_victory_loss).findViewById(R.id.grand_close_button)
                .setOnClickListener(new SlotLossCloseListener(slotMachine, 2));
        view.findViewById(R.id.grand_victory_win).findViewById(R.id.grand_close_button)
                .setOnClickListener(new SlotWinCloseListener(slotMachine, 2));
        // The repeat buttons get their final listeners here, replacing the ones set above
        view.findViewById(R.id.grand_victory_win).findViewById(R.id.grand_repeat_button)
                .setOnClickListener(new SlotWinRepeatListener(3, slotMachine, view));
        view.findViewById(R.id.grand_victory_loss).findViewById(R.id.grand_repeat_button)
                .setOnClickListener(new SlotLossRepeatListener(2, slotMachine, view));
        view.findViewById(R.id.slot_machine_buy_button).setOnClickListener(new SlotBuyListener(slotMachine, 3));
        view.findViewById(R.id.slot_machine_exit_button).setOnClickListener(new SlotExitListener(slotMachine, 0));
        view.findViewById(R.id.slot_machine_price_text).setOnClickListener(new SlotPriceListener());
        view.findViewById(R.id.slot_machine_help_button)
                .setOnClickListener(new SlotHelpListener(2, slotMachine, view));
        slotMachine.setJackpot(0);

        slotMachine.rootView.setOnTouchListener(new ConsumeTouchListener(2));
    }

    /**
     * Needs initSlotMachine to have run, since slotMachine is used without a null check;
     * isSpinning is reset before the view is shown.
     */
    @Subscribe
    public void showSlotMachine() {
        slotMachine.spinning = false;
        slotMachine.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the view immediately with no animation, then unregisters and clears the field; a
     * call with nothing open returns at the null check.
     */
    @Subscribe
    public void closeSlotMachine() {
        if(slotMachine == null) {
            return;
        }

        detachView(slotMachine.rootView);
        EventBus.getDefault().unregister(slotMachine);
        slotMachine = null;
    }

    /**
     * Same build-hidden pattern as the slot machine, except the chip label is the bare number with
     * no chips prefix and the fixed bet is set to 3333 before the screen is shown.
     */
    @Subscribe
    public void initDicesStart()
    {
        bonesStart = new GrandBonesStart();
        EventBus.getDefault().register(bonesStart);

        View view = inflateLayout(R.layout.grand_bones_start);
        bonesStart.rootView = view;
        view.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.slot_machine_coins_full)).setText(String.valueOf(instance.coins));
        view.findViewById(R.id.grand_bones_start_button).setOnClickListener(new GrandClickListener(bonesStart, 1));
        view.findViewById(R.id.slot_machine_exit_button).setOnClickListener(new ScreenClickListener(bonesStart, 3));
        bonesStart.setFixBet(3333);

        bonesStart.rootView.setOnTouchListener(new ConsumeTouchListener(2));
    }

    /**
     * Needs initDicesStart first; there is no null check.
     */
    @Subscribe
    public void showDicesStart()
    {
        bonesStart.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Immediate teardown like closeSlotMachine; does nothing when no dice screen is open.
     */
    @Subscribe
    public void closeDicesStart()
    {
        if(bonesStart == null) {
            return;
        }

        detachView(bonesStart.rootView);
        EventBus.getDefault().unregister(bonesStart);
        bonesStart = null;
    }

    /**
     * Layout wiring is left to GrandRoulette.init, which also hides the view until showRoulette
     * runs.
     */
    @Subscribe
    public void initRoulette() {
        roulette = new GrandRoulette();
        EventBus.getDefault().register(roulette);

        roulette.init(inflateLayout(R.layout.grand_roulette));
        roulette.rootView.setOnTouchListener(new ConsumeTouchListener(2));
    }

    /**
     * Needs initRoulette first; there is no null check.
     */
    @Subscribe
    public void showRoulette() {
        roulette.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Immediate teardown; does nothing when no roulette is open.
     */
    @Subscribe
    public void closeRoulette() {
        if(roulette == null) {
            return;
        }

        detachView(roulette.rootView);
        EventBus.getDefault().unregister(roulette);
        roulette = null;
    }

    /**
     * Builds the Russian roulette screen hidden: it fills the wheel with numbered sectors,
     * collects the 25 bet slots, clears their labels and wires the bet, result and exit buttons,
     * all sharing the same game object and root view.
     */
    @Subscribe
    public void initRussianRoulette()
    {
        russianRoulette = new GrandRussianRoulette();
        EventBus.getDefault().register(russianRoulette);

        View view = inflateLayout(R.layout.grand_russian_roulette);
        russianRoulette.rootView = view;
        view.setVisibility(View.GONE);
        russianRoulette.wheelView = view.findViewById(R.id.grand_roulette_view);

        // Zero sector first, then alternating odd and even sectors up to 22
        WheelItem zeroItem = new WheelItem();
        zeroItem.text = String.valueOf(0);
        zeroItem.color = -13652224;
        // Items are appended to the game object's own list, which is then handed to the wheel.
        ArrayList wheelItems = russianRoulette.results;
        wheelItems.add(zeroItem);
        // Each pass adds two sectors numbered 2i+1 and 2i+2: i=0 gives 1 and 2, i=10 gives 21 and
        // 22. Together with the zero sector, the wheel gets 23 items, the odd and even ones taking
        // the two alternating colours.
        for (int i = 0; i < 11; i++) {
            WheelItem oddItem = new WheelItem();
            int number = i * 2;
            oddItem.text = String.valueOf(number + 1);
            oddItem.color = -14606047;
            wheelItems.add(oddItem);
            WheelItem evenItem = new WheelItem();
            evenItem.text = String.valueOf(number + 2);
            evenItem.color = -3331285;
            wheelItems.add(evenItem);
        }
        russianRoulette.wheelView.setData(wheelItems);
        russianRoulette.wheelView.setRound(5);
        // Touch input on the wheel is turned off.
        russianRoulette.wheelView.setTouchEnabled(false);

        ArrayList slotViews = russianRoulette.cells;
        // Slots are found by resource name, i_slot1 to i_slot25, rather than by constant ids, so
        // the layout must define all 25 for the loop below to find each one.
        for (int i = 1; i <= 25; i++) {
            slotViews.add(view.findViewById(ViewUtils.getId("i_slot" + i)));
        }

        ((TextView) view.findViewById(R.id.russian_roulette_selected_text)).setText("");
        ((TextView) view.findViewById(R.id.slot_machine_coins_full))
                .setText(Html.fromHtml(StringResources.format(R.string.casino_rr_chips, Integer.valueOf(instance.coins)), Html.FROM_HTML_MODE_LEGACY));

        // Each slot's child tagged "text" is emptied and hidden, and every slot gets its own
        // listener instance bound to the same game and root view.
        for (Object slot : slotViews) {
            View slotView = (View) slot;
            TextView slotText = slotView.findViewWithTag("text");
            slotText.setText("");
            slotText.setVisibility(View.GONE);
            slotView.setOnClickListener(new RussianSlotClickListener(2, russianRoulette, view));
        }
        view.findViewById(R.id.russian_roulette_bet_button)
                .setOnClickListener(new RussianBetListener(1, russianRoulette, view));

        // The win and loss panels are looked up once and shared by the wheel's selection listener
        // and by the repeat and close buttons inside them.
        View victoryWinLayout = view.findViewById(R.id.grand_victory_win);
        View victoryLossLayout = view.findViewById(R.id.grand_victory_loss);
        russianRoulette.wheelView.setLuckyRoundItemSelectedListener(
                new RussianRoundSelectedListener(russianRoulette, victoryWinLayout, victoryLossLayout));
        victoryLossLayout.findViewById(R.id.grand_repeat_button)
                .setOnClickListener(new RussianRepeatLossListener(5, russianRoulette, victoryLossLayout));
        victoryLossLayout.findViewById(R.id.grand_close_button)
                .setOnClickListener(new RussianCloseListener(russianRoulette, 1));
        victoryWinLayout.findViewById(R.id.grand_repeat_button)
                .setOnClickListener(new RussianRepeatWinListener(2, russianRoulette, victoryWinLayout));
        victoryWinLayout.findViewById(R.id.grand_close_button)
                .setOnClickListener(new RussianWinCloseListener(russianRoulette, 2));
        view.findViewById(R.id.slot_machine_exit_button)
                .setOnClickListener(new RussianExitListener(russianRoulette, 1));

        russianRoulette.rootView.setOnTouchListener(new ConsumeTouchListener(2));
    }

    /**
     * Needs initRussianRoulette first; there is no null check.
     */
    @Subscribe
    public void showRussianRoulette()
    {
        russianRoulette.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Immediate teardown; does nothing when no Russian roulette is open.
     */
    @Subscribe
    public void closeRussianRoulette()
    {
        if(russianRoulette == null) {
            return;
        }

        detachView(russianRoulette.rootView);
        EventBus.getDefault().unregister(russianRoulette);
        russianRoulette = null;
    }
}
