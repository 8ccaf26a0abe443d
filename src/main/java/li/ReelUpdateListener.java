package li;

import android.animation.ValueAnimator;

import com.telvinia.cr.casino.SlotMachineView;

/** Moves a slot machine reel by the step animation's value (0..100 % of one symbol). */
public final class ReelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SlotMachineView reel;

    public ReelUpdateListener(SlotMachineView reel) {
        this.reel = reel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        reel.setStatus((Integer) animation.getAnimatedValue());
    }
}
