package minigames;

import android.view.View;
import android.widget.TextView;

import com.telvinia.cr.jobs.mining.GrandMining;
import com.telvinia.launcher.R;

import java.util.Random;

/**
 * The mining job's sorting game (grand_mining_sorting_game, slot 1): five lumps come one at a time,
 * each coal or iron ore, and each goes into its own bin; a lump put into the other bin is a
 * mistake.
 */
public class SortingGame extends MiningGame {
    static final int LUMPS = 5;
    private final Random random = new Random();
    private int sorted = 0;
    private boolean coal;
    private TextView lump;
    private TextView left;

    public SortingGame() {
        super(1);
    }

    @Override
    public void init(View view) {
        rootView = view;
        lump = view.findViewById(R.id.mining_sorting_lump);
        left = view.findViewById(R.id.mining_sorting_left);
        view.findViewById(R.id.mining_sorting_coal).setOnClickListener(v -> sort(true));
        view.findViewById(R.id.mining_sorting_iron).setOnClickListener(v -> sort(false));
        nextLump();
    }

    private void nextLump() {
        coal = random.nextBoolean();
        lump.setText(coal ? R.string.mining_sorting_coal : R.string.mining_sorting_iron);
        lump.setBackgroundColor(coal ? 0xFF2B2B2B : 0xFF9A4A22);
        left.setText(String.valueOf(LUMPS - sorted));
    }

    private void sort(boolean coalBin) {
        if (sorted == LUMPS) {
            return;
        }
        if (coalBin != coal) {
            sorted = LUMPS;
            mistake(R.string.mining_sorting_error, GrandMining.instance::openSortingGame);
            return;
        }
        sorted++;
        if (sorted < LUMPS) {
            nextLump();
        } else {
            left.setText("0");
            finish();
        }
    }
}
