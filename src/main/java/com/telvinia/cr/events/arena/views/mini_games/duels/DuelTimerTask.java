/*
 * Counts a duel's time down on a timer, switching each tick to the UI thread to show mm:ss and
 * closing the duel once time runs out.
 */
package com.telvinia.cr.events.arena.views.mini_games.duels;

import com.nvidia.devtech.NvUtil;

import java.util.TimerTask;

public final class DuelTimerTask extends TimerTask {
    public final GrandArenaDuel duel;
    public int secondsLeft;

    public DuelTimerTask(GrandArenaDuel duel, int seconds) {
        this.duel = duel;
        secondsLeft = seconds;
    }

    public static void tick(final DuelTimerTask timerTask) {
        int minutes = (timerTask.secondsLeft) / 60;
        int seconds = (timerTask.secondsLeft) % 60;
        timerTask.duel.duelTimeTextView.setText(String.format("%02d:%02d", minutes, seconds));
        // With 1 second left this shows 00:01, then the next tick shows 00:00 and closes.
        if(--timerTask.secondsLeft < 0) {
            timerTask.secondsLeft = 0;
            timerTask.duel.close();
        }
    }

    @Override
    public final void run() {
        NvUtil.getInstance().getActivity().runOnUiThread(() -> tick(this));
    }
}
