package com.telvinia.cr.casino;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import animation.AnimationHelper;
import binder.ViewBinder;
import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import strings.StringResources;
import ui.ViewUtils;

/**
 * The blackjack table (missing from the sources; written from GrandCasino, which opens it with
 * grandCasino_initBlackJack after the bet screen, and from its card stacks BlackJackStackView). The
 * engine deals: each card goes to the dealer's or the player's stack by its texture name, with the
 * points of both hands; the player draws (hit) or stops (stand) until the engine shows the result.
 * Like the bet screen, anti-pause stays on while the table is open.
 */
@RpcNamespace(namespace = "blackJack")
public class GrandNewBlackJack {

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @BindView(R.id.bj_dealer_cards)
    public BlackJackStackView dealerCards;

    @BindView(R.id.bj_player_cards)
    public BlackJackStackView playerCards;

    @BindView(R.id.bj_dealer_points)
    public TextView dealerPoints;

    @BindView(R.id.bj_player_points)
    public TextView playerPoints;

    @BindView(R.id.bj_table_bet)
    public TextView betView;

    @BindView(R.id.bj_table_result)
    public TextView resultView;

    private ViewBinder binding;
    private View rootView;

    public ViewBinder getBinding() {
        return binding;
    }

    public int getLayoutId() {
        return R.layout.grand_black_jack;
    }

    public View getRootView() {
        return rootView;
    }

    public void init(View view) {
        rootView = view;
        binding = new ViewBinder();
        binding.bind(GrandCasino.instance.activity, this, rootView);
        AnimationHelper.animate(rootView, View.VISIBLE, null);
        NvEventQueueActivity.setAntiPause(true);
    }

    /** The bet on the table. */
    @Subscribe
    public void setBet(int bet) {
        betView.setText(StringResources.format(R.string.casino_bj_bet, bet));
    }

    /** A card for the dealer (true) or the player; an unknown texture shows the plain card. */
    @Subscribe
    public void addCard(boolean dealer, String texture) {
        int card = ViewUtils.getDrawableId(texture);
        (dealer ? dealerCards : playerCards).addBitmap(-1, card != 0 ? card : R.drawable.bj_card);
    }

    @Subscribe
    public void setPoints(int dealer, int player) {
        dealerPoints.setText(String.valueOf(dealer));
        playerPoints.setText(String.valueOf(player));
    }

    /** The hand is over: the result shows and the table waits for the next deal (clear). */
    @Subscribe
    public void showResult(String text) {
        resultView.setText(text);
        resultView.setVisibility(View.VISIBLE);
    }

    /** A new hand: both stacks and the result are cleared. */
    @Subscribe
    public void clear() {
        dealerCards.bitmaps.clear();
        playerCards.bitmaps.clear();
        dealerCards.invalidate();
        playerCards.invalidate();
        dealerPoints.setText("0");
        playerPoints.setText("0");
        resultView.setVisibility(View.GONE);
    }

    @ClickHandler(value = R.id.bj_hit, cooldown = 1000)
    public void onHitClick(View btn) {
        btn.startAnimation(btnClickAnim);
        NvEventQueueActivity.sendRPC(new RpcMessage("blackJack_hit"));
    }

    @ClickHandler(value = R.id.bj_stand, cooldown = 1000)
    public void onStandClick(View btn) {
        btn.startAnimation(btnClickAnim);
        NvEventQueueActivity.sendRPC(new RpcMessage("blackJack_stand"));
    }

    @ClickHandler(R.id.bj_table_close)
    public void onCloseClick(View btn) {
        btn.startAnimation(btnClickAnim);
        NvEventQueueActivity.sendRPC(new RpcMessage("blackJack_close"));
        GrandCasino.instance.closeBlackJack();
    }
}
