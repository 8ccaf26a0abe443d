package school;

import android.widget.TextView;

import com.telvinia.cr.hud.GrandHud;

import java.util.TimerTask;

import hudtasks.HudCountdown;

/**
 * A countdown tick posted to the UI thread; the int says which countdown it is. 1: the HUD's
 * school (Alabuga) countdown (GrandHud.showOpenSchool).
 */
public final class SchoolCountdown extends HudCountdown {

    public final int kind;

    public SchoolCountdown(TimerTask source, long days, long hours, long minutes, long seconds, int kind) {
        super(source, days, hours, minutes, seconds);
        this.kind = kind;
    }

    @Override
    protected TextView timerView(GrandHud hud) {
        switch (kind) {
            case 1:
                return hud.hudSchoolTimer;
            default:
                return null;
        }
    }
}
