/*
 * Counts down the seconds left for the pumpkins war and shows them as MM:SS in its text view. Each
 * timer run posts a PumpkinCountdownTick to the activity's UI thread.
 */
package com.telvinia.cr.events.arena.views.mini_games;

import android.widget.TextView;

import com.applovin.adview.PumpkinCountdownTick;
import com.nvidia.devtech.NvUtil;

import java.util.TimerTask;

public final class PumpkinsCountdownTask extends TimerTask {
    public int secondsLeft;
    public final GrandArenaPumpkinsWar war;

    public PumpkinsCountdownTask(GrandArenaPumpkinsWar war, int secondsLeft) {
        this.war = war;
        this.secondsLeft = secondsLeft;
    }

    public static void tickCountdown(PumpkinsCountdownTask task) {
        int minutes = task.secondsLeft / 60;
        int seconds = task.secondsLeft % 60;
        TextView textView = task.war.derbyPumpkinsTextView;
        // Zero-padded split, for example 125 seconds gives 02:05.
        String formattedTime = String.format("%02d:%02d", minutes, seconds);
        textView.setText(formattedTime);
        // The value is decremented after it is shown, so the starting value appears first. The
        // clamp keeps later ticks at 00:00.
        task.secondsLeft--;
        if (task.secondsLeft < 0) {
            task.secondsLeft = 0;
        }
    }

    @Override
    public final void run() {
        NvUtil.getInstance().getActivity().runOnUiThread(new PumpkinCountdownTick(this, 4));
    }
}
