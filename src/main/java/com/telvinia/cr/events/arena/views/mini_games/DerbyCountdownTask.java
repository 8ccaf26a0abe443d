/*
 * Each scheduled run posts to the activity's UI thread, which shows the remaining derby time as
 * MM:SS and then lowers it by one second.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import com.nvidia.devtech.NvUtil;

import java.util.TimerTask;

public final class DerbyCountdownTask extends TimerTask {
    public final GrandArenaDerby derby;
    public int remainingSeconds;

    public DerbyCountdownTask(GrandArenaDerby derby, int remainingSeconds) {
        this.derby = derby;
        this.remainingSeconds = remainingSeconds;
    }

    public static void updateCountdown(DerbyCountdownTask task) {
        // 125 seconds gives 2 and 5, shown as 02:05.
        int minutes = task.remainingSeconds / 60;
        int seconds = task.remainingSeconds % 60;
        task.derby.derbyTimeTextView.setText(String.format("%02d:%02d", minutes, seconds));

        task.remainingSeconds--;
        // The time is shown before the decrement, so once zero is reached, later runs keep showing
        // 00:00.
        if (task.remainingSeconds < 0) task.remainingSeconds = 0;
    }

    @Override
    public final void run(){
        NvUtil.getInstance()
                .getActivity()
                .runOnUiThread(() -> updateCountdown(this));
    }
}
