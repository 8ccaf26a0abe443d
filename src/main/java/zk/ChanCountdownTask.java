/*
 * Sets the alchemy cauldron page's time-left label from a countdown that is already split into
 * days, hours, minutes and seconds. run casts the stored owner to that page and formats the four
 * values into its time-left string.
 */
package zk;

import com.telvinia.cr.events.alchemy.fragments.AlchemyChanFragment;

import com.telvinia.launcher.R;

import strings.StringResources;

/** The alchemy cauldron page's countdown shows days, hours, minutes, seconds. */
public final class ChanCountdownTask implements Runnable {
    private final Object owner;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public ChanCountdownTask(Object owner, long days, long hours, long minutes, long seconds) {
        this.owner = owner;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if owner is any other kind of object.
        AlchemyChanFragment chan = (AlchemyChanFragment) owner;
        // toEndView can be null, and then run does nothing.
        if (chan.toEndView != null) {
            chan.toEndView.setText(StringResources.getString(R.string.alchemy_time_left, days, hours, minutes, seconds));
        }
    }
}
