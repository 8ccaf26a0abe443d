package minigames;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.jobs.twix.GrandTwix;
import com.telvinia.launcher.R;

/**
 * The Twix job's first game (grand_twix_infliction_condensed_milk_game): condensed milk is poured
 * on the three biscuits on the belt, left to right, a tap on a biscuit pouring on it. A biscuit out
 * of turn is a mistake (try again from the first biscuit, or leave); the third finishes the game
 * (reward slot 0).
 */
public class FirstGame {
    public View rootView;
    public AppCompatImageView firstSlot;
    public AppCompatImageView secondSlot;
    public AppCompatImageView thirdSlot;
    /** The last biscuit poured on (0 to 2), -1 before the first. */
    public int selectedIndex;

    public void init(View view) {
        rootView = view;
        firstSlot = view.findViewById(R.id.twix_milk_slot_1);
        secondSlot = view.findViewById(R.id.twix_milk_slot_2);
        thirdSlot = view.findViewById(R.id.twix_milk_slot_3);
        AppCompatImageView[] slots = {firstSlot, secondSlot, thirdSlot};
        for (int i = 0; i < slots.length; i++) {
            final int index = i;
            slots[i].setOnClickListener(v -> pour(index));
        }
        startOver();
    }

    private void pour(int index) {
        if (index <= selectedIndex) {
            return;
        }
        GrandTwix twix = GrandTwix.instance;
        if (index != selectedIndex + 1) {
            twix.showMistake(rootView, R.string.twix_milk_error, this::startOver);
            return;
        }
        selectedIndex = index;
        slot(index).setImageResource(R.drawable.ic_twix_biscuit_milk);
        if (index == 2) {
            twix.showResult(0, rootView);
        }
    }

    private void startOver() {
        selectedIndex = -1;
        for (int i = 0; i < 3; i++) {
            slot(i).setImageResource(R.drawable.ic_twix_biscuit);
        }
    }

    private AppCompatImageView slot(int index) {
        return index == 0 ? firstSlot : index == 1 ? secondSlot : thirdSlot;
    }
}
