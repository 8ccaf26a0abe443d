package extras;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.jobs.twix.GrandTwix;
import com.telvinia.launcher.R;

import java.util.Random;

/**
 * The Twix job's quality check (grand_twix_check_game): three bars come one by one, each whole or
 * broken at random; a whole bar is kept, a broken one thrown out. A wrong choice is a mistake (try
 * again from the first bar, or leave); the third bar sorted finishes the game (reward slot 4).
 */
public class ExtraCard {
    static final int BARS = 3;

    public View rootView;
    private final Random random = new Random();
    private int bar;
    private boolean broken;

    public void init(View view) {
        rootView = view;
        view.findViewById(R.id.twix_check_keep).setOnClickListener(v -> sort(false));
        view.findViewById(R.id.twix_check_discard).setOnClickListener(v -> sort(true));
        startOver();
    }

    private void sort(boolean throwOut) {
        if (bar == BARS) {
            return;
        }
        if (throwOut != broken) {
            GrandTwix.instance.showMistake(rootView, R.string.twix_check_error, this::startOver);
            return;
        }
        bar++;
        if (bar == BARS) {
            GrandTwix.instance.showResult(4, rootView);
        } else {
            nextBar();
        }
    }

    private void startOver() {
        bar = 0;
        nextBar();
    }

    private void nextBar() {
        broken = random.nextBoolean();
        ((AppCompatImageView) rootView.findViewById(R.id.twix_check_bar)).setImageResource(
                broken ? R.drawable.ic_twix_bar_broken : R.drawable.ic_twix_bar_chocolate);
        ((TextView) rootView.findViewById(R.id.twix_check_state)).setText(broken ? R.string.twix_check_broken : R.string.twix_check_whole);
        ((TextView) rootView.findViewById(R.id.twix_check_count)).setText(
                rootView.getContext().getString(R.string.twix_check_count, bar + 1, BARS));
    }
}
