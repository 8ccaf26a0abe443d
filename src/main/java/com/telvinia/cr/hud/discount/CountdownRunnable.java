package com.telvinia.cr.hud.discount;

import java.util.TimerTask;

import utils.TimeFormatter;

/**
 * One second of the discount popup's countdown, posted to the UI thread by its TimerTask: shows the
 * days, hours, minutes and seconds left on the popup.
 */
final class CountdownRunnable implements Runnable {

    /** The countdown task that posted this tick. */
    final TimerTask source;
    final long days;
    final long hours;
    final long minutes;
    final long seconds;

    CountdownRunnable(TimerTask source, long days, long hours, long minutes, long seconds) {
        this.source = source;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        GrandDiscount popup = GrandDiscount.getInstance();
        if (popup.tvLeft != null) {
            popup.tvLeft.setText(TimeFormatter.format(days, hours, minutes, seconds));
        }
    }
}
