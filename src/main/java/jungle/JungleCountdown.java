package jungle;

import android.widget.TextView;

import com.telvinia.cr.hud.GrandHud;

import java.util.TimerTask;

import hudtasks.HudCountdown;

/**
 * A countdown tick posted to the UI thread; the int says which countdown it is. 1: the HUD's
 * jungle treasures countdown (GrandHud.showJungleTreasures).
 */
public final class JungleCountdown extends HudCountdown {

    public final int kind;

    public JungleCountdown(TimerTask source, long days, long hours, long minutes, long seconds, int kind) {
        super(source, days, hours, minutes, seconds);
        this.kind = kind;
    }

    @Override
    protected TextView timerView(GrandHud hud) {
        switch (kind) {
            case 1:
                return hud.hudJungleTimer;
            default:
                return null;
        }
    }
}
