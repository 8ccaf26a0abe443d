package animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Moves a progress bar's value from one number to another while it runs; the caller sets the
 * duration and starts it on the bar (startAnimation).
 */
public class ProgressAnimation extends Animation {

    private final ProgressBar bar;
    private final CircularProgressBar circularBar;
    private final float from;
    private final float to;

    public ProgressAnimation(ProgressBar bar, float from, float to) {
        this.bar = bar;
        this.circularBar = null;
        this.from = from;
        this.to = to;
    }

    public ProgressAnimation(CircularProgressBar bar, float from, float to) {
        this.bar = null;
        this.circularBar = bar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float value = from + (to - from) * interpolatedTime;
        if (bar != null) {
            bar.setProgress((int) value);
        } else {
            circularBar.setProgress(value);
        }
    }
}
