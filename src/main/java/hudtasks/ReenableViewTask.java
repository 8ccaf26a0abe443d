/*
 * Writes one tick of the summer rush countdown, its days, hours, minutes and seconds, into the
 * HUD's summer rush timer text when run.
 */
package hudtasks;

import android.widget.TextView;

import com.telvinia.cr.hud.GrandHud;

import java.util.TimerTask;

/**
 * A tick of the HUD's summer rush countdown (GrandHud.showSummerRush).
 */
public final class ReenableViewTask extends HudCountdown {

    public ReenableViewTask(TimerTask source, long days, long hours, long minutes, long seconds) {
        super(source, days, hours, minutes, seconds);
    }

    @Override
    protected TextView timerView(GrandHud hud) {
        // A null view here makes the tick change nothing.
        return hud.hudSRTimer;
    }
}
