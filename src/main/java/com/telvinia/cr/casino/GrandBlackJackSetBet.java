/*
 * A blackjack bet panel: init binds its views, animates it in and turns anti-pause on.
 * setMinAndMaxBet and setCoins fill the labels, and the min and max buttons copy the stored limits
 * into the bet input. Close sends a close RPC, turns anti-pause off, unbinds and asks GrandCasino
 * to close the panel. Play parses the input and sends a play RPC carrying the bet. isShowed
 * follows whether the panel is open and gates onHeightChanged.
 */
package com.telvinia.cr.casino;

import strings.StringResources;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import animation.AnimationHelper;

@RpcNamespace(namespace = "blackJackSetBet")
public class GrandBlackJackSetBet {

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    @BindView(R.id.bp_set_bet_main)
    public AppCompatImageView mainView;

    @BindView(R.id.bj_coins_count)
    public AppCompatTextView coinsView;

    @BindView(R.id.bj_set_bet_min)
    public AppCompatTextView minBetView;

    @BindView(R.id.bj_set_bet_max)
    public AppCompatTextView maxBetView;

    @BindView(R.id.bj_set_bet_input)
    public EditText betInputView;

    private ViewBinder binding;
    /**
     * Both are 0 until setMinAndMaxBet runs, so the min and max buttons put 0 in the input before
     * that.
     */
    private int minBet = 0, maxBet = 0;
    private View rootView;
    /**
     * Set in init and cleared by close and by a successful play.
     */
    private boolean isShowed = false;

    public ViewBinder getBinding() {
        return binding;
    }

    public int getLayoutId() {
        return R.layout.grand_black_jack_set_bet;
    }

    public View getRootView() {
        return rootView;
    }

    public void init(final View view) {
        rootView = view;
        isShowed = true;

        ViewBinder binder = new ViewBinder();
        // GrandCasino.instance must already be set before init runs.
        binder.bind(GrandCasino.instance.activity, this, rootView);
        binding = binder;
        AnimationHelper.animate(rootView, 0, null);
        // Anti-pause stays on while the panel is open and is turned off by close or by a
        // successful play.
        NvEventQueueActivity.setAntiPause(true);
    }

    @ClickHandler({R.id.bj_set_bet_min, R.id.bj_set_bet_max})
    public void onMinMaxBetClick(View btn) {
        btn.startAnimation(btnClickAnim);
        // The min button's id picks minBet, and any other bound id picks maxBet.
        betInputView.setText(String.valueOf(btn.getId() == R.id.bj_set_bet_min ? minBet : maxBet));
    }

    @ClickHandler(value = R.id.bj_close_btn)
    public void onCloseBtnClick(View btn) {
        btn.startAnimation(btnClickAnim);

        RpcMessage msg = new RpcMessage();
        msg.setAction("blackJackSetBet_close");
        NvEventQueueActivity.sendRPC(msg);
        NvEventQueueActivity.setAntiPause(false);
        // Unbinding comes after the RPC and the anti-pause reset, and before GrandCasino is asked
        // to close the panel.
        binding.unbind();
        GrandCasino.instance.closeBlackJackSetBet();
        isShowed = false;
    }

    @ClickHandler(value = R.id.bj_set_bet_play, cooldown = 1000)
    public void onPlayBtnClick(View btn) {
        btn.startAnimation(btnClickAnim);

        RpcMessage msg = new RpcMessage();
        msg.setAction("blackJackSetBet_play");
        // Empty or non-numeric text, or a value outside the int range, sends nothing. The typed
        // value is sent as is, because min and max only fill the input.
        int bet;
        try {
            bet = Integer.parseInt(betInputView.getText().toString());
        } catch (NumberFormatException e) {
            // When parsing fails, the panel stays open and anti-pause stays on.
            return;
        }
        msg.setBet(bet);
        NvEventQueueActivity.sendRPC(msg);
        // Play only resets anti-pause and isShowed. It does not unbind or call
        // closeBlackJackSetBet as close does.
        NvEventQueueActivity.setAntiPause(false);
        isShowed = false;
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    public void setMinAndMaxBet(final int min, final int max) {
        minBet = min;
        maxBet = max;
        // The number is formatted and followed by a closing parenthesis.
        minBetView.setText(StringResources.getString(R.string.casino_min) + NumberFormatter.format(min) + ")");
        maxBetView.setText(StringResources.getString(R.string.casino_max) + NumberFormatter.format(max) + ")");
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    public void setCoins(final int coins) {
        // Coins are appended as a plain number, without NumberFormatter.
        coinsView.setText(StringResources.getString(R.string.casino_chips) + coins);
    }

    public void onHeightChanged(int studioHeight) {
        // The margin changes only while the panel is open.
        if(!isShowed) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mainView.getLayoutParams();
        // The bottom margin is set to half of studioHeight, so 600 gives 300, and the other
        // margins are set to 0.
        params.setMargins(0, 0, 0, studioHeight / 2);
        mainView.setLayoutParams(params);
    }
}
