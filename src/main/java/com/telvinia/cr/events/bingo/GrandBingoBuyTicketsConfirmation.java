/*
 * Asks the player to confirm a ticket purchase whose count, total and follow-up action are fixed
 * by the caller. The constructor registers the dialog, stores these values and opens it at once.
 * init shows the total in both total texts and the count in ticketsText. Confirm closes the dialog
 * and then runs the stored action, while cancel closes it without running the action.
 */
package com.telvinia.cr.events.bingo;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandBingoBuyTicketsConfirmation implements Screen, Closeable {

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bingo_tickets_text)
    private AppCompatTextView ticketsText;

    @BindView(R.id.bingo_total_0_text)
    private AppCompatTextView total0Text;

    @BindView(R.id.bingo_total_1_text)
    private AppCompatTextView total1Text;

    @BindView(R.id.bingo_total_1_icon)
    private AppCompatImageView levelIcon;

    /**
     * Both values are used as given, because the caller computes the total; GrandBingoBuyTickets,
     * for example, passes fieldPrice * count.
     */
    private final int ticketsCount;
    private final int totalPrice;
    /**
     * The action that performs the purchase; this class only runs it and never inspects it.
     */
    private final Runnable onBuy;

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    public GrandBingoBuyTicketsConfirmation(int ticketsCount, int totalPrice, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.ticketsCount = ticketsCount;
        this.totalPrice = totalPrice;
        this.onBuy = onBuy;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.bingo_cancel_btn, anim = 2130771986, cooldown = 1_000)
    private void onBackBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.bingo_confirm_btn, anim = 2130771986, cooldown = 1_000)
    private void onBuyBtnClick(View view) {
        // The dialog is closed first, so it is already detached when onBuy runs, even if onBuy
        // throws.
        close();
        onBuy.run();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bingo_buy_tickets_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(9));
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // total0Text and total1Text show the same number, the caller's total.
        total0Text.setText(NumberFormatter.format(totalPrice));
        total1Text.setText(NumberFormatter.format(totalPrice));

        ticketsText.setText(String.valueOf(ticketsCount));
        // All views here are used without null checks, so they must be bound by the call above.
        levelIcon.setImageResource(R.drawable.ic_ticket_gray);

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
