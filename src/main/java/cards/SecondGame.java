package cards;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.jobs.twix.GrandTwix;
import com.telvinia.launcher.R;

/**
 * The Twix job's second game (grand_twix_second_chocolate_game): chocolate is poured over the
 * bar, each press of the pour button covering a quarter of it; the fourth covers it and finishes
 * the game (reward slot 1).
 */
public class SecondGame {
    static final int POURS = 4;

    public View rootView;
    private int poured;

    public void init(View view) {
        rootView = view;
        poured = 0;
        ProgressBar coat = view.findViewById(R.id.twix_chocolate_coat);
        coat.setMax(POURS);
        coat.setProgress(0);
        view.findViewById(R.id.twix_chocolate_pour).setOnClickListener(v -> {
            if (poured == POURS) {
                return;
            }
            poured++;
            coat.setProgress(poured);
            if (poured == POURS) {
                ((AppCompatImageView) rootView.findViewById(R.id.twix_chocolate_bar)).setImageResource(R.drawable.ic_twix_bar_chocolate);
                GrandTwix.instance.showResult(1, rootView);
            }
        });
    }
}
