package callbacks;

import android.animation.ValueAnimator;

import com.telvinia.cr.donate.lottery.GrandDonateRoulette;

/**
 * Drives a roulette's strip from one offset to another as its spin animation runs; the int says
 * whose. 0: the lottery roulette.
 */
public final class RouletteScrollListener implements ValueAnimator.AnimatorUpdateListener {
    private final Object owner;
    private final float from;
    private final float to;
    private final int kind;

    public RouletteScrollListener(Object owner, float from, float to, int kind) {
        this.owner = owner;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                ((GrandDonateRoulette) owner).scrollCase(from, to, animation);
                break;
            default:
                break;
        }
    }
}
