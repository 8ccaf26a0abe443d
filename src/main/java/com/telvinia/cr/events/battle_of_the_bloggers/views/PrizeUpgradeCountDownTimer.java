package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Counts down an upgrade card's upgrade on its timer widget: the time left as HH:MM:SS each
 * second, then the widget hides.
 */
final class PrizeUpgradeCountDownTimer extends CountDownTimer {
    private final GrandBotbPrizeUpgradeTimerWidget widget;

    PrizeUpgradeCountDownTimer(GrandBotbPrizeUpgradeTimerWidget widget, long millis) {
        super(millis, 1000L);
        this.widget = widget;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        widget.timeText.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        widget.timeText.setText("00:00:00");
        widget.setVisibility(android.view.View.GONE);
    }
}
