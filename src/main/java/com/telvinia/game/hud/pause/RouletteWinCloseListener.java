package com.telvinia.game.hud.pause;

import android.view.View;

import com.telvinia.cr.casino.GrandRoulette;
import com.telvinia.launcher.R;

/** The prize roulette's win panel close button: the panel goes, the roulette stays. */
public final class RouletteWinCloseListener implements View.OnClickListener {
    private final GrandRoulette roulette;

    public RouletteWinCloseListener(GrandRoulette roulette, int id) {
        this.roulette = roulette;
    }

    @Override
    public void onClick(View view) {
        roulette.rootView.findViewById(R.id.grand_victory_win).setVisibility(View.GONE);
    }
}
