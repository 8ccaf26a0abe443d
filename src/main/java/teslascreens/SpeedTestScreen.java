/*
 * Turns how long the pedal is held into a speed and checks that speed against the current run's
 * target on release. The run field counts the runs passed and picks the target. A mistake leaves
 * run unchanged, so the same target comes up again.
 */
package teslascreens;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

import inject.BindView;

/**
 * The speed test (grand_tesla_speed_test_game, game 1): three runs, to 60, 100 and 140 km/h.
 * Holding the pedal speeds the car up by 50 km/h a second; letting it go ends the run, which
 * passes within 5 km/h of the target and is a mistake otherwise. The third run passed finishes
 * the game.
 */
public class SpeedTestScreen extends TeslaGame {
    private static final int[] TARGETS = {60, 100, 140};
    private static final int TOLERANCE = 5;
    /**
     * Speed is the hold time in milliseconds divided by this, so a 2000 ms hold gives 100 km/h.
     */
    private static final int MS_PER_KMH = 20;
    /**
     * Caps the speed, so a 6 s hold that would give 300 shows 250.
     */
    private static final int MAX_SPEED = 250;

    @BindView(R.id.tesla_speed_target)
    TextView targetText;

    @BindView(R.id.tesla_speed_value)
    TextView speedText;

    @BindView(R.id.tesla_speed_pedal)
    View pedal;

    private int run;
    private long pressedAt;

    /**
     * Reposts itself every 100 ms while the pedal is down, refreshing the shown speed; ACTION_UP
     * or ACTION_CANCEL removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            speedText.setText(string(R.string.tesla_speed_value, speed()));
            rootView.postDelayed(this, 100);
        }
    };

    public SpeedTestScreen() {
        super(1);
    }

    @Override
    void start() {
        run = 0;
        speedText.setText(string(R.string.tesla_speed_value, 0));
        showRun();
        // The listener returns true for every event, which keeps the pedal receiving the UP that
        // follows a DOWN.
        pedal.setOnTouchListener((v, event) -> onPedal(event));
    }

    private boolean onPedal(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedAt = SystemClock.uptimeMillis();
                rootView.post(tick);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rootView.removeCallbacks(tick);
                release(speed());
                return true;
            default:
                return true;
        }
    }

    private int speed() {
        // Integer division truncates, so a 1219 ms hold gives 60.
        return (int) Math.min(MAX_SPEED, (SystemClock.uptimeMillis() - pressedAt) / MS_PER_KMH);
    }

    private void release(int speed) {
        speedText.setText(string(R.string.tesla_speed_value, speed));
        // For the 60 target, speeds 55 to 65 pass and 66 is a mistake.
        if (Math.abs(speed - TARGETS[run]) > TOLERANCE) {
            mistake(string(R.string.tesla_speed_error, speed, TARGETS[run]));
            return;
        }
        run++;
        // After the third pass run is 3, equal to the length, so the game finishes and showRun
        // never reads TARGETS[3].
        if (run == TARGETS.length) {
            finish();
        } else {
            showRun();
        }
    }

    private void showRun() {
        targetText.setText(string(R.string.tesla_speed_target, run + 1, TARGETS.length, TARGETS[run]));
    }
}
