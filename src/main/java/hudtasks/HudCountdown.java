package hudtasks;

import android.widget.TextView;

import com.telvinia.cr.hud.GrandHud;

import java.util.TimerTask;

import utils.TimeFormatter;

/**
 * One tick of a HUD event countdown, posted to the UI thread by the countdown's TimerTask: writes the
 * days, hours, minutes and seconds left into that event's timer text on the HUD, e.g. "01:02:05", or
 * with the days in front when there are any.
 */
public abstract class HudCountdown implements Runnable {

    /** The countdown task that posted this tick. */
    public final TimerTask source;
    public final long days;
    public final long hours;
    public final long minutes;
    public final long seconds;

    protected HudCountdown(TimerTask source, long days, long hours, long minutes, long seconds) {
        this.source = source;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    /** The timer text of this countdown on the given HUD. */
    protected abstract TextView timerView(GrandHud hud);

    @Override
    public void run() {
        GrandHud hud = GrandHud.getInstance();
        TextView view = hud != null ? timerView(hud) : null;
        if (view != null) {
            view.setText(TimeFormatter.format(days, hours, minutes, seconds));
        }
    }
}
