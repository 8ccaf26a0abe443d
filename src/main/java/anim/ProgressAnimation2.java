package anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Moves a horizontal progress bar from the value it shows when the animation starts to the given
 * value; the caller sets the duration and starts it on the bar (startAnimation).
 */
public class ProgressAnimation2 extends Animation {

    private final ZzHorizontalProgressBar bar;
    private final int to;
    private int from;

    public ProgressAnimation2(ZzHorizontalProgressBar bar, int to) {
        this.bar = bar;
        this.to = to;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        from = bar.getProgress();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        bar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
