package cards;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.jobs.twix.GrandTwix;
import com.telvinia.launcher.R;

/**
 * The Twix job's packing game (grand_twix_packing_game): the bar's two sticks go into one pack, a
 * tap on a stick putting it in; with both in, the pack is full and the game finishes (reward
 * slot 3).
 */
public class GameCard {
    public View rootView;
    private int packed;

    public void init(View view) {
        rootView = view;
        packed = 0;
        view.findViewById(R.id.twix_pack_stick_1).setOnClickListener(this::pack);
        view.findViewById(R.id.twix_pack_stick_2).setOnClickListener(this::pack);
    }

    private void pack(View stick) {
        stick.setOnClickListener(null);
        stick.setVisibility(View.INVISIBLE);
        packed++;
        if (packed == 2) {
            ((AppCompatImageView) rootView.findViewById(R.id.twix_pack)).setImageResource(R.drawable.ic_twix_pack_full);
            GrandTwix.instance.showResult(3, rootView);
        }
    }
}
