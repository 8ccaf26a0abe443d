package minigames;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.jobs.twix.GrandTwix;
import com.telvinia.launcher.R;

/**
 * The Twix job's bonus game (grand_twix_bonus_game): three boxes, each holding the bonus; the one
 * the player picks opens and finishes the game (reward slot 2).
 */
public class BonusGame {
    public View rootView;

    public void init(View view) {
        rootView = view;
        for (int id : new int[]{R.id.twix_bonus_box_1, R.id.twix_bonus_box_2, R.id.twix_bonus_box_3}) {
            view.findViewById(id).setOnClickListener(this::open);
        }
    }

    private void open(View box) {
        for (int id : new int[]{R.id.twix_bonus_box_1, R.id.twix_bonus_box_2, R.id.twix_bonus_box_3}) {
            rootView.findViewById(id).setOnClickListener(null);
        }
        ((AppCompatImageView) box).setImageResource(R.drawable.ic_twix_box_open);
        GrandTwix.instance.showResult(2, rootView);
    }
}
