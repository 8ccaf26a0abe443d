package handlers;

import android.view.View;

import com.telvinia.cr.casino.GrandRussianRoulette;

/** The Russian roulette's win panel repeat button: a new round (resetRound). */
public final class RussianRepeatWinListener implements View.OnClickListener {
    private final GrandRussianRoulette roulette;
    private final View panel;

    public RussianRepeatWinListener(int id, GrandRussianRoulette roulette, View panel) {
        this.roulette = roulette;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        roulette.resetRound(panel);
    }
}
