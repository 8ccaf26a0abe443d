/*
 * Each scheduled run posts to the activity's UI thread, which writes the remaining karting time as
 * MM:SS into the karting view, then lowers it by one second.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import com.nvidia.devtech.NvUtil;

import java.util.TimerTask;

public final class KartingCountdownTask extends TimerTask {
    public final GrandArenaKarting karting;
    public int remainingSeconds;

    public KartingCountdownTask(GrandArenaKarting karting, int remainingSeconds) {
        this.karting = karting;
        this.remainingSeconds = remainingSeconds;
    }

    public static void updateCountdown(KartingCountdownTask task) {
        // 61 seconds yields 1 and 1, displayed as 01:01.
        int minutes = task.remainingSeconds / 60;
        int seconds = task.remainingSeconds % 60;
        task.karting.derbyKartingTextView.setText(String.format("%02d:%02d", minutes, seconds));

        task.remainingSeconds--;
        // The time is shown before the decrement, so the first run shows the starting value and
        // later runs hold at 00:00.
        if (task.remainingSeconds < 0) task.remainingSeconds = 0;
    }

    @Override
    public final void run(){
        NvUtil.getInstance()
                .getActivity()
                .runOnUiThread(() -> updateCountdown(this));
    }
}
