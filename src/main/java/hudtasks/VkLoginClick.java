/*
 * Writes one tick of the MTS countdown, its days, hours, minutes and seconds, into the HUD's MTS
 * timer text when run.
 */
package hudtasks;

import android.widget.TextView;

import com.telvinia.cr.hud.GrandHud;

import java.util.TimerTask;

/**
 * A tick of the HUD's MTS countdown (GrandHud.showMts).
 */
public final class VkLoginClick extends HudCountdown {

    public VkLoginClick(TimerTask source, long days, long hours, long minutes, long seconds) {
        super(source, days, hours, minutes, seconds);
    }

    @Override
    protected TextView timerView(GrandHud hud) {
        // A null view here makes the tick change nothing.
        return hud.hudMtsReelTimer;
    }
}
