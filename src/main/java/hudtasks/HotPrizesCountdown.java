/*
 * Writes one tick of the hot prizes countdown, its days, hours, minutes and seconds, into the
 * HUD's hot prizes timer text when run.
 */
package hudtasks;

import android.widget.TextView;

import com.telvinia.cr.hud.GrandHud;

import java.util.TimerTask;

/**
 * A tick of the HUD's hot prizes countdown (GrandHud.showHotPrizesBtn).
 */
public final class HotPrizesCountdown extends HudCountdown {

    public HotPrizesCountdown(TimerTask source, long days, long hours, long minutes, long seconds) {
        super(source, days, hours, minutes, seconds);
    }

    @Override
    protected TextView timerView(GrandHud hud) {
        // A null view here makes the tick change nothing.
        return hud.hudHpTimer;
    }
}
