package qn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import utils.TimeFormatter;

/**
 * Playing time for the prize: the time still to play counts down each second on the button. Nothing
 * to press: once played, the engine sends the prize's next status.
 */
public class PlayButton extends PrizeButton {
    public TextView timerView;
    private final Runnable tick = this::tick;

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refresh() {
        removeCallbacks(tick);
        timerView.setText(TimeFormatter.format(secondsRemaining));
        if (secondsRemaining > 0) {
            postDelayed(tick, 1000);
        }
    }

    private void tick() {
        secondsRemaining--;
        refresh();
    }

    @Override
    public void handleClick() {
    }

    @Override
    public boolean hasClickAnimation() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF555566;
    }
}
