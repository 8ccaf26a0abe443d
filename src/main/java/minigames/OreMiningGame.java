package minigames;

import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

/**
 * The mining job's ore mining game (grand_mining_ore_mining_game, slot 0): the rock takes five
 * blows of the pick, each tap one; it shows the blows left and fades a step a blow, and the last
 * breaks it and shows the result.
 */
public class OreMiningGame extends MiningGame {
    static final int BLOWS = 5;
    private int blowsLeft = BLOWS;

    public OreMiningGame() {
        super(0);
    }

    @Override
    public void init(View view) {
        rootView = view;
        TextView rock = view.findViewById(R.id.mining_ore_rock);
        rock.setText(String.valueOf(blowsLeft));
        rock.setOnClickListener(v -> hit(rock));
    }

    private void hit(TextView rock) {
        if (blowsLeft == 0) {
            return;
        }
        blowsLeft--;
        rock.setText(String.valueOf(blowsLeft));
        rock.setAlpha(0.3f + 0.7f * blowsLeft / BLOWS);
        if (blowsLeft == 0) {
            rock.setVisibility(View.INVISIBLE);
            finish();
        }
    }
}
