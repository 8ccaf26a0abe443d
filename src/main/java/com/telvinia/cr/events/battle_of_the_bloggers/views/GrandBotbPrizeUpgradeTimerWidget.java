/*
 * A card view that inflates its own layout and exposes a text view and a countdown timer for
 * callers to fill; once detached it stops the timer and hides itself.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;

public class GrandBotbPrizeUpgradeTimerWidget extends MaterialCardView {

    /**
     * Assigned from outside this class; cleared on detach so a later attach starts without it.
     */
    public CountDownTimer timer;
    public final TextView timeText;

    public GrandBotbPrizeUpgradeTimerWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.grand_botb_prize_upgrade_timer_widget, this, true);
        this.timeText = findViewById(R.id.prize_upgrade_time_text);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timer != null) {
            // Cancelling stops further ticks from updating a view that is off screen.
            timer.cancel();
            timer = null;
        }

        // The card stays hidden after detach until a caller makes it visible again.
        setVisibility(GONE);
    }
}
