package cq;

import com.telvinia.cr.events.summer_rush.modal.GrandSummerRushBuyFuel;

/** Run a second after the fuel dialog closes: asks the engine for the races' data again (the fuel has changed). */
public final class FetchRaceDataRunnable implements Runnable {
    @Override
    public void run() {
        GrandSummerRushBuyFuel.fetchRaceData();
    }
}
