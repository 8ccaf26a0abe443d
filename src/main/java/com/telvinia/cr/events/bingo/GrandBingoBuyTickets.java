/*
 * Lets the player pick how many tickets to buy before confirming. The count starts at 1, and the
 * minus and plus buttons change it. updateUI redraws the count and a total that CoinsFormatter
 * builds from the count and the per-ticket price. Confirm opens GrandBingoBuyTicketsConfirmation
 * with the count, the total fieldPrice * count, and a callback that calls BetSender.sendBet with
 * the count and "bingo_buyTickets". This picker stays open behind the confirmation; back closes
 * it.
 */
package com.telvinia.cr.events.bingo;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import coins.CoinsFormatter;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandBingoBuyTickets implements Screen, Closeable {

    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bingo_level_text)
    private AppCompatTextView levelText;

    @BindView(R.id.bingo_total_0_text)
    private AppCompatTextView total0Text;

    @BindView(R.id.bingo_total_1_text)
    private AppCompatTextView total1Text;

    @BindView(R.id.bingo_total_1_icon)
    private AppCompatImageView levelIcon;

    /**
     * Never below 1, because minus clamps at 1; plus has no upper bound.
     */
    private int ticketsCount = 1;

    /**
     * Unit price taken from GrandBingo's ticketPrice, which is -1 until setData runs there.
     */
    private final int fieldPrice;

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    public GrandBingoBuyTickets(int fieldPrice) {
        ScreenRegistry.instance.register(this);
        this.fieldPrice = fieldPrice;
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * One handler serves both buttons and tells them apart by id. From 1, minus gives 0, which is
     * clamped back to 1, while plus gives 2. Unlike the other buttons, these two have no cooldown.
     */
    @ClickHandler(value = {R.id.bingo_minus_btn, R.id.bingo_plus_btn}, anim = 2130771986)
    private void changeLevels(View view) {
        if (view.getId() == R.id.bingo_minus_btn) {
            ticketsCount--;
            if (ticketsCount < 1) {
                ticketsCount = 1;
            }
        } else {
            ticketsCount++;
        }
        updateUI();
    }

    private void updateUI() {
        // Skips the redraw until init has bound all four views.
        if (total0Text == null || total1Text == null || levelText == null || levelIcon == null) {
            return;
        }
        // CoinsFormatter receives the count, the unit price and the target view, and writes the
        // total into that view itself.
        CoinsFormatter.formatPrice(ticketsCount, fieldPrice, total0Text);

        total1Text.setText(NumberFormatter.format(ticketsCount));
        levelText.setText(String.valueOf(ticketsCount));
        levelIcon.setImageResource(R.drawable.ic_ticket_gray);
    }

    @ClickHandler(value = R.id.bingo_back_btn, anim = 2130771986, cooldown = 1_000)
    private void onBackClick(View view) {
        close();
    }

    private void buyTickets(int count) {
        // The callback captures count at click time, so later plus or minus clicks do not change
        // what is sent. For example, 3 tickets at 50 each pass a total of 150.
        new GrandBingoBuyTicketsConfirmation(count, fieldPrice * count, () -> BetSender.sendBet(count, "bingo_buyTickets"));
    }

    @ClickHandler(value = R.id.bingo_confirm_btn, anim = 2130771986, cooldown = 1_000)
    private void onBuyClick(View view) {
        buyTickets(ticketsCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bingo_buy_tickets;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(7));
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // Runs after binding, so the first view shows count 1 and its total.
        updateUI();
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
