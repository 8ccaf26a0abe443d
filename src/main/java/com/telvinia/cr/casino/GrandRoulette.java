/*
 * Drives the prize wheel screen for the roulette namespace. init hides the view, fills the chip
 * label from the casino's shared coin count and wires the run, buy, exit and result-panel buttons.
 * The native side then calls startWheel with the winning sector; this animates the wheel image and
 * writes the prize name into the win or loss panel chosen by isWin. currentRotation carries the
 * accumulated angle between spins, so each spin continues from the angle the last one targeted.
 */
package com.telvinia.cr.casino;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import rpc.Subscribe;
import rpc.RpcNamespace;

import casinoevents.RouletteBuyListener;
import casinoevents.RouletteRunListener;
import casinoevents.WheelEndListener;

import clicks.RouletteCloseListener;
import clicks.RouletteExitListener;

import com.applovin.impl.MiniGameClickListener;
import com.telvinia.game.hud.pause.RouletteWinCloseListener;
import com.telvinia.game.hud.pause.RouletteWinRepeatListener;
import com.telvinia.launcher.R;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import strings.StringResources;

@RpcNamespace(namespace = "roulette")
public class GrandRoulette {
    public View rootView;
    public AppCompatImageView wheelImage;
    public boolean isWin;

    /**
     * Accumulated angle in degrees; every spin raises it, and the image is rotated to its
     * negative.
     */
    public int currentRotation = 0;

    /**
     * Requires GrandCasino.instance to be set, since the chip label reads its coins.
     */
    public void init(View rootView) {
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);

        TextView coins = rootView.findViewById(R.id.slot_machine_coins_full);
        coins.setText(StringResources.getString(R.string.casino_chips) + GrandCasino.instance.coins);

        View runButton = rootView.findViewById(R.id.grand_roulette_run);
        runButton.setOnClickListener(new RouletteRunListener());

        View buyButton = rootView.findViewById(R.id.grand_roulette_buy);
        buyButton.setOnClickListener(new RouletteBuyListener());

        wheelImage = rootView.findViewById(R.id.grand_roulette_circle);

        View slotMachineExit = rootView.findViewById(R.id.slot_machine_exit_button);
        slotMachineExit.setOnClickListener(new RouletteExitListener(this, 7));

        View victoryLossLayout = rootView.findViewById(R.id.grand_victory_loss);
        View closeButton = victoryLossLayout.findViewById(R.id.grand_close_button);
        closeButton.setOnClickListener(new RouletteCloseListener(this, 4));

        View victoryWinLayout = rootView.findViewById(R.id.grand_victory_win);
        closeButton = victoryWinLayout.findViewById(R.id.grand_close_button);
        closeButton.setOnClickListener(new RouletteWinCloseListener(this, 4));

        View repeatButton = victoryWinLayout.findViewById(R.id.grand_repeat_button);
        repeatButton.setOnClickListener(new RouletteWinRepeatListener(rootView, 2));

        View repeatButton2 = victoryLossLayout.findViewById(R.id.grand_repeat_button);
        repeatButton2.setOnClickListener(new MiniGameClickListener(rootView, 1));

    }

    /**
     * Re-reads the shared count, so GrandCasino.setCoins must run first for a new value to appear.
     */
    @Subscribe
    public void updateCoins() {
        TextView coins = rootView.findViewById(R.id.slot_machine_coins_full);
        coins.setText(StringResources.getString(R.string.casino_chips) + GrandCasino.instance.coins);
    }

    @Subscribe
    public void startWheel(int winBet, String prizeName, boolean isWin) {
        // The first three terms round currentRotation up to the next full turn, adding a full
        // extra turn when it is already a multiple of 360, then add 24 degrees per sector index.
        // From 0 with winBet 3: 360 + 72 = 432; adding 2 plus a random 5 gives 439, and 3 extra
        // turns gives 439 + 1080 = 1519.
        int endRotation = (360 - (currentRotation % 360)) + (winBet * 24) + currentRotation;
        Random rand = new Random();
        int extraRotation = rand.nextInt(20);

        endRotation += 2 + extraRotation;
        endRotation += (2 + rand.nextInt(3)) * 360;

        // The duration is one second per full turn of travel, by integer division, so 1519 degrees
        // from 0 takes 4 seconds; the target is the negative angle with a fixed offset of 18.
        wheelImage.animate()
                .rotation(-endRotation -18)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(TimeUnit.SECONDS.toMillis((endRotation - currentRotation) / 360))
                .setListener(new WheelEndListener(GrandRoulette.this))
                .start();

        // Stored before the animation ends, so the next spin starts from this target angle, not
        // from the angle on screen.
        currentRotation = endRotation;
        this.isWin = isWin;

        // Only the panel matching the outcome gets the prize name; the other keeps its previous
        // text.
        if(isWin) {
            View victoryWinLayout = rootView.findViewById(R.id.grand_victory_win);
            TextView priceName = victoryWinLayout.findViewById(R.id.grand_price_text);
            priceName.setText(prizeName);
        } else {
            View victoryLossLayout = rootView.findViewById(R.id.grand_victory_loss);
            TextView priceName = victoryLossLayout.findViewById(R.id.grand_price_text);
            priceName.setText(prizeName);
        }
    }

    @Subscribe
    public void setAvailable(int available) {
        TextView textView = rootView.findViewById(R.id.grand_roulette_available_text);
        textView.setText(String.valueOf(available));
    }

    @Subscribe
    public void setPrice(int price) {
        TextView textView = rootView.findViewById(R.id.grand_roulette_price);
        textView.setText(String.valueOf(price));
    }
}
