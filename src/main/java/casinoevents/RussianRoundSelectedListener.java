/*
 * Reveals a result panel when the wheel stops. It keeps the roulette and both panels, and the
 * callback uses the roulette's won flag to pick which panel to show.
 */
package casinoevents;

import android.view.View;

import com.telvinia.cr.casino.GrandRussianRoulette;

import rubikstudio.library.LuckyWheelView;

/** The Russian roulette's wheel has stopped: the win or the loss panel shows. */
public final class RussianRoundSelectedListener implements LuckyWheelView.LuckyRoundItemSelectedListener {
    private final GrandRussianRoulette roulette;
    private final View winLayout;
    private final View lossLayout;

    public RussianRoundSelectedListener(GrandRussianRoulette roulette, View winLayout, View lossLayout) {
        this.roulette = roulette;
        this.winLayout = winLayout;
        this.lossLayout = lossLayout;
    }

    /**
     * The selected index is ignored. The outcome comes only from roulette.won as it stands when
     * the wheel stops.
     */
    @Override
    public void LuckyRoundItemSelected(int index) {
        (roulette.won ? winLayout : lossLayout).setVisibility(View.VISIBLE);
    }
}
